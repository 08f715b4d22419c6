/*
 * Runs the first registration step. The user enters a phone number, asks for a verification code,
 * then submits the phone and code to register the phone. On a code of 1, the session id from the
 * response is stored in UserModel and the second step opens. A 60-second CountDownTimer drives the
 * code button and is shared by the click handler, both request callbacks and onDestroy. A tap
 * disables the button and starts the timer, while the timer's onFinish, a failed request or a
 * finished registration call re-enables it. mRequestState from the base class gates both network
 * calls.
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
import com.beldedex.jinggege.util.SystemTool;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class RegisterFirstActivity extends BaseAy {

    @Bind(R.id.tv_title)
    TextView    mTitleTv;

    @Bind(R.id.tv_title_child)
    TextView    mTitleChildTv;

    @Bind(R.id.edit_phone)
    EditText    mPhoneEdit;

    @Bind(R.id.edit_code)
    EditText    mCodeEdit;

    @Bind(R.id.imb_clean)
    ImageButton mCleanImb;

    @Bind(R.id.btn_code)
    Button      mCodeBtn;

    /**
     * Created in initData and then started, cancelled or finished from onClick, the callbacks and
     * onDestroy, so initData must have run before any of those.
     */
    private CountDownTimer mDownTimer;

    /**
     * Checks the entered code's format before the register request; it is set to null in
     * onDestroy.
     */
    private RegisterModel  mModel = new RegisterModel();

    @Override
    public void setView() {
        setContentView(R.layout.ay_register_first);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.register));
        mTitleChildTv.setText(getResources().getString(R.string.register_step_first));
        mPhoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The clear button is shown only while the phone field holds text; deleting the last
            // character gives length 0 and hides it.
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
        // Counts down 60000 ms, ticking every 1000 ms; integer division shows whole seconds left,
        // so 42500 ms remaining shows as 42.
        mDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeBtn.setText((millisUntilFinished / 1000 + "秒"));
            }

            // Restores the button label and makes it tappable again. The callbacks call this
            // directly after cancel because CountDownTimer.cancel does not run onFinish itself.
            @Override
            public void onFinish() {
                mCodeBtn.setText("获取验证码");
                mCodeBtn.setClickable(true);
            }
        };
    }

    @OnClick({R.id.imb_left, R.id.btn_code, R.id.btn_next, R.id.imb_clean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.imb_clean:
                mPhoneEdit.setText("");
                break;
            case R.id.btn_code:
                // The clickable flag marks a running countdown: while it is false, a tap sends no
                // new code request.
                if (mCodeBtn.isClickable()) {
                    if (TextUtils.isEmpty(mPhoneEdit.getText().toString().trim())) {
                        ToastUtils.show(this, "手机号码不能为空！");
                    } else {
                        // The button is disabled and the timer started before the request is sent,
                        // so a second tap during the request cannot send another.
                        mCodeBtn.setClickable(false);
                        mDownTimer.start();
                        getCode();
                    }
                }
                break;
            case R.id.btn_next:
                judgeCode();
                break;
            default:
                break;
        }
    }

    // 校验验证码
    private void judgeCode() {
        // Only emptiness of the phone number is checked here. verifyCode returns a message to show
        // when the code is rejected and an empty string when it passes.
        if (TextUtils.isEmpty(mPhoneEdit.getText().toString().trim())) {
            ToastUtils.show(this, "手机号码不能为空！");
        } else {
            String codeStr = mModel.verifyCode(mCodeEdit.getText().toString().trim());
            if (!TextUtils.isEmpty(codeStr)) {
                ToastUtils.show(this, codeStr);
            } else if (!mRequestState) {
                showLoadingView();
                // The form carries version, the trimmed phone number, the device info from
                // SystemTool and the trimmed code.
                PostFormBuilder judgeParams =
                        OkHttpUtils.post().addParams("version", "100")
                                .addParams("phoneNum", mPhoneEdit.getText().toString().trim() + "")
                                .addParams("imei", SystemTool.getDeviceInfo())
                                .addParams("verifyCode", (TextUtils.isEmpty(mCodeEdit.getText().toString().trim()) ? ""
                                        : mCodeEdit.getText().toString().trim()) + "");
                HttpUtil.post("register_userRegisterByPhone", judgeParams, new HttpCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        cancelLoadingView();
                        JSONObject data = JSON.parseObject(responseString);
                        Loger.debug("judgeCode---" + data.getString("msg"));
                        // The countdown is stopped and the button reset whatever code the server
                        // returns, so the user can ask for a new code after a failed attempt.
                        mDownTimer.cancel();
                        mDownTimer.onFinish();
                        mCodeBtn.setClickable(true);
                        JSONObject userData = data.getJSONObject("data");
                        // The session id is saved whenever a data object is present, even if the
                        // code below is not 1.
                        if (userData != null) {
                            UserModel.getModel().setCookies(userData.getString("sessionId"));
                        }
                        ToastUtils.show(RegisterFirstActivity.this, data.getString("msg"));
                        // Only code 1 moves on to the password step; any other code just shows the
                        // server message.
                        if (data.getIntValue("code") == 1) {
                            nextStep();
                        }
                    }

                    @Override
                    public void onFailure(String errorString, String responseString) {
                        mDownTimer.cancel();
                        mDownTimer.onFinish();
                        mCodeBtn.setClickable(true);
                        cancelLoadingView();
                        ToastUtils.show(RegisterFirstActivity.this, errorString);
                    }
                });
            }
        }
    }

    // 下一步
    private void nextStep() {
        startActivity(new Intent(this, RegisterSecondActivity.class));
    }

    // 获取验证码
    private void getCode() {
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder params =
                    OkHttpUtils.post().addParams("version", "100").addParams("type", "1")
                            .addParams("phoneNum", mPhoneEdit.getText().toString().trim() + "");
            HttpUtil.post("code_sendIdentifyCode", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("getCode---" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    // A code other than 1 means no code was sent, so the countdown is reset for a
                    // retry. On 1 the timer keeps running and the button stays disabled until it
                    // ends.
                    if (data.getIntValue("code") != 1) {
                        mDownTimer.cancel();
                        mDownTimer.onFinish();
                        mCodeBtn.setClickable(true);
                    }
                    cancelLoadingView();
                    ToastUtils.show(RegisterFirstActivity.this, data.getString("msg"));
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    mDownTimer.cancel();
                    mDownTimer.onFinish();
                    mCodeBtn.setClickable(true);
                    cancelLoadingView();
                    ToastUtils.show(RegisterFirstActivity.this, errorString);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and finished so no tick fires after the activity is gone, and the
        // button is left in its ready state.
        mModel = null;
        mDownTimer.cancel();
        mDownTimer.onFinish();
        super.onDestroy();
    }
}
