// Working replacement for okhttputils' entry point, written from the app's callers, over okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils sInstance;
    private static Handler sMain;
    private final OkHttpClient mClient;

    private OkHttpUtils(OkHttpClient client) {
        mClient = client;
    }

    /**
     * Each call here replaces the shared client, while in okhttputils only the first call sets it.
     */
    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        sInstance = new OkHttpUtils(client);
        return sInstance;
    }

    public static synchronized OkHttpClient getClient() {
        if (sInstance == null) initClient(new OkHttpClient());
        return sInstance.mClient;
    }

    /** Runs r on the main thread. */
    public static synchronized void runOnMain(Runnable r) {
        if (sMain == null) sMain = new Handler(Looper.getMainLooper());
        sMain.post(r);
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
