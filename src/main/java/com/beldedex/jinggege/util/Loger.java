package com.beldedex.jinggege.util;

import android.util.Log;

/**
 * App logger over android.util.Log; debug and state lines are written only after
 * openDebutLog(true). Errors are always written.
 */
public class Loger {
    private static final String TAG = "jinggege";
    private static boolean sDebug = false;

    public static void openDebutLog(boolean open) {
        sDebug = open;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (sDebug) Log.d(tag, "" + msg);
    }

    public static void state(String tag, String state) {
        if (sDebug) Log.i(tag, "" + state);
    }

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
