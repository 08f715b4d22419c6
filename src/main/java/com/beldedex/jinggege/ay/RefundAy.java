/*
 * Collects a refund request for one order: the order id comes from the launching Intent, the user
 * picks one of three reasons and writes a description. The reason index in mReason drives both the
 * radio-style button backgrounds and the reason text sent to the server. Submitting needs at least
 * 15 characters after trimming, and an accepted response sets result code 118 and closes the
 * screen.
 */
package com.beldedex.jinggege.ay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 退款申请
 */

public class RefundAy extends BaseAy {

    @Bind(R.id.tv_title)
    TextView mTitleTv;                // 标题

    @Bind(R.id.btn_refound_provided)
    Button mProvidedBtn;            //未提供
    @Bind(R.id.btn_refound_not_enough)
    Button mNotEnoughBtn;            //时长不足
    @Bind(R.id.btn_refound_abuse)
    Button mAbuseBtn;                //恶意辱骂

    @Bind(R.id.edit_refound)
    EditText mRefoundeEt;            //具体描述

    @Bind(R.id.btn_refound_commit)
    Button mCommitBtn;                //提交

    /**
     * Index 0, 1 or 2 of the chosen reason; refreshState and getReason both read it with the same
     * numbering, and initWidget starts it at 0.
     */
    private int mReason;        //退款原因
    private String mOrderId = "";        //订单号

    @Override
    public void setView() {
        setContentView(R.layout.ay_refund_application);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.refound_application));
        mReason = 0;
        refreshState(mReason);
    }

    @Override
    public void initData() {
        // Without an orderId extra the screen finishes at once and mOrderId keeps its initial
        // value.
        if (TextUtils.isEmpty(getIntent().getStringExtra("orderId"))) {
            this.finish();
        } else {
            mOrderId = getIntent().getStringExtra("orderId");
            Loger.debug(mOrderId);
        }
    }

    @OnClick({R.id.rl_refound_provided, R.id.rl_refound_not_enough, R.id.rl_refound_abuse, R.id.btn_refound_commit,
            R.id.imb_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.rl_refound_provided:            //未提供
                mReason = 0;
                refreshState(mReason);
                break;
            case R.id.rl_refound_not_enough:        //时长不足
                mReason = 1;
                refreshState(mReason);
                break;
            case R.id.rl_refound_abuse:                //恶意辱骂
                mReason = 2;
                refreshState(mReason);
                break;
            case R.id.btn_refound_commit:            //提交
                // Length is checked after trimming but the untrimmed text is sent; for example 14
                // letters surrounded by spaces are rejected, since the trimmed length 14 is below
                // 15.
                if (mRefoundeEt.getText().toString().trim().length() < 15) {
                    ToastUtils.show(this, "具体描述不得少于15字");
                } else {
                    requestRefund(mOrderId, mReason, mRefoundeEt.getText().toString());
                }
                break;
        }
    }

    /**
     * 刷新退款原因
     *
     * @param index 所点击原因
     */
    private void refreshState(int index) {
        // Exactly one of the three buttons gets the selected background; index 1, for example,
        // marks mNotEnoughBtn and clears the other two, while any other index changes nothing.
        switch (index) {
            case 0:
                mProvidedBtn.setBackgroundResource(R.mipmap.ic_circle_selected);
                mNotEnoughBtn.setBackgroundResource(R.mipmap.ic_circle_unselect);
                mAbuseBtn.setBackgroundResource(R.mipmap.ic_circle_unselect);
                break;
            case 1:
                mProvidedBtn.setBackgroundResource(R.mipmap.ic_circle_unselect);
                mNotEnoughBtn.setBackgroundResource(R.mipmap.ic_circle_selected);
                mAbuseBtn.setBackgroundResource(R.mipmap.ic_circle_unselect);
                break;
            case 2:
                mProvidedBtn.setBackgroundResource(R.mipmap.ic_circle_unselect);
                mNotEnoughBtn.setBackgroundResource(R.mipmap.ic_circle_unselect);
                mAbuseBtn.setBackgroundResource(R.mipmap.ic_circle_selected);
                break;
        }
    }

    /**
     * 获取退款原因
     *
     * @param index 所点击原因
     * @return 退款原因
     */
    private String getReason(int index) {
        String reason = "";
        // Turns the index into the reason text the server receives; 2, for example, gives the
        // abuse wording.
        switch (index) {
            case 0:
                reason = "未提供服务";
                break;
            case 1:
                reason = "服务时长不足";
                break;
            case 2:
                reason = "服务过程中出现恶意辱骂等行为";
                break;
        }
        return reason;
    }

    /**
     * 申请退款
     */
    private void requestRefund(final String order_id, final int refund_reason, String remark) {
        // A second tap while a request is pending is dropped, since mRequestState is set here and
        // cleared only in the callbacks.
        if (!mRequestState) {
            mRequestState = true;
            showLoadingView();
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("orderId", order_id)
                    .addParams("refundReason", getReason(refund_reason))
                    .addParams("remark", remark)
                    .addParams("version", "100");

            HttpUtil.post("order_applyRefund", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("APPLY_REFUND:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    cancelLoadingView();
                    // The toast comes before the code check, so the server message appears on
                    // rejection as well as acceptance.
                    ToastUtils.show(RefundAy.this, data.getString("msg"));
                    if (data.getIntValue("code") == 1) {
                        // Result code 118 tells the caller that the refund was accepted before
                        // this screen finishes.
                        setResult(118);
                        RefundAy.this.finish();
                    }
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // On failure the screen stays open and the flag is cleared, so the user can
                    // submit again.
                    cancelLoadingView();
                    ToastUtils.show(RefundAy.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }
}
