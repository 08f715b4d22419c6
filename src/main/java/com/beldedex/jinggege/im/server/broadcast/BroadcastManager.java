/*
 * Wraps the app's LocalBroadcastManager so receivers are registered by action string, with at most
 * one receiver kept per action in mReceivers. The first getInstance call fixes the context and
 * uses its application context, so no activity is held by the singleton.
 */
package com.beldedex.jinggege.im.server.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app broadcasts by action name. A value sent along is in the extra "String".
 */
public class BroadcastManager {
    private static BroadcastManager sInstance;
    private final LocalBroadcastManager mManager;
    private final Map<String, BroadcastReceiver> mReceivers = new HashMap<>();

    private BroadcastManager(Context context) {
        mManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (sInstance == null) sInstance = new BroadcastManager(context);
        return sInstance;
    }

    /**
     * Registers the receiver for the action; it replaces an earlier receiver of that action.
     */
    public void addAction(String action, BroadcastReceiver receiver) {
        // Unregistering first keeps the map and the registrations in step. Without it the replaced
        // receiver would stay registered with no entry left to remove it by.
        destroy(action);
        mReceivers.put(action, receiver);
        mManager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void sendBroadcast(String action) {
        mManager.sendBroadcast(new Intent(action));
    }

    public void sendBroadcast(String action, String value) {
        mManager.sendBroadcast(new Intent(action).putExtra("String", value));
    }

    public void destroy(String action) {
        BroadcastReceiver receiver = mReceivers.remove(action);
        // Does nothing when no receiver is stored for the action, so calling it twice has no
        // effect.
        if (receiver != null) mManager.unregisterReceiver(receiver);
    }
}
