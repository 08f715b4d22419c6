// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.callkit;

import java.util.ArrayList;

/** Calls are not offered here; the provider is never asked. */
public class RongCallKit {
    public interface OnGroupMembersResult {
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
    }
}
