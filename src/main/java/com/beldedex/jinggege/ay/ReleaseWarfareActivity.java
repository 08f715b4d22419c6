/*
 * A screen where the user publishes or withdraws a one-versus-one match offer with a coin reward,
 * a game zone and a declaration. initData loads the user's current match through
 * match_getUserMatchInfo and maps it onto the form: declaration text, zone checkbox, highlighted
 * reward cell, and the labels of the confirm and right buttons. The isPublish field holds the
 * action the next submit requests, "1" to publish or "0" to cancel, set to the opposite of the
 * loaded state. Publishing first fetches the coin balance in getUserAccount and releases only when
 * the chosen reward fits, otherwise it shows the insufficient-balance panel; cancelling releases
 * directly. mRequestState, inherited from BaseAy, is checked by all three request methods but set
 * only by getUserAccount.
 */
package com.beldedex.jinggege.ay;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.AppUserInfo;
import com.beldedex.jinggege.im.server.broadcast.BroadcastManager;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.GridViewForScrollView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class ReleaseWarfareActivity extends BaseAy {

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.btn_right)
    Button mRightBtn;
    @Bind(R.id.gv_winner_coin)
    GridViewForScrollView mWinnerCoinGv;
    @Bind(R.id.edit_warfare_declaration)
    EditText mDeclarationEt;
    @Bind(R.id.cb_wx)
    CheckBox mWXCb;
    @Bind(R.id.cb_qq)
    CheckBox mQQCb;
    @Bind(R.id.tv_wx)
    TextView mWXChoosed;
    @Bind(R.id.tv_qq)
    TextView mQQChoosed;
    @Bind(R.id.tv_warfare_confirm)
    TextView mConfirmTv;
    @Bind(R.id.tv_nomoney_balance)
    TextView mNoMoneyBalanceTv;
    @Bind(R.id.rl_nomoney)
    RelativeLayout mNoMoneyRl;

    /**
     * Created once in initWidget over mWinnerCoinList; each grid cell shows one amount string.
     */
    private WinnerCoinAdapter mWinnerCoinAdapter;
    /**
     * Reward amounts as strings; list positions equal grid positions, so winnerCoinId indexes
     * both.
     */
    private List<String> mWinnerCoinList;
    //当前选中框
    private int winnerCoinId = -1;
    //游戏区服（1 QQ区 2 微信区）
    private String serviceArea = "2";
    //发布类型（0取消 1发布）
    private String isPublish = "1";
    //奖励金币数量
    private String rewardCoin = "";
    private String status;
    //赛事matchId
    private String matchId;
    private String declaration;

    @Override
    public void setView() {
        setContentView(R.layout.activity_release_warfare);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText("王者荣耀 1V1");
        // The right button is shown at once, but its label ("分享" share or "发布" publish) is only
        // set after match info loads.
        mRightBtn.setVisibility(View.VISIBLE);
        // Must come before the adapter is created below, since the adapter is handed this list.
        initGridviewData();
        // mWXCb and mQQCb act as a pair in which one stays checked: checking one sets serviceArea
        // and unchecks the other, and an uncheck that would leave the current zone unselected is
        // undone.
        mWXCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    serviceArea = "2";
                    mWXChoosed.setTextColor(ContextCompat.getColor(ReleaseWarfareActivity.this, R.color.blue));
                    if (mQQCb.isChecked()) {
                        mQQCb.setChecked(false);
                        mQQChoosed.setTextColor(ContextCompat.getColor(ReleaseWarfareActivity.this, R.color.white));
                    }
                } else {
                    //默认点击事件或者取消选中时
                    if (TextUtils.equals(serviceArea, "2")) {
                        // Example: with serviceArea "2", tapping the checked mWXCb unchecks it,
                        // this branch checks it again, and that re-check runs the first branch,
                        // which leaves serviceArea at "2".
                        mWXCb.setChecked(true);
                        mQQCb.setChecked(false);
                    }
                }
            }
        });
        mQQCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Set before unchecking mWXCb, so the WX listener sees serviceArea "1" and
                    // lets that uncheck stand instead of restoring it.
                    serviceArea = "1";
                    mQQChoosed.setTextColor(ContextCompat.getColor(ReleaseWarfareActivity.this, R.color.blue));
                    if (mWXCb.isChecked()) {
                        mWXCb.setChecked(false);
                        mWXChoosed.setTextColor(ContextCompat.getColor(ReleaseWarfareActivity.this, R.color.white));
                    }
                } else {
                    //默认点击事件或者取消选中时
                    if (TextUtils.equals(serviceArea, "1")) {
                        mQQCb.setChecked(true);
                        mWXCb.setChecked(false);
                    }
                }

            }
        });
        // The null check keeps a repeated initWidget from creating a second adapter; refresh is
        // called with the current list either way.
        if (mWinnerCoinAdapter == null) {
            mWinnerCoinAdapter = new WinnerCoinAdapter(ReleaseWarfareActivity.this, mWinnerCoinList, R.layout.item_wafare_text);
            mWinnerCoinGv.setAdapter(mWinnerCoinAdapter);
        }
        mWinnerCoinAdapter.refresh(mWinnerCoinList);
        // Selection lives only in winnerCoinId and text colour: the tapped cell turns blue and the
        // other cells turn black. Example: tapping position 2 sets winnerCoinId to 2, which means
        // the "120" reward.
        mWinnerCoinGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Loger.debug("---点击第" + position + "个");
                winnerCoinId = position;
                for (int i = 0; i < parent.getCount(); i++) {
                    View v = parent.getChildAt(i);
                    if (position == i) {
                        // The tapped cell is read from the clicked view itself, while the other
                        // cells come from getChildAt.
                        TextView mChoosedTv = (TextView) (view.findViewById(R.id.tv_coin_text));
                        mChoosedTv.setTextColor(ContextCompat.getColor(ReleaseWarfareActivity.this, R.color.blue));
                    } else {
                        TextView mNormarlTv = (TextView) (v.findViewById(R.id.tv_coin_text));
                        mNormarlTv.setTextColor(ContextCompat.getColor(ReleaseWarfareActivity.this, R.color.black));
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        getWarfareInfo();
    }

    @OnClick({R.id.imb_left, R.id.imb_nomoney_close, R.id.rl_nomoney, R.id.btn_nomoney_pay, R.id.tv_warfare_confirm, R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_left:
                finish();
                break;
            // Tapping the panel background or its close button only hides the insufficient-balance
            // panel.
            case R.id.rl_nomoney:
            case R.id.imb_nomoney_close:
                mNoMoneyRl.setVisibility(View.GONE);
                break;
            case R.id.btn_nomoney_pay:
                // The panel is hidden while GoldGetAy opens, so no balance check runs again until
                // the user submits once more.
                startActivity(new Intent(ReleaseWarfareActivity.this, GoldGetAy.class));
                mNoMoneyRl.setVisibility(View.GONE);
                break;
            case R.id.tv_warfare_confirm:
                // With no reward index (a loaded reward that matches none of the choices), cancelling
                // sends the loaded reward back as it is.
                if (TextUtils.equals(isPublish, "0")) {
                    releaseWarfareInfo();
                } else {
                    // Publishing needs a highlighted reward cell; without one a toast asks for an
                    // amount and nothing is sent.
                    if (winnerCoinId < 0) {
                        ToastUtils.show(ReleaseWarfareActivity.this, "请选择胜者奖励金币数额");
                        return;
                    }
                    if (TextUtils.isEmpty(serviceArea)) {
                        ToastUtils.show(ReleaseWarfareActivity.this, "请选择游戏区服");
                        return;
                    }
                    // The balance check comes first; the release request is sent from
                    // getUserAccount only when the balance covers the reward.
                    getUserAccount();
                }
                break;
            case R.id.btn_right:
                // With isPublish "0" the match is already live, so this button shares it with the
                // loaded rewardCoin and matchId; otherwise it runs the same checks and submission
                // as the confirm button.
                if (TextUtils.equals(isPublish, "0")) {
                        new ShareAction(ReleaseWarfareActivity.this)
                                .setDisplayList(mShareList)
                                .withTitle(UserModel.getModel().getUser().getNickName() + "邀请你王者荣耀1V1对战")
                                .withText("赢我一局得" + rewardCoin + "金币,金币可兑换话费和Q币等好礼哦...")
                                .withTargetUrl("http://share.example/shareMatch.html?matchId=" + matchId)
                                .withMedia(new UMImage(ReleaseWarfareActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_for_share)))
                                .setListenerList(umShareListener)
                                .open();
                } else {
                    if (winnerCoinId < 0) {
                        ToastUtils.show(ReleaseWarfareActivity.this, "请选择胜者奖励金币数额");
                        return;
                    }
                    if (TextUtils.isEmpty(serviceArea)) {
                        ToastUtils.show(ReleaseWarfareActivity.this, "请选择游戏区服");
                        return;
                    }
                    getUserAccount();

                }
                break;
        }

    }

    /**
     * The order here fixes grid positions and so the values of winnerCoinId; for example, index 3
     * is "150".
     */
    private void initGridviewData() {
        mWinnerCoinList = new ArrayList<>();
        mWinnerCoinList.clear();
        mWinnerCoinList.add("50");
        mWinnerCoinList.add("80");
        mWinnerCoinList.add("120");
        mWinnerCoinList.add("150");
        mWinnerCoinList.add("200");
        mWinnerCoinList.add("300");
    }

    /**
     * Sets mRequestState before posting and clears it in both callbacks, so taps made while this
     * request is out do nothing. On code 1 it saves cashAccount and coinAccount into the stored
     * user, then compares the chosen reward with coinAccount. Example: reward "200" with a balance
     * of 150 opens the panel showing 150, while a balance of 300 goes on to releaseWarfareInfo.
     * Any other code ends without a message.
     */
    private void getUserAccount() {
        if (!mRequestState) {
            mRequestState = true;
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("version", "100");
            HttpUtil.post("account_getUserAccoutInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    // Cleared first, because releaseWarfareInfo, called further down, skips its
                    // request while mRequestState is true.
                    mRequestState = false;
                    Loger.debug("GET_USER_ACCOUNT:" + result);
                    JSONObject accountObj = JSON.parseObject(result);
                    if (accountObj.getIntValue("code") == 1) {
                        JSONObject dataObj = accountObj.getJSONObject("data");
                        accountObj = dataObj.getJSONObject("userAccountInfo");
                        //保存用户信息到本地
                        AppUserInfo getAccountBean = UserModel.getModel().getUser();
                        getAccountBean.setCashAccount(accountObj.getIntValue("cashAccount"));
                        getAccountBean.setCoinAccount(accountObj.getIntValue("coinAccount"));
                        UserModel.getModel().saveUser(getAccountBean);
                        Loger.debug("currentGiftCoin:" + mWinnerCoinList.get(winnerCoinId) + "账户余额" + accountObj.getIntValue("coinAccount"));
                        // Only a reward strictly greater than the balance opens the panel, so a
                        // reward equal to the balance is accepted.
                        if (Integer.valueOf(mWinnerCoinList.get(winnerCoinId)) > accountObj.getIntValue("coinAccount")) {
                            //余额不足，显示剩余金币
                            mNoMoneyRl.setVisibility(View.VISIBLE);
                            mNoMoneyBalanceTv.setText("(总余额：" + UserModel.getModel().getUser().getCoinAccount() + "金币)");
                        } else {
                            releaseWarfareInfo();
                        }

                    }
                }

                @Override
                public void onFailure(String error, String msg) {
                    mRequestState = false;
                }
            });
        }
    }

    /**
     * Posts the form with isPublish as the requested action, showing the loading view during the
     * call. The reward comes from the highlighted cell, or from the loaded rewardCoin when
     * winnerCoinId is -1. On code 1 it broadcasts "REALEASE_WAFARE" with isPublish and closes the
     * screen; the server's msg is shown as a toast after any parsed reply, successful or not.
     */
    private void releaseWarfareInfo() {
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("rewardCoin", (winnerCoinId < 0 ? rewardCoin : mWinnerCoinList.get(winnerCoinId)) + "")
                    .addParams("gameZone", serviceArea)
                    .addParams("declaration", mDeclarationEt.getText().toString() + "")
                    .addParams("isPublish", isPublish);
            HttpUtil.post("match_releaseMatchInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    cancelLoadingView();
                    Loger.debug("RELEASE_WARFARE:" + result);
                    JSONObject accountObj = JSON.parseObject(result);
                    if (accountObj.getIntValue("code") == 1) {
                        //发送广播
                        BroadcastManager.getInstance(ReleaseWarfareActivity.this).sendBroadcast("REALEASE_WAFARE", isPublish);
                        finish();
                    }
                    ToastUtils.show(ReleaseWarfareActivity.this, accountObj.getString("msg"));

                }

                @Override
                public void onFailure(String error, String msg) {
                    cancelLoadingView();
                    ToastUtils.show(ReleaseWarfareActivity.this, error);
                }
            });
        }
    }

    /**
     * Loads the user's existing match and maps it onto the form. Inside the try, an exception
     * stops the filling at that step: fields and views set before it keep their new values, and
     * the later ones stay as they were.
     */
    private void getWarfareInfo() {
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("version", "100");
            HttpUtil.post("match_getUserMatchInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    cancelLoadingView();
                    Loger.debug("GET_WARFARE_INFO:" + result);
                    JSONObject accountObj = JSON.parseObject(result);
                    if (accountObj.getIntValue("code") == 1) {
                        JSONObject dataObj = accountObj.getJSONObject("data");
                        accountObj = dataObj.getJSONObject("userMatchInfo");
                        try {
                            // Appending "" turns a missing field into the text "null"; a
                            // rewardCoin of "null" matches no grid cell below.
                            declaration = accountObj.getString("declaration") + "";
                            rewardCoin = accountObj.getString("rewardCoin") + "";
                            status = accountObj.getString("status") + "";
                            matchId = accountObj.getString("matchId") + "";
                            // The raw value is tested here, not the stored copy, so a missing
                            // declaration leaves the edit text as it was instead of showing
                            // "null".
                            if (!TextUtils.isEmpty(accountObj.getString("declaration"))) {
                                mDeclarationEt.setText(accountObj.getString("declaration"));
                            }
                            // setChecked runs the listener set in initWidget, which sets
                            // serviceArea again and unchecks the other box; a gameZone other than
                            // "1" or "2" leaves the zone as it was.
                            if (TextUtils.equals(accountObj.getString("gameZone"), "1")) {
                                serviceArea = "1";
                                mQQChoosed.setTextColor(ContextCompat.getColor(ReleaseWarfareActivity.this, R.color.blue));
                                mQQCb.setChecked(true);
                            } else if (TextUtils.equals(accountObj.getString("gameZone"), "2")) {
                                serviceArea = "2";
                                mWXChoosed.setTextColor(ContextCompat.getColor(ReleaseWarfareActivity.this, R.color.blue));
                                mWXCb.setChecked(true);
                            }
                            //重新设置布局（0草稿1发布中）
                            if (TextUtils.equals(accountObj.getString("isPublish"), "1")) {
                                // isPublish is set to the opposite of the loaded state: a
                                // published match makes the next submit a cancel ("0"), and a
                                // draft makes it a publish ("1").
                                mConfirmTv.setText("取消发布");
                                isPublish = "0";
                            } else {
                                mConfirmTv.setText("确认发布");
                                isPublish = "1";
                            }
                            // Highlights the cell whose amount equals the loaded rewardCoin; for
                            // example, "120" sets winnerCoinId to 2. With no match winnerCoinId
                            // stays -1, and releaseWarfareInfo then sends rewardCoin itself.
                            for (int i = 0; i < mWinnerCoinGv.getCount(); i++) {
                                if (mWinnerCoinList.get(i).equals(rewardCoin)) {
                                    Loger.debug("winnerCoinId" + winnerCoinId);
                                    winnerCoinId = i;
                                    TextView mChoosedTv = (TextView) (mWinnerCoinGv.getChildAt(i).findViewById(R.id.tv_coin_text));
                                    mChoosedTv.setTextColor(ContextCompat.getColor(ReleaseWarfareActivity.this, R.color.blue));
                                    break;
                                }
                            }
                            //根据发布状态设置右按钮
                            if (TextUtils.equals(isPublish, "0")) {
                                mRightBtn.setText("分享");
                            } else {
                                mRightBtn.setText("发布");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void onFailure(String error, String msg) {
                    cancelLoadingView();
                    ToastUtils.show(ReleaseWarfareActivity.this, error);
                }
            });
        }
    }

    /**
     * Writes each amount string into tv_coin_text; the adapter keeps no selection, since the
     * highlight colour is set on the cells by the click listener and getWarfareInfo.
     */
    public class WinnerCoinAdapter extends CommonAdapter<String> {

        public WinnerCoinAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String s) {
            holder.setText(R.id.tv_coin_text, s);
        }
    }


    /**
     * 将分享结果回调交给友盟处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分享
     */
    private final SHARE_MEDIA[] mShareList = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    /**
     * Handed to the share panel that the right button opens; each outcome shows a toast naming the
     * platform, and only onResult also records the "umshare_ok" analytics event.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Loger.debug("plat", "platform" + platform);
            //统计分享数据
            MobclickAgent.onEvent(ReleaseWarfareActivity.this,"umshare_ok");
            ToastUtils.show(ReleaseWarfareActivity.this, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(ReleaseWarfareActivity.this, platform + " 分享失败啦");
            // t may be null, so its message is logged only when it is present.
            if (t != null) {
                Loger.debug("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show(ReleaseWarfareActivity.this, platform + " 分享取消了");
        }
    };
}
