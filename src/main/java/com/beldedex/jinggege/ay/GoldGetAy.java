/*
 * Shows the user's coin balance and a set of recharge tiers, each of which opens PayAy. When the
 * screen is built and on each restart, the balance comes from the cached user. On each resume a
 * fresh server query replaces it and also saves the new cash and coin values to UserModel and
 * MeModel. The isFinish extra decides whether the screen closes after it hands off to PayAy.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.AppUserInfo;
import com.beldedex.jinggege.model.MeModel;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class GoldGetAy extends BaseAy {

    @Bind(R.id.tv_title)        TextView         mTitleTv;
    @Bind(R.id.layout_top)      RelativeLayout   mTopRl;
    @Bind(R.id.tv_gold)         TextView         mGoldTv;

    /**
     * Read from the isFinish extra in initData. When it is true, the screen closes as soon as
     * PayAy starts, so leaving PayAy goes back to the screen that opened this one.
     */
    private boolean mIsFinish = false;

    @Override
    public void setView() {
        setContentView(R.layout.ay_gold_get);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return, for example from PayAy, the cached balance shows at once. onResume follows
        // onRestart and then asks the server for the current figure.
        mGoldTv.setText("" + UserModel.getModel().getUser().getCoinAccount());
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mTitleTv.setText(getResources().getString(R.string.gold_get));
        mGoldTv.setText("" + UserModel.getModel().getUser().getCoinAccount());
    }

    @Override
    public void initData() {
        mIsFinish = getIntent().getBooleanExtra("isFinish", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the balance is queried again after each return from PayAy.
        // The mRequestState guard drops the call while a query is still pending.
        getUserAccount();
    }

    @OnClick({R.id.imb_left, R.id.btn_pay18, R.id.btn_pay68, R.id.btn_pay128, R.id.btn_pay268, R.id.btn_pay588, R.id.btn_pay998, R.id.btn_pay3298})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            // The tiers map to serials 1 to 7 in ascending order of the number in the button id:
            // pay18 is 1, pay268 is 4 and pay3298 is 7.
            case R.id.btn_pay18:
                goldPay(1);
                break;
            case R.id.btn_pay68:
                goldPay(2);
                break;
            case R.id.btn_pay128:
                goldPay(3);
                break;
            case R.id.btn_pay268:
                goldPay(4);
                break;
            case R.id.btn_pay588:
                goldPay(5);
                break;
            case R.id.btn_pay998:
                goldPay(6);
                break;
            case R.id.btn_pay3298:
                goldPay(7);
                break;
        }
    }

    /**
     * 金币支付
     * @param serial       充值档位序号
     */
    private void goldPay(int serial) {
        Intent intent = new Intent(this, PayAy.class);
        // order_way is always 1 on this screen, and only the serial changes.
        intent.putExtra("order_way", 1);
        intent.putExtra("order_serial", serial);
        startActivity(intent);
        if (mIsFinish) {
            finish();
        }
    }

    /**
     * 获取用户账户信息
     */
    private void getUserAccount() {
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
                // A code other than 1 leaves the displayed balance unchanged.
                if (data.getIntValue("code") == 1) {
                    JSONObject accountInfo = data.getJSONObject("data").getJSONObject("userAccountInfo");
                    AppUserInfo getAccountBean = UserModel.getModel().getUser();
                    getAccountBean.setCashAccount(accountInfo.getIntValue("cashAccount"));
                    getAccountBean.setCoinAccount(accountInfo.getIntValue("coinAccount"));
                    UserModel.getModel().saveUser(getAccountBean);
                    mGoldTv.setText("" + accountInfo.getIntValue("coinAccount"));

                    // MeModel keeps the same values as strings, alongside the integer copies saved
                    // in UserModel.
                    MeModel.getModel().setCash("" + accountInfo.getIntValue("cashAccount"));
                    MeModel.getModel().setCoin("" + accountInfo.getIntValue("coinAccount"));

                }
            }

            @Override
            public void onFailure(String errorString, String responseString) {
                // On failure only the guard is cleared, so the cached figure stays on screen until
                // the next resume.
                mRequestState = false;
            }
        });
    }
}
