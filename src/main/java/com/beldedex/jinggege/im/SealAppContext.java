/*
 * Registers one object as the IM library's user and group info source, message listener and
 * connection listener, and also keeps a list of open activities. init must run before getInstance
 * returns anything but null. The constructor does the registrations, so calling init again
 * registers a new instance in place of the old one. Info lookups return null at once and fill the
 * library cache later from an HTTP reply. Each received message is checked for a system action,
 * stored or broadcast, and then the optional RefreshDot is called.
 */
package com.beldedex.jinggege.im;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.base.Constant;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.im.server.broadcast.BroadcastManager;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * User and group names for the IM, the chat activity stack, and the system notices the server
 * pushes as text messages whose extra is "action" or "action|payload":
 * gift_message|payload and match_message|payload are broadcast as they are; order_message|peerId|orderJson
 * also caches the order for the chat with peerId; myfollowers_dot, myvisitor_dot and mycircle_dot count one up.
 */
public class SealAppContext implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider,
        RongIMClient.OnReceiveMessageListener, RongIMClient.ConnectionStatusListener {

    /**
     * Set only by init, so getInstance returns null before init has run.
     */
    private static SealAppContext mRongCloudInstance;
    private Context mContext;
    /**
     * Filled by pushActivity and emptied by popActivity or popAllActivity, and the list holds
     * strong references until then.
     */
    private List<Activity> mActivities = new ArrayList<>();
    /**
     * Optional; once set, onReceived calls it after every message, whether or not the message is a
     * system notice.
     */
    private RefreshDot mRefreshDot;

    public interface RefreshDot {
        void refresh();
    }

    private SealAppContext(Context context) {
        mContext = context;
        RongIM.setUserInfoProvider(this);
        RongIM.setGroupInfoProvider(this);
        RongIM.setOnReceiveMessageListener(this);
        RongIM.setConnectionStatusListener(this);
    }

    public static void init(Context context) {
        mRongCloudInstance = new SealAppContext(context);
    }

    public static SealAppContext getInstance() {
        return mRongCloudInstance;
    }

    public void setRefreshDot(RefreshDot refreshDot) {
        mRefreshDot = refreshDot;
    }

    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void popActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void popAllActivity() {
        // Iterates over a copy so that a finishing activity calling popActivity cannot change the
        // list being looped over.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }

    @Override
    public UserInfo getUserInfo(final String userId) {
        HttpUtil.post("user_getUserNickAndHead", OkHttpUtils.post().addParams("userId", userId), new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("RONG_GET_NICK_AND_ARRATOR:" + responseString);
                JSONObject data = JSON.parseObject(responseString);
                // Only code 1 updates the cache, and any other code leaves the cached name and
                // picture as they were.
                if (data.getIntValue("code") == 1) {
                    JSONObject info = data.getJSONObject("data");
                    // The head picture path is built from userId and avatarreName with a
                    // _120x120.jpg suffix, so user 42 with avatar a1 gives
                    // user/42/register/head/a1_120x120.jpg.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, info.getString("nickName"),
                            Uri.parse("http://files.example:8088/app/user/" + userId + "/register/head/" + info.getString("avatarreName") + "_120x120.jpg")));
                }
            }

            @Override
            public void onFailure(String errorString, String responseString) {
                Loger.debug("onFailure:" + errorString);
            }
        });
        // Returns null at once, so the library shows nothing until the reply arrives and
        // refreshUserInfoCache supplies the name and picture.
        return null;
    }

    @Override
    public Group getGroupInfo(String groupId) {
        HttpUtil.post("rong_queryGroupUser", OkHttpUtils.post().addParams("groupId", groupId), new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("RONG_QUERY_GROUP:" + responseString);
                JSONObject data = JSON.parseObject(responseString);
                if (data.getIntValue("code") == 1) {
                    JSONObject groupInfo = data.getJSONObject("data").getJSONObject("userGroupInfo");
                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupInfo.getString("groupId"), groupInfo.getString("groupName"),
                            Uri.parse("http://files.example:8088/app/group//" + groupInfo.getString("groupId") + "/" + groupInfo.getString("groupImg") + "_120x120.jpg")));
                }
            }

            @Override
            public void onFailure(String errorString, String responseString) {
                Loger.debug("onFailure:" + errorString);
            }
        });
        // Like the user lookup, returns null now and relies on refreshGroupInfoCache when the
        // reply comes.
        return null;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        // Only text messages carry the extra; other content types get null and go straight to the
        // dot refresh.
        String extra = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getExtra() : null;
        if (extra != null) {
            Loger.debug("SYSTEM_MESSAGE:" + extra);
            // The limit of 2 keeps any further bars inside the payload, so order_message|7|{..}
            // splits into order_message and 7|{..}.
            String[] parts = extra.split("\\|", 2);
            // Actions not listed fall through the switch with no effect, and the dot actions read
            // only parts[0], so they need no payload.
            switch (parts[0]) {
                case "order_message":
                    String[] order = parts[1].split("\\|", 2);
                    // The order is stored under order_message plus the peer id, so the key is
                    // order_message7 for peer 7, and a later order for the same peer overwrites
                    // it.
                    PreferencesUtils.putString(mContext, "order_message" + order[0], order[1]);
                    // and on to the broadcast
                case "gift_message":
                case "match_message":
                    // Sends the whole payload under the action name, so for order_message the
                    // value is peerId|orderJson, not only the JSON.
                    BroadcastManager.getInstance(mContext).sendBroadcast(parts[0], parts[1]);
                    break;
                case Constant.MYFOLLOWERS_DOT:
                case Constant.MYVISITOR_DOT:
                case Constant.MYCIRCLE_DOT:
                    // Reads the stored counter, starting from 0, and writes it back one higher, so
                    // 2 becomes 3; nothing in this class resets it.
                    PreferencesUtils.putInt(mContext, parts[0], PreferencesUtils.getInt(mContext, parts[0], 0) + 1);
                    break;
            }
        }
        if (mRefreshDot != null) {
            mRefreshDot.refresh();
        }
        return false;
    }

    @Override
    public void onChanged(ConnectionStatus status) {
        // Only being logged out by another device sends a broadcast, and every other status change
        // is ignored here.
        if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            BroadcastManager.getInstance(mContext).sendBroadcast("LOGIN_OTHER_DEVICE");
        }
    }
}
