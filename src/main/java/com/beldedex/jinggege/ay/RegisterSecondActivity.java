/*
 * Runs the second registration step, where the user sets a password. A show or hide toggle swaps
 * the field's transformation method and the eye icon, tracked by mShowPwd. On next,
 * RegisterModel.verifyPwd checks the trimmed password. If it passes, its MD5 hash is posted to
 * register_userRegisterSetPwd, and a response code of 1 opens the third step.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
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
import com.beldedex.jinggege.util.MD5Helper;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class RegisterSecondActivity extends BaseAy {

    @Bind(R.id.tv_title)
    TextView    mTitleTv;

    @Bind(R.id.tv_title_child)
    TextView    mTitleChildTv;

    @Bind(R.id.edit_pwd)
    EditText    mPwdEdit;

    @Bind(R.id.imb_show)
    ImageButton mShowImb;

    /**
     * Starts false, so the first tap on the show button reveals the password.
     */
    private boolean       mShowPwd = false;

    private RegisterModel mModel   = new RegisterModel();

    @Override
    public void setView() {
        setContentView(R.layout.ay_register_second);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.set_password));
        mTitleChildTv.setText(getResources().getString(R.string.register_step_second));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.imb_left, R.id.imb_show, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.imb_show:
                // Each tap flips between masked and plain text and swaps the icon to match.
                if (mShowPwd) {
                    // 隐藏密码
                    mShowImb.setImageResource(R.mipmap.ic_password_gone);
                    mPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mShowPwd = false;
                } else {
                    // 显示密码
                    mShowImb.setImageResource(R.mipmap.ic_password_show);
                    mPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mShowPwd = true;
                }
                // Setting the selection to the text length puts the cursor after the last
                // character once the transformation has changed; for an 8-character password it
                // lands at 8.
                CharSequence charSequence = mPwdEdit.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.btn_next:
                // verifyPwd returns a message to show when the password is rejected and an empty
                // string when it passes.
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

    // 上传密码
    private void setUserPwd() {
        // When mRequestState marks a request in flight, the tap is dropped without any message.
        if (!mRequestState) {
            showLoadingView();
            // Only the MD5 of the trimmed password goes in the form, so the plain text is not part
            // of this request.
            PostFormBuilder setPwdParams =
                    OkHttpUtils.post().addParams("version", "100")
                            .addParams("password", "" + MD5Helper.MD5(mPwdEdit.getText().toString().trim()));
            HttpUtil.post("register_userRegisterSetPwd", setPwdParams, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    JSONObject data = JSON.parseObject(responseString);
                    ToastUtils.show(RegisterSecondActivity.this, data.getString("msg"));
                    // Only code 1 opens the third step; any other code just shows the server's
                    // message.
                    if (data.getIntValue("code") == 1) {
                        nextStep();
                    }
                    // The loading view is closed after the next activity has been started on
                    // success.
                    cancelLoadingView();

                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(RegisterSecondActivity.this, errorString);
                }
            });
        }
    }

    // 下一步
    private void nextStep() {
        startActivity(new Intent(this, RegisterThirdActivity.class));
    }

    @Override
    protected void onDestroy() {
        // The model is dropped on destroy; the callbacks above do not use it, so a late response
        // does not touch it.
        mModel = null;
        super.onDestroy();
    }
}
