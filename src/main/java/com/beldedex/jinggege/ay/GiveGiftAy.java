/*
 * Lets the user pick a gift from a grid and send it to another user, paid in coins. The screen
 * needs user_id and gift_category extras in its intent. Tapping a grid cell stores its position
 * and opens a confirm panel. Confirming refreshes the account from the server, and the send
 * request is made only if the balance covers MeModel's price for that gift. A low balance or a
 * rejected send opens a second panel that offers a recharge through GoldGetAy, and the back key
 * closes an open panel before it leaves the screen.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.GiftAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.AppUserInfo;
import com.beldedex.jinggege.bean.YaoyueGiftBean;
import com.beldedex.jinggege.model.MeModel;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.model.YaoyueModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;

public class GiveGiftAy extends BaseAy {
    /* 礼物可见目标 */
    public static final int GIFT_TRENDS  = 0; // 动态
    /**
     * These values arrive in the gift_category extra and are sent unchanged as giftAccess. A
     * successful send returns a result to the caller only for GIFT_MSG.
     */
    public static final int GIFT_MSG     = 1;
    public static final int GIFT_XIEHOU  = 2;
    public static final int GIFT_YAOYUE  = 3; // 邀约

    public static final String GIFT_CATEGORY = "gift_category";

    @Bind(R.id.tv_title)            TextView         mTitleTv;
    @Bind(R.id.layout_top)          RelativeLayout   mTopRl;
    @Bind(R.id.gv_gift)             GridView         mGiftGv;
    @Bind(R.id.iv_gift_give)        ImageView        mGiftGiveIv;
    @Bind(R.id.tv_gift_give)        TextView         mGiftGiveTv;
    @Bind(R.id.rl_gift_verify)      RelativeLayout   mGiftGiveVerifyRl;

    @Bind(R.id.tv_nomoney_balance)  TextView         mNoMoneyBalanceTv;
    @Bind(R.id.rl_nomoney)          RelativeLayout   mNoMoneyRl;

    private ArrayList<YaoyueGiftBean> mGifts;
    private GiftAdapter               mAdapter;
    /**
     * Sent as buserId. If the extra is empty, initData closes the screen.
     */
    private String                    mUserId           = "";   // 被赠送人ID
    /**
     * A value of -1 means the extra was missing, and initData then closes the screen.
     */
    private int                       mGiftCategory     = -1;   // 礼物可见目标
    private YaoyueModel               mModel            = new YaoyueModel();
    /**
     * Zero-based grid position of the selected gift, or -1 until one is tapped. Plus one it is the
     * server gift id and the position in MeModel's 1-based price table.
     */
    private int                       mCheckPosition    = -1;

    @Override
    public void setView() {
        setContentView(R.layout.ay_givegift);
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mTitleTv.setText(getResources().getString(R.string.give_gift));
        mGiftGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position also indexes mGifts, so the grid and mGifts must stay in the same
                // order. The confirm panel then shows that gift's name, price and tray image.
                mCheckPosition = position;
                mGiftGiveVerifyRl.setVisibility(View.VISIBLE);
                mGiftGiveTv.setText(mGifts.get(position).getName() + "一个，共" + mGifts.get(position).getPrice() + "金币");
                mGiftGiveIv.setImageResource(mGifts.get(position).getGiftTray());
            }
        });
    }

    @Override
    public void initData() {
        mUserId = getIntent().getStringExtra("user_id");
        mGiftCategory = getIntent().getIntExtra("gift_category", -1);
        // Without a recipient or a category, the screen closes before mGifts and the adapter are
        // set, so the grid stays empty.
        if (TextUtils.isEmpty(mUserId) || mGiftCategory == -1) {
            finish();
        } else {
            // The adapter receives this same list, so grid positions match list indexes.
            mGifts = mModel.getGift();
            mAdapter = new GiftAdapter(this, mGifts, R.layout.adapter_yaoyue_gift);
            mGiftGv.setAdapter(mAdapter);
        }
    }

    @OnClick({R.id.imb_left, R.id.btn_giftgive_ok, R.id.btn_giftgive_cancel, R.id.rl_gift_verify, R.id.imb_nomoney_close, R.id.btn_nomoney_pay, R.id.rl_nomoney})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.btn_giftgive_ok:
                // The range check stops a request when nothing has been tapped (-1) or when the
                // position falls outside the list.
                if (mCheckPosition >= 0 && mCheckPosition <= mGifts.size() - 1) {
                    getUserAccount();
                }
                break;
            case R.id.btn_giftgive_cancel:
            // Tapping the panel's background closes it just like the cancel button. The no-money
            // panel below works the same way.
            case R.id.rl_gift_verify:
                mGiftGiveVerifyRl.setVisibility(View.GONE);
                break;
            case R.id.imb_nomoney_close:
            case R.id.rl_nomoney:
                mNoMoneyRl.setVisibility(View.GONE);
                break;
            case R.id.btn_nomoney_pay:
                // GoldGetAy is started without the isFinish extra, so it stays open after it
                // launches a payment. The no-money panel is hidden before this screen comes back.
                startActivity(new Intent(GiveGiftAy.this, GoldGetAy.class));
                mNoMoneyRl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // isShown also requires every ancestor to be visible. The confirm panel is checked first,
        // so each back press closes at most one panel.
        if (mGiftGiveVerifyRl.isShown()) {
            mGiftGiveVerifyRl.setVisibility(View.GONE);
        } else if (mNoMoneyRl.isShown()) {
            mNoMoneyRl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 获取用户账户信息
     * 如果账户余额不足则直接弹出金额不足提示(无需进行赠送礼物操作)
     */
    private void getUserAccount() {
        // While a request is in flight this call does nothing, so repeated confirm taps send one
        // account query. Both callbacks clear the flag inherited from BaseAy.
        if (mRequestState) {
            return;
        }
        mRequestState = true;
        PostFormBuilder params = OkHttpUtils.post().addParams("version", "100");
        HttpUtil.post("account_getUserAccoutInfo", params, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                mRequestState = false;
                Loger.debug("GET_USER_ACCOUNT:" + responseString);
                JSONObject data = JSON.parseObject(responseString);
                // Any other code leaves both panels as they are and sends nothing.
                if (data.getIntValue("code") == 1) {
                    JSONObject accountInfo = data.getJSONObject("data").getJSONObject("userAccountInfo");
                    AppUserInfo getAccountBean = UserModel.getModel().getUser();
                    // The fresh cash and coin values are written into the cached user and saved,
                    // so the no-money text below and GoldGetAy read the new balance.
                    getAccountBean.setCashAccount(accountInfo.getIntValue("cashAccount"));
                    getAccountBean.setCoinAccount(accountInfo.getIntValue("coinAccount"));
                    UserModel.getModel().saveUser(getAccountBean);

                    // 账户金额赠送礼物检查
                    int currentGiftCoin = MeModel.getModel().getGiftPrice(mCheckPosition + 1);
                    Loger.debug("currentGiftCoin:" + currentGiftCoin + "账户余额" + accountInfo.getIntValue("coinAccount"));
                    // For example, tapping the third cell sets mCheckPosition to 2, so the price
                    // of gift 3 is compared with coinAccount. With a price of 50 and a balance of
                    // 30, nothing is sent and the no-money panel opens showing 30.
                    if (currentGiftCoin > accountInfo.getIntValue("coinAccount")) {
                        // 送礼物不足提示
                        mGiftGiveVerifyRl.setVisibility(View.GONE);
                        mNoMoneyRl.setVisibility(View.VISIBLE);
                        mNoMoneyBalanceTv.setText("(总余额：" + UserModel.getModel().getUser().getCoinAccount() + "金币)");
                    } else {
                        // 正常发送礼物
                        sendGiftRequest(mCheckPosition);
                    }
                }
            }

            @Override
            public void onFailure(String errorString, String responseString) {
                mRequestState = false;
            }
        });
    }

    /**
     * 发送礼物请求
     * @param giftId    礼物ID
     */
    private void sendGiftRequest(final int giftId) {
        // getUserAccount resets mRequestState before it calls this method, so the guard passes on
        // that path.
        if (mRequestState) {
            return;
        }
        showLoadingView();
        // The grid position becomes the 1-based gift id here, so position 0 sends giftId 1.
        // giftAccess carries the category.
        PostFormBuilder params = OkHttpUtils.post().addParams("giftId", (giftId + 1) + "")
                .addParams("buserId", mUserId)
                .addParams("giftAccess", mGiftCategory + "")
                .addParams("version", "100");
        HttpUtil.post("gift_sendUserGift", params, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("sendGift:" + responseString);
                JSONObject data = JSON.parseObject(responseString);
                if (data.getIntValue("code") == 1) {
                    int afterCoin = data.getJSONObject("data").getIntValue("coinAccount");
                    // The balance returned after the send replaces the cached coin count.
                    UserModel.getModel().getUser().setCoinAccount(afterCoin);
                    mGiftGiveVerifyRl.setVisibility(View.GONE);
                    // For a message gift, the caller receives result code 109 with the same
                    // 1-based gift id, as a string, under "gift". For other categories the screen
                    // just finishes.
                    if (mGiftCategory == GiveGiftAy.GIFT_MSG) {
                        Intent intent = new Intent();
                        intent.putExtra("gift", (giftId + 1) + "");
                        setResult(109, intent);
                    }
                    finish();
                } else {
                    // 送礼物失败提示
                    mGiftGiveVerifyRl.setVisibility(View.GONE);
                    // Any code other than 1 is shown as the low-balance panel, using the balance
                    // cached by the account query.
                    mNoMoneyRl.setVisibility(View.VISIBLE);
                    mNoMoneyBalanceTv.setText("(总余额：" + UserModel.getModel().getUser().getCoinAccount() + "金币)");
                }
                // This runs on both branches. On success it comes after finish(), which only
                // schedules the close.
                cancelLoadingView();
            }

            @Override
            public void onFailure(String errorString, String responseString) {
                // A failed request only hides the loading view and shows the error text, and the
                // confirm panel stays open for another try.
                cancelLoadingView();
                ToastUtils.show(GiveGiftAy.this, errorString);
            }
        });
    }

}
