// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM sInstance = new RongIM();

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    /**
     * This interface is empty here, while the real SDK's callback has onGetGroupMembersResult,
     * which takes the member list.
     */
    public interface IGroupMemberCallback {
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface RequestPermissionsListener {
        void onPermissionRequest(String[] permissions, int requestCode);
    }

    /**
     * No app key is read here, while the real SDK's init(Context) takes it from the manifest
     * metadata.
     */
    public static void init(Context context) {
        RongContext.init(context);
        RongIMClient.init();
        RongUserInfoManager.init();
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public void logout() {
        RongIMClient.logout();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        RongIMClient.changed();
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
        RongIMClient.changed();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Opens the app's conversation screen through its rong:// link. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * pushContent and pushData are ignored here, while the real SDK uses them for the push
     * notification.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.send(message, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top) {
        RongIMClient.setConversationTop(type, targetId, top);
    }

    /** Nothing is pushed here, so there is nothing to keep quiet; both just succeed. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        RongIMClient.post(callback::onSuccess);
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        RongIMClient.post(callback::onSuccess);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getCurrentConnectionStatus();
    }

    /** No public service exists here. */
    public void getPublicServiceProfile(Conversation.PublicServiceType type, String id, final RongIMClient.ResultCallback<PublicServiceProfile> callback) {
        RongIMClient.post(() -> callback.onError(RongIMClient.ErrorCode.UNKNOWN));
    }

    /**
     * This does nothing here, while the real SDK opens the public service's profile screen.
     */
    public void startPublicServiceProfile(Context context, Conversation.ConversationType type, String id) {
    }

    /** No discussion exists here. */
    public void getDiscussion(String id, final RongIMClient.ResultCallback<Discussion> callback) {
        RongIMClient.post(() -> callback.onError(RongIMClient.ErrorCode.NOT_IN_DISCUSSION));
    }

    /** The conversation screen here offers no mentions, so the provider is never asked. */
    public void setGroupMembersProvider(IGroupMembersProvider provider) {
    }

    /** Only text is sent here, which needs no permission. */
    public void setRequestPermissionListener(RequestPermissionsListener listener) {
    }
}
