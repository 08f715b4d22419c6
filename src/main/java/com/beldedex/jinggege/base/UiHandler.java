/*
 * Static helpers that queue Runnables on a handler bound to the main looper, either immediately or
 * after a delay, from any thread.
 */
package com.beldedex.jinggege.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class UiHandler {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        sHandler.post(r);
    }

    public static void postDelay(Runnable r, long delayMillis) {
        sHandler.postDelayed(r, delayMillis);
    }
}
