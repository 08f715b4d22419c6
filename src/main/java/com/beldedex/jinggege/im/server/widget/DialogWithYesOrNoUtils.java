/*
 * Shared builder of AlertDialogs in which every method shows its dialog at once. The private yes
 * helper turns a DialogCallBack into the positive-button listener, so the callback must be
 * non-null when that button is pressed.
 */
package com.beldedex.jinggege.im.server.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialogs: the positive button calls executeEvent, the other button only closes.
 */
public class DialogWithYesOrNoUtils {
    private static final DialogWithYesOrNoUtils sInstance = new DialogWithYesOrNoUtils();

    public static DialogWithYesOrNoUtils getInstance() {
        return sInstance;
    }

    /**
     * A message with one button labelled positiveText.
     */
    public void informDialog(Context context, String msg, String positiveText, final DialogCallBack callBack) {
        // There is no negative button, so the dialog closes through the positive button or the
        // back key.
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(positiveText, yes(callBack)).show();
    }

    public void showDialog(Context context, String msg, DialogCallBack callBack) {
        showDialogWihtContent(context, null, msg, callBack);
    }

    public void showDialogWihtContent(Context context, String title, String content, DialogCallBack callBack) {
        // A null negative listener means the cancel button only dismisses the dialog, with no
        // callback.
        new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton("确定", yes(callBack)).setNegativeButton("取消", null).show();
    }

    private static DialogInterface.OnClickListener yes(final DialogCallBack callBack) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only executeEvent is called from here; these dialogs never call the other two
                // methods, though implementers must still provide them.
                callBack.executeEvent();
            }
        };
    }

    public interface DialogCallBack {
        void executeEvent();

        void executeEditEvent(String editText);

        void updatePassword(String oldPassword, String newPassword);
    }
}
