/*
 * Hosts four tab fragments in one container and switches between them with hide and show, so each
 * fragment keeps its state. initData builds the fragments, opens tab 0, registers the EXIT and
 * LOGIN_OTHER_DEVICE broadcasts (both of which log out), and handles the launch intent.
 * onNewIntent routes later intents to the same handler. Tabs 2 and 3 need a logged-in user;
 * clicking them while logged out opens LoginActivity instead. Logging out removes those two
 * fragments and replaces them with new instances.
 */
package com.beldedex.jinggege.ay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.fragment.FoundFragment;
import com.beldedex.jinggege.fragment.HomeFragment;
import com.beldedex.jinggege.fragment.MeFragment;
import com.beldedex.jinggege.fragment.MsgFragment;
import com.beldedex.jinggege.im.server.broadcast.BroadcastManager;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.Loger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 主页：首页、发现、消息、我的 四个tab，消息和我的需要登录
 */
public class MainActivity extends BaseAy implements View.OnClickListener {

    /**
     * A tab's index in this array is also its fragment's index in mFragments.
     */
    private static final int[] TABS = {R.id.tv_tab_home, R.id.tv_tab_found, R.id.tv_tab_msg, R.id.tv_tab_me};
    private Fragment[] mFragments;
    /**
     * A value of -1 means no tab is shown yet, so the first selectTab has nothing to hide.
     */
    private int mCurrent = -1;

    @Override
    public void setView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initWidget() {
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        mFragments = new Fragment[]{new HomeFragment(), new FoundFragment(), new MsgFragment(), new MeFragment()};
        selectTab(0);
        BroadcastManager.getInstance(this).addAction("EXIT", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logout();
            }
        });
        BroadcastManager.getInstance(this).addAction("LOGIN_OTHER_DEVICE", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logout();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * isNeedLogin 带来登录返回的融云token；自动登录时用保存的用户token连接
     */
    private void handleIntent(Intent intent) {
        // A login flow passes isNeedLogin together with IMTOKEN; otherwise the stored user's Rong
        // token is used. RongIM connects only when a user is logged in and the token is non-empty,
        // and the callbacks only log the outcome.
        String token = intent.getBooleanExtra("isNeedLogin", false) ? intent.getStringExtra("IMTOKEN")
                : UserModel.getModel().getUser().getRongToken();
        if (UserModel.getModel().isLogin() && !TextUtils.isEmpty(token)) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Loger.debug("MainActivity", "token incorrect");
                }

                @Override
                public void onSuccess(String userId) {
                    Loger.debug("MainActivity", "connected " + userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Loger.debug("MainActivity", "connect error " + errorCode);
                }
            });
        }
        // systemconversation opens tab 2 directly, skipping the login check that onClick makes.
        // Otherwise, a logged-out user left on tab 2 or 3 is moved back to tab 0.
        if (intent.getBooleanExtra("systemconversation", false)) {
            selectTab(2);
        } else if (mCurrent > 1 && !UserModel.getModel().isLogin()) {
            selectTab(0);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == view.getId()) {
                if (i > 1 && !UserModel.getModel().isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    selectTab(i);
                }
            }
        }
    }

    private void selectTab(int index) {
        // Reselecting the current tab does nothing.
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mFragments[mCurrent]);
        }
        // A fragment is added to fl_content on its first visit and only shown on later visits.
        if (mFragments[index].isAdded()) {
            transaction.show(mFragments[index]);
        } else {
            transaction.add(R.id.fl_content, mFragments[index]);
        }
        // commitNow applies the change before the selected states below and mCurrent are updated.
        // The AllowingStateLoss variant lets it run even after the activity state has been saved.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setSelected(i == index);
        }
        mCurrent = index;
    }

    /**
     * selectTab(0) runs first, so the current fragment is hidden while it is still in mFragments.
     * Tabs 2 and 3 are then removed and replaced, so their next visit adds the new instances. Slot
     * 3 must hold a MeFragment for the cast to succeed.
     */
    private void logout() {
        UserModel.getModel().logoutUser();
        RongIM.getInstance().logout();
        ((MeFragment) mFragments[3]).cancelMeRedDot();
        selectTab(0);
        // 消息和我的 显示的是已退出的用户，下次登录时重新创建
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 2; i < 4; i++) {
            if (mFragments[i].isAdded()) {
                transaction.remove(mFragments[i]);
            }
        }
        transaction.commitNowAllowingStateLoss();
        mFragments[2] = new MsgFragment();
        mFragments[3] = new MeFragment();
    }

    @Override
    protected void onDestroy() {
        // Both receivers registered in initData are removed by their action names.
        BroadcastManager.getInstance(this).destroy("EXIT");
        BroadcastManager.getInstance(this).destroy("LOGIN_OTHER_DEVICE");
        super.onDestroy();
    }
}
