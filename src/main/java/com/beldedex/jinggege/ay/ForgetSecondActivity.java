/*
 * Runs the second password-reset step using the phone number passed from ForgetFirstActivity. The
 * user types a new password and can reveal it; RegisterModel.verifyPwd validates it, and its MD5
 * hash is posted to user_setNewPwd. A reply with code 1 opens LoginActivity and finishes this
 * screen. Other replies and failures only show a message and leave the screen open for another
 * try.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.beldedex.jinggege.util.MD5Helper;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class ForgetSecondActivity extends BaseAy {
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.edit_pwd)
    EditText mPwdEdit;
    @Bind(R.id.imb_show)
    ImageButton mShowImb;
    @Bind(R.id.btn_next)
    Button mResetBtn;
    /**
     * Tracks whether the password is shown as plain text; it starts false, so the first tap on the
     * toggle reveals it.
     */
    private boolean mShowPwd = false;
    private RegisterModel mModel = new RegisterModel();
    /**
     * Filled in initWidget from the "toSecondIntent" extra set by ForgetFirstActivity.nextStep.
     */
    private String mPhoneNumber = "";

    @Override
    public void setView() {
        setContentView(R.layout.ay_forget_second);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.reset_pwd));
        mResetBtn.setText(getResources().getString(R.string.ok));
        mPhoneNumber = getIntent().getStringExtra("toSecondIntent");
        Loger.debug("mPhoneNumber" + mPhoneNumber);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.imb_left, R.id.imb_show, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.imb_show:
                // Each tap flips between masked and plain text and swaps the eye icon to match,
                // keeping mShowPwd in step with what is on screen.
                if (mShowPwd) {
                    mShowImb.setImageResource(R.mipmap.ic_password_gone);
                    mPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mShowPwd = false;
                } else {
                    mShowImb.setImageResource(R.mipmap.ic_password_show);
                    mPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mShowPwd = true;
                }
                // Changing the transformation method can move the cursor, so it is put back after
                // the last character; the instanceof check only guards the cast.
                CharSequence text = mPwdEdit.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            case R.id.btn_next:
                // A non-empty result from verifyPwd is shown as the error; only an empty one lets
                // the request go out.
                String pwdStr = mModel.verifyPwd(mPwdEdit.getText().toString().trim());
                if (!TextUtils.isEmpty(pwdStr)) {
                    ToastUtils.show(this, pwdStr);
                } else {
                    setUserPwd();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Skipped while mRequestState is true. The password is trimmed before MD5Helper.MD5 hashes it,
     * so leading or trailing spaces the user typed are not part of the new password.
     */
    private void setUserPwd() {
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder setPwdParams = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("phoneNum", "" + mPhoneNumber)
                    .addParams("password", "" + MD5Helper.MD5(mPwdEdit.getText().toString().trim()));
            HttpUtil.post("user_setNewPwd", setPwdParams, new HttpCallback() {

                @Override
                public void onSuccess(String t) {
                    JSONObject json = JSON.parseObject(t);
                    cancelLoadingView();
                    // Code 1 shows a fixed success message and goes to login; any other code shows
                    // the server's msg.
                    if (json.getIntValue("code") == 1) {
                        ToastUtils.show(ForgetSecondActivity.this, "密码重设成功，请用新的密码登录");
                        startActivity(new Intent(ForgetSecondActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        ToastUtils.show(ForgetSecondActivity.this, json.getString("msg"));
                    }
                }

                @Override
                public void onFailure(String strMsg, String errorNo) {
                    cancelLoadingView();
                    ToastUtils.show(ForgetSecondActivity.this, strMsg);
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        // Only the model reference is released here, since this screen has no timer to cancel.
        mModel = null;
        super.onDestroy();
    }
}
