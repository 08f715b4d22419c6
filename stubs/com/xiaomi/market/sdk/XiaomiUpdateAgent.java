// Plain stand-in for the Xiaomi app-store update service, which is not rebuilt: update() always
// answers 1 ("up to date") on the main thread.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XiaomiUpdateAgent {
    private static XiaomiUpdateListener sListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(XiaomiUpdateListener listener) {
        sListener = listener;
    }

    public static void update(Context context) {
        final XiaomiUpdateListener listener = sListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onUpdateReturned(1, null));
    }

    public static void arrange() {
    }
}
