// Plain stand-in for the Umeng share and sign-in service, which is not rebuilt. getPlatformInfo
// answers with the profile in the system property jinggege.social.profile (a JSON object with
// openid, name, gender, profile_image_url), else cancels; both on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();

    public static void init(Context context, String appKey) {
    }

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String profile = System.getProperty("jinggege.social.profile");
        final Map<String, String> map = new HashMap<>();
        if (profile != null) {
            for (Map.Entry<String, Object> e : JSON.parseObject(profile).entrySet())
                map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (profile == null) listener.onCancel(platform, 0);
            else listener.onComplete(platform, 0, map);
        });
    }
}
