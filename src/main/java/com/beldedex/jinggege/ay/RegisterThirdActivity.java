/*
 * Collects the last registration details (an avatar photo, a nickname, a sex and a home city) and
 * uploads them as one multipart form. The avatar path and the city come back from child screens
 * through onActivityResult, and sex is chosen in an action sheet. onClick checks the fields in a
 * fixed order before postInfo sends them. A success response stores the user ID, sex, session and
 * token, saves the user profile and hands over to the main screen. The chosen values are written
 * to and read back from the saved instance state, so they survive the activity being recreated.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.AppUserInfo;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.photo.ChoicePhotoAy;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用户注册
 */

public class RegisterThirdActivity extends BaseAy{

    //业务功能变量
    private String mHeadUrl="";
    /**
     * -1 means no choice yet; the sex sheet sets 0 or 1, and this value is sent as-is in the form
     * and restored from saved state.
     */
    private int mSex=-1;//0男 1女
    /**
     * Filled only from the city screen's result; while it is empty the next step is blocked.
     */
    private String mPlace="";
    private PopupWindow popupWindow;//弹框
    /**
     * Holds the nickname read back from saved state until it is written into the edit box.
     */
    private String nickName="";

    //控件
    @Bind(R.id.edit_nickname)EditText mNameEdit;
    @Bind(R.id.tv_title)TextView mTitleTv;
    @Bind(R.id.tv_title_child)TextView mTitleChildTv;
    @Bind(R.id.tv_show_sex)TextView mSexTv;
    @Bind(R.id.tv_show_place)TextView mPlaceTv;
    @Bind(R.id.imb_clean)ImageButton mCleanImb;
    @Bind(R.id.iv_head)ImageView mHeadIv;

    @Override
    public void setView() {
        setContentView(R.layout.ay_register_third);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.improve_information));
        mTitleChildTv.setText(getResources().getString(R.string.register_step_third));
        //输入框内容变化之后
        mNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // The clear button shows only while the box holds text, so typing the first character
            // reveals it and deleting the last one hides it; the clear button empties the box
            // through setText, which fires this callback again and hides the button.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()>0){
                    mCleanImb.setVisibility(View.VISIBLE);
                }else {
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

    }

    @OnClick({R.id.imb_left,R.id.imb_clean,R.id.iv_head,R.id.btn_next,R.id.tv_show_sex,
            R.id.tv_show_place})
    public void onClick(View view){
        // One handler serves all six bound views, because the binder routes every one of their
        // clicks here.
        switch (view.getId()){
            case R.id.imb_left://返回
                finish();
                break;
            case R.id.imb_clean://清空
                mNameEdit.setText("");
                break;
            case R.id.iv_head:
                Intent headIntent = new Intent(RegisterThirdActivity.this, ChoicePhotoAy.class);
                // Request code 0 is used for both the photo and city screens, so onActivityResult
                // tells the replies apart by result code instead.
                startActivityForResult(headIntent,0);
                //设置窗口的进入和退出动画
                overridePendingTransition(R.anim.actionsheet_dialog_in,R.anim.actionsheet_dialog_out);
                break;
            case R.id.btn_next://下一步
                // Checks run in the order avatar, nickname, sex, city and stop at the first
                // missing value, so only one message shows per tap; sex is checked by the label
                // text rather than by mSex.
                if (TextUtils.isEmpty(mHeadUrl)){
                    ToastUtils.show(RegisterThirdActivity.this,"请选择您的头像！");
                }else if (TextUtils.isEmpty(mNameEdit.getText().toString().trim())){
                    ToastUtils.show(RegisterThirdActivity.this,"请输入昵称！");
                }else if (TextUtils.isEmpty(mSexTv.getText().toString().trim())){
                    ToastUtils.show(RegisterThirdActivity.this,"请选择性别！");
                }else if (TextUtils.isEmpty(mPlace)){
                    ToastUtils.show(RegisterThirdActivity.this,"请选择常住地！");
                }else{
                    postInfo();
                }
                break;
            case R.id.tv_show_sex:
                showSelectSexDialog();
                break;
            case R.id.tv_show_place:
                startActivityForResult(new Intent(RegisterThirdActivity.this, CityAy.class),0);
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without returning data is ignored, so earlier choices are kept.
        if (data!=null) {
            switch (resultCode) {
                case 102://返回图片
                    // The photo screen returns a map keyed by image path; the loop keeps the last
                    // key the iterator yields, so with several entries the pick follows the
                    // HashMap's iteration order.
                    HashMap<String, Boolean> rootHashMap = (HashMap<String, Boolean>) data
                            .getSerializableExtra("result");
                    Map.Entry<String, Boolean> entry;
                    for (Iterator<Map.Entry<String, Boolean>> it = rootHashMap.entrySet().iterator(); it
                            .hasNext(); ) {
                        entry = it.next();
                        mHeadUrl = entry.getKey();
                    }
                    // fit() scales the image to the view's measured size, and the placeholder
                    // shows while loading and again if the file cannot be decoded.
                    Picasso.with(RegisterThirdActivity.this).load(new
                            File(mHeadUrl)).placeholder(R.mipmap.common_imgnull_src).
                            fit().error(R.mipmap.common_imgnull_src).into(mHeadIv);
                    break;
                case 100://城市
                    mPlace=data.getStringExtra("result");
                    mPlaceTv.setText(mPlace);
                    mPlaceTv.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    }

    public void postInfo(){
        // mRequestState comes from the base class, and while it is true this method sends nothing.
        if (!mRequestState){
            showLoadingView();
            final File head=new File(mHeadUrl);
            Loger.debug(head.getName()+"--"+head.getParentFile());

            // The avatar goes up as a file part under its own file name, with version, sex,
            // nickname and city as text fields; the nickname is trimmed the same way the check in
            // onClick trims it.
            PostFormBuilder params=OkHttpUtils.post()
                    .addParams("version","100")
                    .addFile("avatar",""+head.getName(),head)
                    .addParams("sex",String.valueOf(mSex))
                    .addParams("nickName",""+mNameEdit.getText().toString().trim())
                    .addParams("city",""+mPlace);

            HttpUtil.post("register_userRegisterSetInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    // 响应中含有 token 和 sessionId，不记录完整内容
                    Loger.debug("register_userRegisterSetInfo response received");
                    JSONObject data=JSON.parseObject(responseString);
                    // Only code 1 counts as success; any other code falls through to the toast of
                    // the server's msg and leaves the user on this screen.
                    if (data.getIntValue("code")==1) {
                        // The local avatar file is deleted only after the server reports success,
                        // so a rejected upload keeps it for another try.
                        if (head.exists()) {
                            head.delete();
                        }
                        cancelLoadingView();
                        // sex comes back as a string and is parsed, so a value that is not a
                        // number throws here before anything is stored.
                        int sex = Integer.parseInt(data.getJSONObject("data").getJSONObject("userInfo").getString("sex"));
                        int userId = data.getJSONObject("data").getJSONObject("userInfo").getIntValue("userId");
                        PreferencesUtils.putInt(RegisterThirdActivity.this, "sex", sex);
                        PreferencesUtils.putInt(RegisterThirdActivity.this, "user_id", userId);

                        // Session and token are replaced only when the response carries a
                        // non-empty value; otherwise the earlier ones stay in place.
                        if (!TextUtils.isEmpty(data.getJSONObject("data").getString("sessionId"))) {
                            UserModel.getModel().setCookies(data.getJSONObject("data").getString("sessionId"));
                        }
                        if (!TextUtils.isEmpty(data.getJSONObject("data").getString("token"))) {
                            UserModel.getModel().setToken(data.getJSONObject("data").getString("token"));
                        }
                        UserModel.getModel().saveUser(JSON.parseObject(data.getJSONObject("data").getString("userInfo"), AppUserInfo.class));
                        MobclickAgent.onProfileSignIn("" + UserModel.getModel().getUser().getUserId());
                        // The lines after this still run, so the server's msg is toasted on
                        // success as well as on a rejected request.
                        toMainActivity();
                    }
                    cancelLoadingView();
                    ToastUtils.show(RegisterThirdActivity.this,data.getString("msg"));
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // errorString is shown as given, and the inputs are kept so the user can tap
                    // next again.
                    cancelLoadingView();
                    ToastUtils.show(RegisterThirdActivity.this,errorString);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Loger.debug("ThirdActivity onSaveInstanceState");
        // The nickname is saved trimmed, so restored text loses its surrounding spaces.
        outState.putString("mHeadUrl",mHeadUrl);
        outState.putString("nickName",""+mNameEdit.getText().toString().trim());
        outState.putInt("mSex",mSex);
        outState.putString("mPlace",mPlace);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Loger.debug("ThirdActivity onRestoreInstanceState");
        if (savedInstanceState!=null){
            mHeadUrl=savedInstanceState.getString("mHeadUrl");
            nickName=savedInstanceState.getString("nickName");
            mSex=savedInstanceState.getInt("mSex");
            mPlace=savedInstanceState.getString("mPlace");
            mNameEdit.setText(nickName);
            mPlaceTv.setText(mPlace);
            // Any other value, such as -1 for no choice, leaves the sex label untouched.
            if (mSex==0){
                mSexTv.setText("男");
            }else if (mSex==1){
                mSexTv.setText("女");
            }
            Picasso.with(RegisterThirdActivity.this).load(new
                    File(mHeadUrl)).placeholder(R.mipmap.common_imgnull_src).
                    fit().error(R.mipmap.common_imgnull_src).into(mHeadIv);
        }
    }

    /**
     * Posts the stored token to the auto-login endpoint. The msg toast shows before the code is
     * checked, and any code other than 1, or a failed request, sends the user to the login screen.
     * On code 1 it stores the same fields postInfo stores, without the non-empty checks on session
     * and token.
     */
    private void autologin() {
        if (!mRequestState){
            showLoadingView();
            PostFormBuilder params=OkHttpUtils.post().addParams("version","100").addParams("token",""+UserModel.getModel().getToken());
            HttpUtil.post("login_autoLogin", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    // 响应中含有 token 和 sessionId，不记录完整内容
                    Loger.debug("autologin response received");
                    JSONObject data=JSON.parseObject(responseString);
                    cancelLoadingView();
                    ToastUtils.show(RegisterThirdActivity.this,data.getString("msg"));
                    if (data.getIntValue("code")==1){
                        int sex=Integer.parseInt(data.getJSONObject("data").getJSONObject("userInfo").getString("sex"));
                        int userId=data.getJSONObject("data").getJSONObject("userInfo").getIntValue("userId");
                        PreferencesUtils.putInt(RegisterThirdActivity.this,"sex",sex);
                        PreferencesUtils.putInt(RegisterThirdActivity.this,"user_id",userId);
                        UserModel.getModel().setCookies(data.getJSONObject("data").getString("sessionId"));
                        UserModel.getModel().setToken(data.getJSONObject("data").getString("token"));
                        UserModel.getModel().saveUser(JSON.parseObject(data.getJSONObject("data").getString("userInfo"), AppUserInfo.class));
                        toMainActivity();
                    }else {
                        toLoginByUser();
                    }
                }
                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    toLoginByUser();
                }
            });
        }
    }

    /**
     * 去主页
     */
    private void toMainActivity() {
        Intent intent = new Intent(RegisterThirdActivity.this, MainActivity.class);
        intent.putExtra("isNeedLogin", true);
        // The messaging token is read from the user object in UserModel, which both success
        // handlers save just before calling here; finish removes this screen from the back stack.
        intent.putExtra("IMTOKEN",UserModel.getModel().getUser().getRongToken());
        startActivity(intent);
        finish();
    }

    /**
     * 登陆
     */
    private void toLoginByUser(){
        // Shows the auto-login failure toast and opens the login screen without finishing this
        // one, so back returns here.
        ToastUtils.show(this,"自动登录失败");
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void showSelectSexDialog(){
        // Both sheet items set the label and mSex together, while cancelling the sheet by back or
        // by a tap outside changes neither.
        new ActionSheetDialog(RegisterThirdActivity.this).builder().setCancelable(true).
                setCanceledOnTouchOutside(true).addSheetItem("男", ActionSheetDialog.
                SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                mSexTv.setText("男");
                mSex=0;
            }
        }).addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog
                .OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mSexTv.setText("女");
                        mSex=1;
                    }
                }).show();
    }

    /**
     * Cancels the loading view, opens the main screen with isNeedLogin set to the argument, and
     * finishes this one.
     */
    private void gotoMain(boolean isNeedLogin) {
        Loger.debug(""+isNeedLogin);
        cancelLoadingView();
        Intent intent = new Intent(RegisterThirdActivity.this, MainActivity.class);
        if (isNeedLogin){
            intent.putExtra("isNeedLogin", true);
        }else{
            intent.putExtra("isNeedLogin",false);
        }
        startActivity(intent);
        finish();
    }
}
