// Working replacement for okhttputils' Callback, written from the app's callers.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Upload progress, fraction 0..1 of total bytes; on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Runs on the background thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
