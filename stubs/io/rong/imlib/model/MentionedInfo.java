// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {
    public enum MentionedType {ALL}

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
    }
}
