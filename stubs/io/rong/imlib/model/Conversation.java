// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imlib.model;

import java.util.List;
import java.util.Locale;

public class Conversation {
    private final ConversationType mType;
    private final String mTargetId;
    /**
     * Unlike the SDK's Conversation, which holds only its latest message, this one shares a whole
     * message list.
     */
    private final List<Message> mMessages;
    private boolean mTop;

    public Conversation(ConversationType type, String targetId, List<Message> messages) {
        mType = type;
        mTargetId = targetId;
        mMessages = messages;
    }

    public ConversationType getConversationType() {
        return mType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public List<Message> getMessages() {
        return mMessages;
    }

    public boolean isTop() {
        return mTop;
    }

    public void setTop(boolean top) {
        mTop = top;
    }

    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE;

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum PublicServiceType {APP_PUBLIC_SERVICE, PUBLIC_SERVICE}
}
