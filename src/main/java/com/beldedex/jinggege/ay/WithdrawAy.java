/*
 * Shows the withdrawal form and sends the request. initWidget sets the title bar, fills the name
 * and account fields from the values saved after the last successful withdrawal, and renders two
 * rule lines with red HTML highlights. initData reads the drawType and balance extras. drawType
 * sets the title and goes with the request. The balance becomes mBalance, the limit the amount is
 * checked against. The withdraw button runs the checks in onClick and then postWithdraw. On a
 * server code of 1, postWithdraw stores the name and account and closes the screen.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.StringUtil;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 提现
 */
public class WithdrawAy extends BaseAy {

    @Bind(R.id.layout_top)
    RelativeLayout mTopRl;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.btn_right)
    Button mRightBtn;
    @Bind(R.id.tv_balance)
    TextView mBalanceTv;
    @Bind(R.id.edit_money)
    EditText mMoneyEdit;
    @Bind(R.id.edit_name)
    EditText mNameEdit;
    @Bind(R.id.edit_account)
    EditText mAccountEdit;
    @Bind(R.id.tv_explain1)
    TextView mExplain1;
    @Bind(R.id.tv_explain2)
    TextView mExplain2;
    @Bind(R.id.btn_withdraw)
    Button mWithdrawBtn;

    /**
     * Upper limit for the amount the user enters. It stays 0 when the balance extra cannot be
     * parsed, so every positive amount then fails the "exceeds" check.
     */
    private int mBalance = 0;

    /**
     * Decides the title ("0" or "1"), is sent as a request parameter, and is passed on to the
     * history screen.
     */
    private String drawType = "0"; // 默认为提现金币

    @Override
    public void setView() {
        setContentView(R.layout.ay_withdraw);
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mTitleTv.setText(getResources().getString(R.string.withdraw));
        mRightBtn.setText(getResources().getString(R.string.withdraw_history));
        mRightBtn.setVisibility(View.VISIBLE);

        // Empty the first time; later holds the values saved in postWithdraw after a request with
        // code 1.
        mNameEdit.setText(PreferencesUtils.getString(this, "ZFB_NAME", ""));
        mAccountEdit.setText(PreferencesUtils.getString(this, "ZFB_ACCOUNT", ""));

        // The font tags are markup that StringUtil.fromHtml turns into styled text, so the day and
        // time parts show in red.
        StringBuilder str1 = new StringBuilder("");
        str1.append("1、");
        str1.append("<font color=\'#FE352F\'>");
        str1.append("每周一、周四");
        str1.append("</font>");
        str1.append("任意时间操作提现申请，次日");
        str1.append("<font color=\'#FE352F\'>");
        str1.append("22:00之前");
        str1.append("</font>");
        str1.append("到账您支付宝账户。");
        mExplain1.setText(StringUtil.fromHtml(str1.toString()));

        StringBuilder str2 = new StringBuilder("");
        str2.append("2、请填写");
        str2.append("<font color=\'#FE352F\'>");
        str2.append("有效的支付宝账号及真实姓名");
        str2.append("</font>");
        str2.append("，并确认该账号已通过");
        str2.append("<font color=\'#FE352F\'>");
        str2.append("支付宝实名认证");
        str2.append("</font>");
        str2.append("。");
        mExplain2.setText(StringUtil.fromHtml(str2.toString()));
    }

    @Override
    public void initData() {
        // Without a drawType extra the screen closes. The else branch skips the rest, so neither
        // title nor balance is set.
        if (getIntent().getStringExtra("drawType")==null) {
            finish();
        }else {
            drawType = getIntent().getStringExtra("drawType");
            Loger.debug("drawType" + drawType);

            // A value other than "0" or "1" matches neither case and leaves the title as it was.
            switch (drawType){
                case "0":
                    mTitleTv.setText("提取金币");
                    break;
                case "1":
                    mTitleTv.setText(getResources().getString(R.string.withdraw));
                    break;
            }

            // The extra holds an integer string, so "35" shows as 35元; an empty or decimal one,
            // which MyWalletActivity passes on as it came, shows as 0元.
            try {
                // A missing extra also ends up as 0, because Integer.valueOf(null) throws
                // NumberFormatException.
                mBalance = Integer.valueOf(getIntent().getStringExtra("balance"));
            } catch (NumberFormatException e) {
                mBalance = 0;
            }
            mBalanceTv.setText(mBalance + "元");
        }
    }

    @OnClick({R.id.imb_left, R.id.btn_withdraw, R.id.imb_account,
            R.id.btn_right, R.id.ll_zfb_bill})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.imb_account:
                startActivity(new Intent(this, ZfbAccountSeeAy.class));
                break;
            case R.id.ll_zfb_bill:
                startActivity(new Intent(this, ZfbBillSeeAy.class));
                break;
            case R.id.btn_withdraw:
                // The checks run in order and only the first that fails shows a toast. With
                // mBalance 35: empty input gives "请输入金额", "0" gives the no-balance message, "50"
                // gives "超出可提现金额", and "20" with name and account filled goes on to postWithdraw.
                if (TextUtils.isEmpty(mMoneyEdit.getText().toString().trim())) {
                    ToastUtils.show(this, "请输入金额！");
                } else if (Integer.valueOf(mMoneyEdit.getText().toString().trim()) <= 0) {
                    ToastUtils.show(this, "您没有可提现的余额！");
                } else if (Integer.valueOf(mMoneyEdit.getText().toString().trim()) > mBalance) {
                    ToastUtils.show(this, "超出可提现金额！");
                } else if (TextUtils.isEmpty(mNameEdit.getText().toString().trim())) {
                    ToastUtils.show(this, "请输入姓名！");
                } else if (TextUtils.isEmpty(mAccountEdit.getText().toString().trim())) {
                    ToastUtils.show(this, "请输入账号！");
                } else {
                    postWithdraw();
                }
                break;
            case R.id.btn_right:
                Intent intent = new Intent();
                intent.setClass(this,WithdrawRecordAy.class);
                // Sends the same drawType so the history lists the same kind of withdrawals.
                intent.putExtra("drawType",drawType);
                startActivity(intent);
                break;
        }
    }

    private void postWithdraw() {
        // While mRequestState is set, a click sends nothing.
        if (!mRequestState) {
            showLoadingView();
            // The fields are read and trimmed again here, so the values sent are the ones just
            // checked in onClick.
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("drawCash", mMoneyEdit.getText().toString().trim())
                    .addParams("alipayName", mNameEdit.getText().toString().trim())
                    .addParams("alipayNum", mAccountEdit.getText().toString().trim())
                    .addParams("drawType",drawType)
                    .addParams("version", "100");
            HttpUtil.post("withdraw_userWithDrawApply", params, new HttpCallback() {
                @Override
                public void onSuccess(String string) {
                    Loger.debug("drawcash/addDrawCash:" + string);
                    JSONObject data = JSON.parseObject(string);

                    // The loading view is hidden on every parsed response, success or not, before
                    // the server's msg is shown.
                    cancelLoadingView();
                    ToastUtils.show(WithdrawAy.this, data.getString("msg"));
                    // Only code 1 counts as success: the name and account are saved for next time
                    // and the screen closes. Any other code keeps the form open with its input, so
                    // the user can retry.
                    if (data.getIntValue("code") == 1) {
                        PreferencesUtils.putString(WithdrawAy.this, "ZFB_NAME", mNameEdit.getText().toString().trim());
                        PreferencesUtils.putString(WithdrawAy.this, "ZFB_ACCOUNT", mAccountEdit.getText().toString().trim());
                        finish();
                    }
                }

                @Override
                public void onFailure(String err, String string) {
                    // On a failed request only the loading view and a toast change; the fields
                    // keep their values.
                    cancelLoadingView();
                    ToastUtils.show(WithdrawAy.this, err);
                }
            });
        }
    }

}
