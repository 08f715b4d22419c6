// Plain stand-in for the Umeng share service (not rebuilt): its settings; the dialogs stay null.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static boolean DEBUG;
    public static Dialog dialog;
    public static Dialog wxdialog;
}
