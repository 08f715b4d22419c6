package com.beldedex.jinggege.im.server.utils;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class OperationRong {

    /** Pins (top) or unpins the conversation in the conversation list. */
    public static void setConversationTop(Context context, Conversation.ConversationType conversationType, String targetId, boolean top) {
        RongIM.getInstance().setConversationToTop(conversationType, targetId, top);
    }
}
