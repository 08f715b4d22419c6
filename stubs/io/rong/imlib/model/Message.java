// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imlib.model;

/**
 * Unlike the SDK's Message, this stub keeps no id, sent time or direction.
 */
public class Message {
    private String mTargetId, mSenderUserId;
    private Conversation.ConversationType mType;
    private MessageContent mContent;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.mTargetId = targetId;
        m.mType = type;
        m.mContent = content;
        return m;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mType;
    }

    public MessageContent getContent() {
        return mContent;
    }

    public String getSenderUserId() {
        return mSenderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        mSenderUserId = senderUserId;
    }
}
