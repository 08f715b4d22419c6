// Plain stand-in for the video cache proxy, which is not rebuilt: videos play from their own URL.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
