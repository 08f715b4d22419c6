package com.beldedex.jinggege.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.FollowersActivity;
import com.beldedex.jinggege.ay.FollowingActivity;
import com.beldedex.jinggege.ay.VisitorActivity;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.im.SealAppContext;
import com.beldedex.jinggege.im.ui.activity.SelectFriendsActivity;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 消息Fragment
 */
public class MsgFragment extends Fragment {
    /**
     * In this class it is set only in onCreateView, to the application instance when still null,
     * so preference and analytics calls use that context.
     */
    protected Context mContext;

    @Bind(R.id.tv_followers_dot)
    TextView mFollowersRedDotTv;
    @Bind(R.id.tv_visitor_dot)
    TextView mVisitorRedDotTv;

    /**
     * A Handler built without a looper uses the looper of the thread that constructs the fragment;
     * every message, whatever it holds, triggers a repaint.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MsgFragment.this.showRedPoint();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        ButterKnife.bind(this, view);
        if(mContext == null){
            mContext = MyApplication.getInstant();
        }
        initData();
        return view;
    }

    private void initData() {
        initConversationList();
        showRedPoint();
        // The same kind of callback is registered again in onResume, and onDestroyView passes null
        // to detach it.
        SealAppContext.getInstance().setRefreshDot(new SealAppContext.RefreshDot() {
            @Override
            public void refresh() {
               new WorkThread().start();
            }
        });
    }

    private void initConversationList() {
        // The layout must hold a ConversationListFragment with id conversationlist; if the lookup
        // returns null, setUri below throws NullPointerException.
        ConversationListFragment clFragment = (ConversationListFragment) getChildFragmentManager()
                .findFragmentById(R.id.conversationlist);
        Uri uri = Uri.parse("rong://" + MyApplication.getInstant().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .build();
        clFragment.setUri(uri);
    }


    @OnClick({R.id.tv_title_right, R.id.rl_following, R.id.rl_followers, R.id.rl_visitor})
    public void onClick(View view) {
        // The follower and visitor cases reset their stored count to 0 and hide their dot before
        // opening the list, so the dot stays hidden after onResume until a new count is written.
        switch (view.getId()) {
            case R.id.tv_title_right: {
                //首先创建群组
                Intent intent = new Intent(getActivity(), SelectFriendsActivity.class);
                intent.putExtra("createGroup", true);
                startActivity(intent);
                break;
            }

            case R.id.rl_following: {
                MobclickAgent.onEvent(mContext, "me_following_click");
                startActivity(new Intent(getActivity(), FollowingActivity.class));
                break;
            }
            case R.id.rl_followers: {
                MobclickAgent.onEvent(mContext, "me_like_click");
                PreferencesUtils.putInt(mContext, "myfollowers_dot", 0);
                mFollowersRedDotTv.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), FollowersActivity.class));
                break;
            }
            case R.id.rl_visitor: {
                MobclickAgent.onEvent(mContext, "me_visitor_click");
                PreferencesUtils.putInt(mContext, "myvisitor_dot", 0);
                mVisitorRedDotTv.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), VisitorActivity.class));
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showRedPoint();

        SealAppContext.getInstance().setRefreshDot(new SealAppContext.RefreshDot() {
            @Override
            public void refresh() {
                new WorkThread().start();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SealAppContext.getInstance().setRefreshDot(null);
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * Each count is read with default 0: 0 hides the dot, 5 shows "5", and 150 shows "99+". Any
     * exception, such as a null TextView, is printed and swallowed, and the dots are left
     * unchanged.
     */
    public void showRedPoint() {
        try {
            int num = PreferencesUtils.getInt(mContext, "myfollowers_dot", 0);
            Loger.debug("MsgFragment-MYFOLLOWERS_DOT:" + num);
            mFollowersRedDotTv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            mFollowersRedDotTv.setText("" + (num > 99 ? "99+" : num));


            int hits = PreferencesUtils.getInt(mContext, "myvisitor_dot", 0);
            Loger.debug("MsgFragment-MYVISITOR_DOT:" + hits);
            mVisitorRedDotTv.setVisibility(hits > 0 ? View.VISIBLE : View.GONE);
            mVisitorRedDotTv.setText("" + (hits > 99 ? "99+" : hits));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知主线程刷新红点
     */
    private class WorkThread extends Thread {
        @Override
        public void run() {
            // An empty Message is enough because handleMessage ignores what, arg and obj.
            Message msg = new Message();
            MsgFragment.this.handler.sendMessage(msg);

        }
    }


}
