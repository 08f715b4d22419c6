// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/** Names of users and groups; one not cached is asked of the app's provider once. */
public class RongUserInfoManager {
    private static RongUserInfoManager sInstance = new RongUserInfoManager();
    private final Map<String, UserInfo> mUsers = new HashMap<>();
    private final Map<String, Group> mGroups = new HashMap<>();
    private final Set<String> mAsked = new HashSet<>();
    private RongIM.UserInfoProvider mUserInfoProvider;
    private RongIM.GroupInfoProvider mGroupInfoProvider;

    /** A new process caches nothing yet. */
    public static void init() {
        sInstance = new RongUserInfoManager();
    }

    public static RongUserInfoManager getInstance() {
        return sInstance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider) {
        mUserInfoProvider = provider;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider) {
        mGroupInfoProvider = provider;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUsers.put(userInfo.getUserId(), userInfo);
    }

    public void setGroupInfo(Group group) {
        mGroups.put(group.getId(), group);
    }

    public UserInfo getUserInfo(String userId) {
        UserInfo u = mUsers.get(userId);
        if (u == null && mUserInfoProvider != null && mAsked.add("u" + userId) && (u = mUserInfoProvider.getUserInfo(userId)) != null) setUserInfo(u);
        return u;
    }

    public Group getGroupInfo(String groupId) {
        Group g = mGroups.get(groupId);
        if (g == null && mGroupInfoProvider != null && mAsked.add("g" + groupId) && (g = mGroupInfoProvider.getGroupInfo(groupId)) != null) setGroupInfo(g);
        return g;
    }

    /** The name shown for a conversation's target or a sender; its id while the name is unknown. */
    public String getName(Conversation.ConversationType type, String id) {
        String name;
        if (type == Conversation.ConversationType.GROUP) {
            Group g = getGroupInfo(id);
            name = g == null ? null : g.getName();
        } else {
            UserInfo u = getUserInfo(id);
            name = u == null ? null : u.getName();
        }
        return name == null ? id : name;
    }
}
