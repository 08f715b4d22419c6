/*
 * Adapts the HTTP library's string callback to a two-method contract. The body is read into a
 * String, onSuccess always gets a non-null string, and an error is reduced to a short message
 * chosen by whether the device reports a network.
 */
package com.beldedex.jinggege.base;

import android.text.TextUtils;

import com.beldedex.jinggege.util.NetWorkUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class HttpCallback extends Callback<String> {
    private static final String LOG_TAG = "HttpCallback";

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body into memory and closes it, so the body cannot be read
        // again.
        return response.body().string();
    }

    @Override
    public void onResponse(String response, int id) {
        // A null or empty body both become "", so onSuccess never receives null.
        if (TextUtils.isEmpty(response)) {
            onSuccess("");
        } else {
            onSuccess(response);
        }

    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // A network type of -1 selects the connection-failed text and any other value the
        // network-error text; the text goes in failureCode, message is always "", and the
        // exception is dropped.
        if (NetWorkUtils.getNetworkType(MyApplication.getInstant()) == -1) {
            onFailure("网络连接失败", "");
        } else {
            onFailure("网络异常", "");
        }

    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
    }

    public abstract void onSuccess(String response);

    public abstract void onFailure(String failureCode, String message);

}
