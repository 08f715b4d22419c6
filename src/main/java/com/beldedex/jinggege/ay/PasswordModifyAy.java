/*
 * Screen for changing the user's password. The layout is set and the top bar is styled first.
 * onClick then either closes the screen from the back button or, on confirm, checks the old, new
 * and confirm inputs in order and stops at the first failure with a toast. Only when every check
 * passes does postModify send MD5Helper digests of the old and new passwords to
 * "user_updateUserPassword". The server's msg is always shown, and the screen closes only when
 * code is 1.
 */
package com.beldedex.jinggege.ay;

import android.text.TextUtils;
import android.view.View;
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
import com.beldedex.jinggege.util.MD5Helper;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class PasswordModifyAy extends BaseAy {
    @Bind(R.id.view_top)
    RelativeLayout mTopRl;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.edit_pwd_old)
    EditText mOldEdit;
    @Bind(R.id.edit_pwd_new)
    EditText mNewEdit;
    @Bind(R.id.edit_pwd_verify)
    EditText mVerifyEdit;

    @Override
    public void setView() {
        setContentView(R.layout.ay_password_modify);
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mTitleTv.setText(getResources().getString(R.string.password_modify));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.imb_left, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.btn_ok:
                // Each input is trimmed before it is checked, so surrounding spaces don't count
                // toward the length. For example, " abc123 " passes as six characters.
                String old = mOldEdit.getText().toString().trim();
                if(TextUtils.isEmpty(old)){
                    ToastUtils.show(this,"请输入旧密码！");
                    break;
                }
                // Accepted lengths run from 6 to 16 inclusive: 5 or 17 characters is rejected,
                // while 6 and 16 pass.
                if(old.length()<6 || old.length()>16){
                    ToastUtils.show(this,"请输入6-16位旧密码！");
                    break;
                }
                String newStr = mNewEdit.getText().toString().trim();
                if(TextUtils.isEmpty(newStr)){
                    ToastUtils.show(this,"请输入新密码！");
                    break;
                }
                if(newStr.length()<6 || newStr.length()>16){
                    ToastUtils.show(this,"请输入6-16位新密码！");
                    break;
                }
                String verify = mVerifyEdit.getText().toString().trim();
                if(TextUtils.isEmpty(verify)){
                    ToastUtils.show(this,"请输入确认密码！");
                    break;
                }
                if(verify.length()<6 || verify.length()>16){
                    ToastUtils.show(this,"请输入6-16位确认密码！");
                    break;
                }
                // The confirm value must equal the new one after trimming, so "abc123" and "
                // abc123" match.
                if(!newStr.equals(verify)){
                    ToastUtils.show(this,"两次新密码不同！");
                    break;
                }
                postModify();
                break;
        }
    }

    /**
     * When mRequestState is true, the method returns before showing the loader or building a
     * request.
     */
    public void postModify() {
        if (mRequestState) {
            return;
        }
        showLoadingView();
        // The fields are read and trimmed again here with the same rule as onClick. The confirm
        // field is not sent, because onClick already required it to equal the new password.
        PostFormBuilder fromBody = OkHttpUtils.post()
                .addParams("oldPwd", "" + MD5Helper.MD5(mOldEdit.getText().toString().trim()))
                .addParams("newPwd", "" + MD5Helper.MD5(mNewEdit.getText().toString().trim()));
        HttpUtil.post("user_updateUserPassword", fromBody, new HttpCallback() {
            @Override
            public void onSuccess(String string) {
                Loger.debug("user_modifyPassWord:" + string);
                JSONObject jsonObject = JSON.parseObject(string);
                cancelLoadingView();
                ToastUtils.show(PasswordModifyAy.this, jsonObject.getString("msg"));
                // Any code other than 1 leaves the screen open with the inputs intact, after the
                // server's msg has been shown.
                if (jsonObject.getIntValue("code") == 1) {
                    finish();
                }
            }

            @Override
            public void onFailure(String msg, String error) {
                // On a failed request the loader is dismissed, msg is shown, and the screen stays
                // open for another try.
                cancelLoadingView();
                ToastUtils.show(PasswordModifyAy.this, msg);
            }
        });
    }

}
