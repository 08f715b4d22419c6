// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imlib.ipc;

import android.content.Context;

/** Hands every uncaught exception on to the default handler that was set before it. */
public class RongExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mPrevious = Thread.getDefaultUncaughtExceptionHandler();

    public RongExceptionHandler(Context context) {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (mPrevious != null) mPrevious.uncaughtException(t, e);
    }
}
