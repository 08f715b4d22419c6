/*
 * Lets a user attach a phone number to their account in two steps: request an SMS code, then
 * submit the number together with that code. onClick dispatches by view id. The code button checks
 * the phone field, starts the 60-second countdown built in initData, and calls getCode. The
 * confirm button runs judgeCode, which validates input and posts the bind request; on success it
 * stores the number, may open ServeTypeListAy, and closes the screen. The countdown timer is
 * shared between onClick, both network callbacks and onDestroy, and each of them resets the button
 * through it.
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
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.SystemTool;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 描述：绑定手机页面
 */
public class BindPhoneActivity extends BaseAy {
    @Bind(R.id.tv_title)
    TextView mTitleTv;//标题
    @Bind(R.id.edit_phone)
    EditText mPhoneEdit;//手机
    @Bind(R.id.edit_code)
    EditText mCodeEdit;//验证码
    @Bind(R.id.imb_clean)
    ImageButton mCleanImb;//清除按钮
    @Bind(R.id.btn_code)
    Button mCodeBtn;//获取验证码按钮
    @Bind(R.id.btn_next)
    Button mBindBtn;//绑定按钮
    /**
     * Supplies the code check used by judgeCode; onDestroy sets it to null.
     */
    private RegisterModel mModel = new RegisterModel();

    private CountDownTimer mDownTimer;//验证码倒计时
    /**
     * Starts as "2", but initWidget replaces it with the "bindType" intent extra, which is null
     * when that extra is absent. Only the value "1" changes what happens after a successful bind.
     */
    private String bindType = "2";

    @Override
    public void setView() {
        setContentView(R.layout.ay_bind_phone);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.bind_phone));
        mBindBtn.setText(getResources().getString(R.string.ok));
        bindType = getIntent().getStringExtra("bindType");
        Loger.debug("bindType" + bindType);
        // Shows the clear button only while the phone field holds at least one character. Emptying
        // the field, by hand or through the clear button, hides it again.
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mCleanImb.setVisibility(View.VISIBLE);
                } else {
                    mCleanImb.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // Counts down 60 seconds in 1-second ticks. onTick shows whole seconds left by integer
        // division: for example, 59800 ms remaining displays "59秒".
        mDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mCodeBtn.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the label and makes the button clickable again, which lets onClick
                // accept the next code request.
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
            case R.id.imb_clean://清除
                mPhoneEdit.setText("");
                break;
            case R.id.btn_code:
                // The button stays unclickable for the whole countdown, so this check ignores taps
                // until onFinish re-enables it. An empty or blank phone number shows a toast and
                // leaves the button and timer untouched.
                if (mCodeBtn.isClickable()) {
                    if (TextUtils.isEmpty(mPhoneEdit.getText().toString().trim())) {
                        ToastUtils.show(this, "手机号码不能为空！");
                        return;
                    }
                    // The button is disabled and the countdown started before the request goes
                    // out. getCode undoes both if the server refuses or the call fails.
                    mCodeBtn.setClickable(false);
                    mDownTimer.start();
                    getCode();
                }
                break;
            case R.id.btn_next:
                judgeCode();
                break;
        }
    }

    /**
     * 验证验证码
     */
    private void judgeCode() {
        // Checks run in order: the phone number first, then the code through
        // RegisterModel.verifyCode. Any non-empty result from verifyCode is shown as an error
        // message, and nothing is sent.
        if (TextUtils.isEmpty(mPhoneEdit.getText().toString().trim())) {
            ToastUtils.show(this, "手机号码不能为空！");
            return;
        }
        String codeStr = mModel.verifyCode(mCodeEdit.getText().toString().trim());
        if (!TextUtils.isEmpty(codeStr)) {
            ToastUtils.show(this, codeStr);
            return;
        }
        // The request is sent only while the inherited mRequestState flag is false; otherwise the
        // tap does nothing.
        if (!mRequestState) {
            showLoadingView();
            String smsCode = mCodeEdit.getText().toString().trim();
            PostFormBuilder builder = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("phoneNum", "" + mPhoneEdit.getText().toString().trim())
                    .addParams("imei", SystemTool.getDeviceInfo())
                    .addParams("verifyCode", "" + (TextUtils.isEmpty(smsCode) ? "" : smsCode));
            HttpUtil.post("user_bindUserMobile", builder, new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    Loger.debug("judgeCode---" + result);
                    JSONObject response = JSON.parseObject(result);
                    cancelLoadingView();
                    ToastUtils.show(BindPhoneActivity.this, response.getString("msg"));
                    // Only code 1 counts as success, and the server's msg is shown either way. On
                    // success the trimmed phone number is written to the current user and saved as
                    // "userAccount". With bindType "1" the service type list opens before this
                    // screen closes.
                    if (response.getIntValue("code") == 1) {
                        UserModel.getModel().getUser().setPhoneNum(mPhoneEdit.getText().toString().trim());
                        PreferencesUtils.putString(BindPhoneActivity.this, "userAccount", mPhoneEdit.getText().toString().trim());
                        if (TextUtils.equals(bindType, "1")) {
                            startActivity(new Intent(BindPhoneActivity.this, ServeTypeListAy.class));
                        }
                        finish();
                    }
                }

                @Override
                public void onFailure(String result, String errCode) {
                    cancelLoadingView();
                    ToastUtils.show(BindPhoneActivity.this, result);
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (!mRequestState) {

            showLoadingView();
            PostFormBuilder builder = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("type", "2")
                    .addParams("phoneNum", "" + mPhoneEdit.getText().toString().trim());
            HttpUtil.post("code_sendIdentifyCode", builder, new HttpCallback() {

                @Override
                public void onSuccess(String result) {
                    Loger.debug("getCode---" + result);
                    JSONObject response = JSON.parseObject(result);
                    // Any code other than 1 is handled as a refusal. The countdown is stopped and
                    // onFinish is called directly to reset the label, so the user can retry at
                    // once.
                    if (response.getIntValue("code") != 1) {
                        mDownTimer.cancel();
                        mDownTimer.onFinish();
                        mCodeBtn.setClickable(true);
                    }
                    cancelLoadingView();
                    ToastUtils.show(BindPhoneActivity.this, response.getString("msg"));
                }

                @Override
                public void onFailure(String result, String errCode) {
                    // A failed call resets the button the same way a refused one does.
                    mDownTimer.cancel();
                    mDownTimer.onFinish();
                    mCodeBtn.setClickable(true);
                    cancelLoadingView();
                    ToastUtils.show(BindPhoneActivity.this, result);
                }
            });


        }
    }

    @Override
    protected void onDestroy() {
        mModel = null;
        // Cancelling the timer stops further ticks from updating the button after the screen is
        // gone.
        mDownTimer.cancel();
        mDownTimer.onFinish();
        super.onDestroy();
    }
}
