// Working replacement for okhttputils' GET builder, written from the app's callers.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private String mUrl;

    public GetBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        mParams.put(key, val);
        return this;
    }

    /**
     * Unlike okhttputils' builder, this one cannot set headers, a tag or an id.
     */
    public RequestCall build() {
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        for (Map.Entry<String, String> e : mParams.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
        return new RequestCall(new Request.Builder().url(url.build()).get().build());
    }
}
