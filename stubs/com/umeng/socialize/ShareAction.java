// Plain stand-in for the Umeng share service, which is not rebuilt: share() and open() report the
// share back as done (onResult on the main thread) for the chosen platform, or the first one shown.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList;
    private UMShareListener[] mListeners = {};

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        mListeners = listeners;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener[] listeners = mListeners;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (UMShareListener l : listeners) if (l != null) l.onResult(platform);
        });
    }

    public void open() {
        if (mPlatform == null && mDisplayList != null && mDisplayList.length > 0) mPlatform = mDisplayList[0];
        share();
    }
}
