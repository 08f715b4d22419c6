// Part of the in-process replacement of the RongCloud IM SDK (working, kept in this JVM).
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** The connected user's conversations of the types that the URI names (all without a URI; top ones first): name and last message; a tap opens the conversation. */
public class ConversationListFragment extends UriFragment implements Runnable {
    private ArrayAdapter<Conversation> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setAdapter(mAdapter = new ArrayAdapter<Conversation>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Conversation c = getItem(position);
                List<Message> messages = c.getMessages();
                ((TextView) row.findViewById(android.R.id.text1)).setText(title(c));
                ((TextView) row.findViewById(android.R.id.text2)).setText(messages.isEmpty() ? "" : "" + messages.get(messages.size() - 1).getContent());
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            Conversation c = mAdapter.getItem(position);
            RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(), title(c));
        });
        return list;
    }

    private static String title(Conversation c) {
        return RongUserInfoManager.getInstance().getName(c.getConversationType(), c.getTargetId());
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
        mAdapter.clear();
        // Only whether a type's parameter is present counts here. In the real SDK its value
        // chooses whether that type's conversations are folded into one row, which this list never
        // does.
        for (Conversation c : RongIMClient.getConversationList())
            if (getUri() == null || getUri().getQueryParameter(c.getConversationType().getName()) != null) mAdapter.add(c);
    }
}
