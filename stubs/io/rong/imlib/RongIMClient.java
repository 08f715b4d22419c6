// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import static io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus.*;

/** The IM service: one connected user per process; conversations, messages and undelivered messages of every user; group members. */
public class RongIMClient {
    private static String sUserId, sToken;
    private static ConnectionStatusListener.ConnectionStatus sStatus = DISCONNECTED;
    private static final Map<String, List<Message>> sThreads = new HashMap<>();
    private static final Map<String, List<Conversation>> sConversations = new HashMap<>();
    private static final Map<String, List<Message>> sInbox = new HashMap<>();
    private static final Map<String, List<String>> sGroups = new ConcurrentHashMap<>();
    private static final List<Runnable> sWatchers = new ArrayList<>();
    private static OnReceiveMessageListener sReceiveListener;
    private static ConnectionStatusListener sStatusListener;

    public enum ErrorCode {UNKNOWN, IPC_DISCONNECT, NOT_IN_DISCUSSION}

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode e);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT}
    }

    /** A new process: nobody connected, no messages. */
    public static void init() {
        sUserId = sToken = null;
        sStatus = DISCONNECTED;
        sThreads.clear();
        sConversations.clear();
        sInbox.clear();
        sWatchers.clear();
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Nobody else types in this process, so the listener is never called. */
    public static void setTypingStatusListener(TypingStatusListener l) {
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener l) {
        sReceiveListener = l;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener l) {
        sStatusListener = l;
    }

    public static ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return sStatus;
    }

    /** The token is "<userId>:<secret>". A second connect of the connected user with another token takes the account over. */
    public static void connect(final String token, final ConnectCallback callback) {
        post(() -> {
            int colon = token == null ? -1 : token.indexOf(':');
            if (colon < 1 || colon == token.length() - 1) {
                callback.onTokenIncorrect();
                return;
            }
            String userId = token.substring(0, colon);
            if (sStatus == CONNECTED && userId.equals(sUserId) && !token.equals(sToken)) setStatus(KICKED_OFFLINE_BY_OTHER_CLIENT);
            sUserId = userId;
            sToken = token;
            setStatus(CONNECTED);
            callback.onSuccess(userId);
            List<Message> inbox = sInbox.remove(userId);
            for (int i = 0; inbox != null && i < inbox.size(); i++) receive(inbox.get(i), inbox.size() - 1 - i);
            changed();
        });
    }

    /** The user leaves: their messages wait in the inbox again until the next connect. */
    public static void logout() {
        sUserId = sToken = null;
        setStatus(DISCONNECTED);
        changed();
    }

    public static void send(final Message message, final IRongCallback.ISendMessageCallback callback) {
        post(() -> {
            if (sStatus != CONNECTED) {
                if (callback != null) callback.onError(message, ErrorCode.IPC_DISCONNECT);
                return;
            }
            if (callback != null) callback.onAttached(message);
            store(sUserId, message);
            if (callback != null) callback.onSuccess(message);
        });
    }

    /** The IM server's push: a private message from one user to another, as the backend would send it. Any thread. */
    public static void deliver(final String fromUserId, final String toUserId, final MessageContent content) {
        deliver(fromUserId, toUserId, content, ConversationType.PRIVATE);
    }

    /** The same push as a PRIVATE or a SYSTEM message; a system message is kept on the receiver's side only. */
    public static void deliver(final String fromUserId, final String toUserId, final MessageContent content, final ConversationType type) {
        post(() -> store(fromUserId, Message.obtain(toUserId, type, content)));
    }

    /** The IM server's group API as the backend calls it when a group is made: its members. Any thread. */
    public static void setGroupMembers(String groupId, List<String> userIds) {
        sGroups.put(groupId, userIds);
    }

    public static void setConversationTop(final ConversationType type, final String targetId, final boolean top) {
        post(() -> {
            if (sUserId == null) return;
            conversation(sUserId, type, targetId).setTop(top);
            changed();
        });
    }

    /** The connected user's conversations, top ones first, then the latest first. */
    public static List<Conversation> getConversationList() {
        List<Conversation> list = sConversations.get(sUserId);
        list = list == null ? new ArrayList<>() : new ArrayList<>(list);
        Collections.sort(list, (a, b) -> Boolean.compare(b.isTop(), a.isTop()));
        return list;
    }

    public static List<Message> getHistoryMessages(ConversationType type, String targetId) {
        List<Message> list = sUserId == null ? null : sThreads.get(key(sUserId, type, targetId));
        return list == null ? Collections.emptyList() : list;
    }

    /** r runs on the main thread whenever conversations, messages or cached names change. */
    public static void watch(Runnable r, boolean on) {
        if (on) sWatchers.add(r);
        else sWatchers.remove(r);
    }

    public static void changed() {
        for (Runnable r : new ArrayList<>(sWatchers)) r.run();
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        sStatus = status;
        if (sStatusListener != null) sStatusListener.onChanged(status);
    }

    private static void store(String from, Message message) {
        message.setSenderUserId(from);
        String to = message.getTargetId();
        ConversationType type = message.getConversationType();
        boolean system = type == ConversationType.SYSTEM, single = system || type == ConversationType.PRIVATE;
        if (!system) conversation(from, type, to).getMessages().add(message);
        String target = single ? from : to;
        List<String> others = single ? Collections.singletonList(to) : sGroups.get(to);
        for (int i = 0; others != null && i < others.size(); i++) {
            String other = others.get(i);
            if (other.equals(from)) continue;
            Conversation c = conversation(other, type, target);
            Message received = Message.obtain(target, type, message.getContent());
            received.setSenderUserId(from);
            if (system) c.getMessages().add(received);
            if (sStatus == CONNECTED && other.equals(sUserId)) receive(received, 0);
            else sInbox.computeIfAbsent(other, k -> new ArrayList<>()).add(received);
        }
        changed();
    }

    private static void receive(Message message, int left) {
        if (sReceiveListener != null) sReceiveListener.onReceived(message, left);
    }

    /** The owner's conversation with the target, created if new, moved to the front of the owner's list. */
    private static Conversation conversation(String owner, ConversationType type, String targetId) {
        List<Conversation> list = sConversations.computeIfAbsent(owner, k -> new ArrayList<>());
        Conversation c = null;
        for (Conversation each : list)
            if (each.getConversationType() == type && each.getTargetId().equals(targetId)) c = each;
        if (c == null) c = new Conversation(type, targetId, sThreads.computeIfAbsent(key(owner, type, targetId), k -> new ArrayList<>()));
        list.remove(c);
        list.add(0, c);
        return c;
    }

    /** Both sides of a private chat share one message list; everyone in a group shares the group's; system messages are the owner's own. */
    private static String key(String owner, ConversationType type, String targetId) {
        if (type == ConversationType.SYSTEM) return owner + "|" + type + "|" + targetId;
        if (type != ConversationType.PRIVATE) return type + "|" + targetId;
        return owner.compareTo(targetId) < 0 ? owner + "|" + targetId : targetId + "|" + owner;
    }
}
