// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** One conversation: its messages as "sender: text" rows and a text input with a send button. The target comes from its uri, else from the hosting activity's link. */
public class ConversationFragment extends UriFragment implements Runnable {
    private ConversationType mType;
    private String mTargetId;
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = getActivity();
        // A fragment's view may be added on top of this one (ConversationActivity.enterFragment), so it fills and hides what is below.
        FrameLayout root = new FrameLayout(c);
        if (getUri() == null) setUri(getActivity().getIntent().getData());
        Uri uri = getUri();
        if (uri == null) return root;
        mType = ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
        ListView list = new ListView(c);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setAdapter(mAdapter = new ArrayAdapter<>(c, android.R.layout.simple_list_item_1));
        final EditText edit = new EditText(c);
        Button send = new Button(c);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = edit.getText().toString().trim();
            if (text.isEmpty()) return;
            RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mType, TextMessage.obtain(text)), null, null, null);
            edit.setText("");
        });
        LinearLayout bar = new LinearLayout(c);
        bar.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        LinearLayout page = new LinearLayout(c);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(bar);
        root.addView(page);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.watch(this, true);
        run();
    }

    @Override
    public void onPause() {
        RongIMClient.watch(this, false);
        super.onPause();
    }

    @Override
    public void run() {
        if (mAdapter == null) return;
        mAdapter.clear();
        for (Message m : RongIMClient.getHistoryMessages(mType, mTargetId))
            mAdapter.add(RongUserInfoManager.getInstance().getName(ConversationType.PRIVATE, m.getSenderUserId()) + ": " + m.getContent());
    }
}
