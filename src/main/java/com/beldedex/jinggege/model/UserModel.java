/*
 * Keeps the signed-in user's profile, token, balances and cookies in shared preferences. The
 * profile and cookies are also cached in static fields, so every caller sees the same values.
 * getUser and getCookies read preferences only when their cache is empty, while the setters write
 * both the cache and preferences. logoutUser clears everything, including the token that isLogin
 * tests, whereas resetUser clears only the profile and cookies. It also opens a private chat
 * screen through the RongCloud IM kit's URI scheme.
 */
package com.beldedex.jinggege.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.bean.AppUserInfo;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public class UserModel {

    /**
     * Created lazily on the first getModel call; all state lives in the static fields, so any
     * instance shares it.
     */
    private static UserModel mModel;
    private static AppUserInfo mAppUserInfo;
    private static String mCookies = "";

    public static UserModel getModel() {
        if (mModel == null)
            mModel = new UserModel();
        return mModel;
    }

    /**
     * Never returns null. Stored JSON is parsed once and cached, and an empty key or a null parse
     * result falls back to a blank AppUserInfo, which is cached too.
     */
    public AppUserInfo getUser() {
        if (mAppUserInfo == null) {
            String strUser = PreferencesUtils.getString(MyApplication.getInstant(), "user", "");
            Loger.debug("UserModel,getUser:" + strUser);
            if (!TextUtils.isEmpty(strUser))
                mAppUserInfo = JSON.parseObject(strUser, AppUserInfo.class);
            if (mAppUserInfo == null)
                mAppUserInfo = new AppUserInfo();
        }
        return mAppUserInfo;
    }

    /**
     * A null argument is ignored, leaving both the cache and the stored profile untouched.
     */
    public void saveUser(AppUserInfo appUser) {
        if (appUser != null) {
            Loger.debug("UserModel,saveUser:" + JSON.toJSONString(appUser));
            mAppUserInfo = appUser;
            PreferencesUtils.putString(MyApplication.getInstant(), "user", JSON.toJSONString(mAppUserInfo));
        }
    }

    public String getToken() {
        return PreferencesUtils.getString(MyApplication.getInstant(), "token", "");
    }

    /**
     * Null is stored as an empty string, which isLogin treats as logged out; setCoin and setCash
     * apply the same null rule.
     */
    public void setToken(String token) {
        token = (null == token) ? "" : token;
        PreferencesUtils.putString(MyApplication.getInstant(), "token", token);
    }

    public String getCoin() {
        return PreferencesUtils.getString(MyApplication.getInstant(), "coin", "");
    }

    public void setCoin(String coin) {
        coin = (null == coin) ? "" : coin;
        PreferencesUtils.putString(MyApplication.getInstant(), "coin", coin);
    }

    public String getCash() {
        return PreferencesUtils.getString(MyApplication.getInstant(), "cash", "");
    }

    public void setCash(String cash) {
        cash = (null == cash) ? "" : cash;
        PreferencesUtils.putString(MyApplication.getInstant(), "cash", cash);
    }

    /**
     * An empty cached value triggers a reread from preferences on every call, so an empty string
     * never sticks in memory.
     */
    public String getCookies() {
        if (TextUtils.isEmpty(mCookies))
            mCookies = PreferencesUtils.getString(MyApplication.getInstant(), "cookies", "");

        return mCookies;
    }

    public void setCookies(String cookies) {
        mCookies = cookies;
        PreferencesUtils.putString(MyApplication.getInstant(), "cookies", mCookies);
    }

    /**
     * Unlike resetUser, this also empties the token, so isLogin turns false. It also writes "0"
     * rather than "" for coin and cash.
     */
    public void logoutUser() {
        mAppUserInfo = null;
        mCookies = "";
        PreferencesUtils.putString(MyApplication.getInstant(), "user", "");
        PreferencesUtils.putString(MyApplication.getInstant(), "cookies", "");
        setToken("");
        setCoin("0");
        setCash("0");
    }

    public void resetUser() {
        mAppUserInfo = null;
        mCookies = "";
        PreferencesUtils.putString(MyApplication.getInstant(), "user", "");
        PreferencesUtils.putString(MyApplication.getInstant(), "cookies", "");
    }

    /**
     * Login state depends only on a non-empty stored token, not on the cached profile.
     */
    public boolean isLogin() {
        if (TextUtils.isEmpty(getToken()))
            return false;
        else
            return true;
    }

    /**
     * Throws IllegalArgumentException for a null context or an empty target id. It throws an
     * initializer error if the RongCloud context is missing, and does both checks before building
     * the view intent.
     */
    public void startPrivateChatFrom(Context context, String targetUserId, String title, String from) {
        if (context == null || TextUtils.isEmpty(targetUserId))
            throw new IllegalArgumentException();

        if (RongContext.getInstance() == null)
            throw new ExceptionInInitializerError("RongCloud SDK not init");

        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title)
                .appendQueryParameter("from_way", from)
                .build();

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        context.startActivity(intent);
    }

}
