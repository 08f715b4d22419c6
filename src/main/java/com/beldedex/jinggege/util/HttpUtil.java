/*
 * Holds the server addresses and two request helpers. post and get each stamp a request builder
 * with the session id from UserModel and a fixed version, point it at HTTP_URL plus a relative
 * path, and hand the callback to OkHttpUtils' execute. The other constants are base addresses that
 * code such as ReturnImageUrl joins with ids and file names.
 */
package com.beldedex.jinggege.util;

import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.model.UserModel;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class HttpUtil {

    /**
     * These are fixed user-facing messages, one for a failed connection and one for a server-side
     * error.
     */
    public static final String NET_FAIL = "网络连接失败";
    public static final String SERVICE_FAIL = "网络异常";

    /**
     * Ends with "/", so relative paths passed to post or get must not start with one. The system
     * property jinggege.server points it at another server (the backend replacement in stubs/server).
     */
    public static final String HTTP_URL = System.getProperty("jinggege.server", "https://api.service.example/server/");
    //图片路径
    public static final String IMG_URL = "http://file.service.example:8088/files/user/";
    //视频路径
    public static final String VIDEO_URL = "http://file.service.example:8088/files/user/";
    //轮播图地址
    public static final String BANNER_IMG_URL = "http://file.service.example:8088/files/system/banner/";
    //资讯地址
    public static final String NEWS_IMG_URL = "http://file.service.example:8088/files/news/images/";
    //资讯视频地址
    public static final String NEWS_VIDEO_URL = "http://file.service.example:8088/files/news/video/";

    //线上群头像路径
    public static final String GROUP_IMG_URL = "http://file.service.example:8088/files/group/";

    //平台服务图标
    public static final String SERVE_IMG_URL = "http://file.service.example:8088/files/system/serve/";

    // 比赛分享连接
    public static final String SHARE_MATCH_URL = "http://www.service.example/shareMatch.html?matchId=";

    // 用户首页分享连接
    public static final String SHARE_USER_URL = "http://www.service.example/shareUser.html";

    //个人中心分享 连接
    public static final String INVITE_URL = "http://www.service.example/share.html";

    /**
     * The session id is read from UserModel at the moment of the call, so each request carries
     * whatever getCookies returns then.
     */
    public static void post(String url, PostFormBuilder params, HttpCallback callback) {
        Loger.debug("post---" + url);
        params.addParams("sessionId", UserModel.getModel().getCookies())
                .addParams("version", "100")
                .url(getAbsoluteUrl(url))
                .build()
                .execute(callback);
    }

    /**
     * Takes the same steps as post, but builds a query-string request through GetBuilder.
     */
    public static void get(String url, GetBuilder params, HttpCallback callback) {
        Loger.debug("post---" + url);
        params.addParams("sessionId", UserModel.getModel().getCookies())
                .addParams("version", "100")
                .url(getAbsoluteUrl(url))
                .build()
                .execute(callback);
    }

    /**
     * Joins by plain concatenation. "order/addUserVideoOrder" becomes HTTP_URL followed by that
     * path, with no slash added or removed.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return HTTP_URL + relativeUrl;
    }
}
