/*
 * Runs the first step of a password reset: the user enters a phone number, requests a verification
 * code, and submits it for checking before moving to ForgetSecondActivity with that phone number.
 * A 60-second CountDownTimer drives the code button's label. The button's clickable flag doubles
 * as the state that blocks resending while the countdown runs. Both server calls go through
 * HttpUtil.post with form params, are skipped while mRequestState is true, and on failure cancel
 * the timer, run onFinish by hand and re-enable the button.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.model.RegisterModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.SystemTool;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class ForgetFirstActivity extends BaseAy {
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.edit_phone)
    EditText mPhoneEdit;
    @Bind(R.id.edit_code)
    EditText mCodeEdit;
    @Bind(R.id.imb_clean)
    ImageButton mCleanImb;
    @Bind(R.id.btn_code)
    Button mCodeBtn;
    /**
     * judgeCode uses this to check the typed code; a non-empty result is shown as the error
     * message.
     */
    private RegisterModel mModel = new RegisterModel();
    /**
     * Created in initData and used by onClick, both request callbacks and onDestroy, so initData
     * must run before any of them.
     */
    private CountDownTimer mDownTimer;

    @Override
    public void setView() {
        setContentView(R.layout.ay_forget_first);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.reset_pwd));
        // Prefills the phone from the saved "userAccount" preference, or empty if there is none.
        // The watcher is added afterwards, so this prefill does not change the clear button's
        // visibility.
        mPhoneEdit.setText(PreferencesUtils.getString(this, "userAccount", ""));
        mPhoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the clear button whenever the field has text and hides it when the field
                // empties, e.g. deleting the last digit leaves length 0 and hides it.
                if (s.length() > 0) {
                    mCleanImb.setVisibility(View.VISIBLE);
                } else {
                    mCleanImb.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // 60 000 ms in total with 1 000 ms ticks; onTick labels the button with the integer
        // division of the remaining milliseconds, e.g. 59 999 ms shows 59.
        mDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeBtn.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Resets the label and re-enables the button. The code also calls this by hand
                // after cancel(), because cancel() alone does not run onFinish and would leave the
                // countdown text showing.
                mCodeBtn.setText("获取验证码");
                mCodeBtn.setClickable(true);
            }
        };

    }

    @OnClick({R.id.imb_left, R.id.imb_clean, R.id.btn_code, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.imb_clean:
                mPhoneEdit.setText("");
                break;
            case R.id.btn_code:
                // The button is non-clickable while the countdown runs, so this check blocks a
                // second code request until onFinish or a failure resets it.
                if (mCodeBtn.isClickable()) {
                    String phone = mPhoneEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(ForgetFirstActivity.this, "手机号码不能为空！");
                    } else {
                        // The button is disabled and the timer started before getCode runs, so the
                        // countdown shows even while the request is pending; getCode's callbacks
                        // undo this when the send fails.
                        mCodeBtn.setClickable(false);
                        mDownTimer.start();
                        getCode();
                    }

                }
                break;
            case R.id.btn_next:
                // Next submits whatever code is typed; it does not require a code to have been
                // requested first.
                judgeCode();
                break;
            default:
                break;
        }
    }


    /**
     * Checks the phone, then lets mModel.verifyCode judge the typed code. Only when both pass and
     * mRequestState is false does it post user_verifyUserInfo with version, phone, device info and
     * code.
     */
    private void judgeCode() {

        String phoneStr = mPhoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.show(ForgetFirstActivity.this, "手机号码不能为空！");
        } else {
            String codeStr = mModel.verifyCode(mCodeEdit.getText().toString().trim());
            if (!TextUtils.isEmpty(codeStr)) {
                ToastUtils.show(this, codeStr);
            } else {
                if (!mRequestState) {
                    showLoadingView();
                    String codeEditStr = mCodeEdit.getText().toString().trim();
                    PostFormBuilder judgeParams = OkHttpUtils.post()
                            .addParams("version", "100")
                            .addParams("phoneNum", "" + mPhoneEdit.getText().toString().trim())
                            .addParams("imei", SystemTool.getDeviceInfo())
                            .addParams("verifyCode", "" + (TextUtils.isEmpty(codeEditStr) ? "" : codeEditStr));
                    HttpUtil.post("user_verifyUserInfo", judgeParams, new HttpCallback() {

                        @Override
                        public void onSuccess(String t) {
                            cancelLoadingView();
                            Loger.debug("forgetOne---" + t);

                            // The reply is read as a JSON object with an integer "code" and a
                            // string "msg", and code 1 is treated as success.
                            JSONObject json = JSON.parseObject(t);
                            // Every verification reply ends the countdown and re-enables the code
                            // button, whether or not the code was accepted, so the user can
                            // request a fresh one.
                            mDownTimer.cancel();
                            mDownTimer.onFinish();
                            mCodeBtn.setClickable(true);
                            ToastUtils.show(ForgetFirstActivity.this, json.getString("msg"));
                            if (json.getIntValue("code") == 1) {
                                // Only code 1 moves on; the msg toast has already been shown in
                                // every case.
                                nextStep();
                            }
                        }

                        @Override
                        public void onFailure(String strMsg, String errorNo) {
                            mDownTimer.cancel();
                            mDownTimer.onFinish();
                            mCodeBtn.setClickable(true);
                            cancelLoadingView();
                            ToastUtils.show(ForgetFirstActivity.this, strMsg);
                        }

                    });
                }
            }
        }

    }

    /**
     * Hands the trimmed phone to ForgetSecondActivity under the extra key "toSecondIntent", which
     * that screen reads in initWidget. This activity is not finished here.
     */
    private void nextStep() {
        Intent toSecondIntent = new Intent();
        toSecondIntent.setClass(this, ForgetSecondActivity.class);
        toSecondIntent.putExtra("toSecondIntent", mPhoneEdit.getText().toString().trim());
        startActivity(toSecondIntent);
    }

    /**
     * Requests a code for the typed phone from code_sendIdentifyCode, with the type param fixed at
     * "3"; nothing is sent while mRequestState is true.
     */
    private void getCode() {
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder builder = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("type", "3")
                    .addParams("phoneNum", "" + mPhoneEdit.getText().toString().trim());
            HttpUtil.post("code_sendIdentifyCode", builder, new HttpCallback() {

                @Override
                public void onSuccess(String t) {
                    Loger.debug("getCode---" + t);

                    JSONObject json = JSON.parseObject(t);
                    // Any code other than 1 stops the countdown so the user can retry at once; on
                    // 1 the countdown keeps running to block resends.
                    if (json.getIntValue("code") != 1) {
                        mDownTimer.cancel();
                        mDownTimer.onFinish();
                        mCodeBtn.setClickable(true);
                    }

                    cancelLoadingView();
                    ToastUtils.show(ForgetFirstActivity.this, json.getString("msg"));

                }

                @Override
                public void onFailure(String strMsg, String errorNo) {
                    // A failed request resets the button the same way as a rejected reply.
                    mDownTimer.cancel();
                    mDownTimer.onFinish();
                    mCodeBtn.setClickable(true);
                    cancelLoadingView();
                    ToastUtils.show(ForgetFirstActivity.this, strMsg);
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        mModel = null;
        // Cancelling stops further ticks from writing to the button once the screen is being
        // destroyed.
        mDownTimer.cancel();
        mDownTimer.onFinish();
        super.onDestroy();
    }
}
