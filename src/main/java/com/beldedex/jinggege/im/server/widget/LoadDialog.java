/*
 * Keeps at most one ProgressDialog in a static field. show first dismisses the previous one, so
 * overlapping requests share one spinner and the first dismiss hides it.
 */
package com.beldedex.jinggege.im.server.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal spinner for the whole app, shown while a request runs.
 */
public class LoadDialog {
    private static ProgressDialog sDialog;

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, String msg) {
        dismiss(context);
        sDialog = new ProgressDialog(context);
        // Not cancelable, so the back key cannot remove it and only dismiss closes it.
        sDialog.setCancelable(false);
        if (msg != null) sDialog.setMessage(msg);
        sDialog.show();
    }

    public static void dismiss(Context context) {
        if (sDialog != null && sDialog.isShowing()) sDialog.dismiss();
        // Cleared even when the dialog was not showing, so the next show always builds a new
        // dialog.
        sDialog = null;
    }
}
