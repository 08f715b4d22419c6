/*
 * Collects the avatar, nickname, sex and city a user must supply after a third-party login, then
 * posts them with the login's open id to register the account and moves to the main screen.
 * initWidget reads loginType and openid from the starting intent. The photo and city rows open
 * picker screens whose answers come back through onActivityResult, and the sex row opens an action
 * sheet. The next button checks the four inputs in order and only then calls
 * thirdAgentRegisterTwo, which uploads the form and, on success, stores the session and user
 * before leaving. Entered values are carried across recreation by onSaveInstanceState and
 * onRestoreInstanceState.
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
import com.beldedex.jinggege.model.CommonModel;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.photo.ChoicePhotoAy;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.SystemTool;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ThirdImproveInfoActivity extends BaseAy {

    @Bind(R.id.edit_nickname)
    EditText mNameEdit;

    @Bind(R.id.tv_title)
    TextView mTitleTv;

    @Bind(R.id.tv_show_sex)
    TextView mSexTv;

    @Bind(R.id.tv_show_place)
    TextView mPlaceTv;

    @Bind(R.id.imb_clean)
    ImageButton mCleanImb;

    @Bind(R.id.iv_head)
    ImageView mHeadIv;

    private PopupWindow popupWindow;
    private String openid = "";// 第三方ID
    private String loginType = "";

    /**
     * Filled from SystemTool.getDeviceInfo just before each registration request and sent as the
     * imei parameter.
     */
    private String iemiStr;

    /**
     * Sent to MainActivity only on the isNeedLogin path of gotoMain.
     */
    private String mImUser = "";
    private String mImPwd = "";

    /**
     * Local file path of the chosen avatar; it is empty until the photo picker returns, and the
     * next button refuses to go on while it is empty.
     */
    private String mHeadUrl = "";
    /**
     * -1 means not chosen yet, and it is saved and restored as is.
     */
    private int mSex = -1;//0男 1 女
    /**
     * City text returned by CityAy; the next button checks it and it is sent as the city
     * parameter.
     */
    private String mPlace = "";

    /**
     * Holds only the nickname read back in onRestoreInstanceState; registration reads the edit box
     * directly.
     */
    private String nickName = "";

    @Override
    public void setView() {
        setContentView(R.layout.ay_improve_info);
    }

    @Override
    public void initWidget() {
        // Both extras are read once here; getStringExtra gives null for a missing extra, which
        // replaces the empty-string defaults.
        loginType = getIntent().getStringExtra("loginType");
        openid = getIntent().getStringExtra("openid");
        mTitleTv.setText(getResources().getString(R.string.improve_information));
        // The clear button shows only while the nickname has text; tapping it empties the box,
        // which fires this watcher again and hides the button.
        mNameEdit.addTextChangedListener(new TextWatcher() {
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

    }

    @OnClick({R.id.imb_left, R.id.imb_clean, R.id.iv_head, R.id.tv_show_sex, R.id.tv_show_place, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.imb_clean:
                mNameEdit.setText("");
                break;
            case R.id.iv_head:
                Intent headIntent = new Intent(ThirdImproveInfoActivity.this, ChoicePhotoAy.class);
                // Both pickers use request code 0, so onActivityResult tells them apart by result
                // code: 102 for photos, 100 for the city.
                startActivityForResult(headIntent, 0);
                overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                break;
            case R.id.btn_next:
                // Checks run in a fixed order and stop at the first failure, so only one toast
                // shows at a time; sex is judged by the label text, not by mSex.
                if (TextUtils.isEmpty(mHeadUrl)) {
                    ToastUtils.show(ThirdImproveInfoActivity.this, "请选择您的头像！");
                } else if (TextUtils.isEmpty(mNameEdit.getText().toString().trim())) {
                    ToastUtils.show(ThirdImproveInfoActivity.this, "请输入昵称！");
                } else if (TextUtils.isEmpty(mSexTv.getText().toString().trim())) {
                    ToastUtils.show(ThirdImproveInfoActivity.this, "请选择性别！");
                } else if (TextUtils.isEmpty(mPlace)) {
                    ToastUtils.show(ThirdImproveInfoActivity.this, "请选择常住地！");
                } else {
                    thirdAgentRegisterTwo();
                }
                break;
            case R.id.tv_show_sex:
                showSelectSexDialog();
                break;
            case R.id.tv_show_place:
                startActivityForResult(new Intent(this, CityAy.class), 0);
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a result intent nothing is read and the current choices stay.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 102:// 图片
                @SuppressWarnings("unchecked")
                HashMap<String, Boolean> checkedImgs = (HashMap<String, Boolean>) data.getSerializableExtra("result");
                // the last selected entry becomes the avatar
                for (Map.Entry<String, Boolean> entry : checkedImgs.entrySet()) {
                    mHeadUrl = entry.getKey();
                }
                // Picasso loads the local file scaled to the head view, showing the placeholder
                // while loading and also if the file cannot be decoded.
                Picasso.with(ThirdImproveInfoActivity.this)
                        .load(new File(mHeadUrl))
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .error(R.mipmap.common_imgnull_src)
                        .into(mHeadIv);
                break;
            case 100:// 地址
                // The returned city also recolours the label white.
                mPlace = data.getStringExtra("result");
                mPlaceTv.setText(mPlace);
                mPlaceTv.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    private void thirdAgentRegisterTwo() {
        // Skips the request entirely while the inherited mRequestState flag is true.
        if (!mRequestState) {
            showLoadingView();
            Loger.debug("thirdAgentRegisterTwo 没有地址？：" + TextUtils.isEmpty(mPlace) + "---" + mPlace + "---");
            final File head = new File(mHeadUrl);
            new CommonModel();
            iemiStr = SystemTool.getDeviceInfo();
            // flag is sent as the fixed string "2" and sex as its number; the avatar goes up as a
            // multipart file part named avatar, under the file's own name.
            PostFormBuilder thirdAgentParams = OkHttpUtils.post()
                    .addParams("imei", iemiStr)
                    .addParams("openId", openid)
                    .addParams("flag", "2")
                    .addParams("nickName", "" + mNameEdit.getText().toString().trim())
                    .addParams("sex", String.valueOf(mSex))
                    .addParams("city", mPlace)
                    .addFile("avatar", "" + head.getName(), head);
            HttpUtil.post("register_thirdAgentRegister", thirdAgentParams, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("thirdAgentRegisterTwo");
                    JSONObject data = JSON.parseObject(responseString);
                    // Only code 1 counts as success; any other code hides the loading view, shows
                    // the server's msg and keeps the user on this screen.
                    if (data.getIntValue("code") == 1) {
                        // After a successful upload the local avatar file is deleted, so mHeadUrl
                        // no longer points at an existing file.
                        if (head.exists()) {
                            head.delete();
                        }
                        cancelLoadingView();
                        // 保存用户性别
                        int sex = data.getJSONObject("data").getJSONObject("userInfo").getIntValue("sex");
                        PreferencesUtils.putInt(ThirdImproveInfoActivity.this, "sex", sex);
                        // Session id, token and user are stored before the analytics sign-in
                        // below, which reads the user id back from UserModel.
                        UserModel.getModel().setCookies(data.getJSONObject("data").getString("sessionId"));
                        UserModel.getModel().setToken(data.getJSONObject("data").getString("token"));
                        UserModel.getModel().saveUser(JSON.parseObject(data.getJSONObject("data").getString("userInfo"), AppUserInfo.class));
                        MobclickAgent.onProfileSignIn(loginType, "" + UserModel.getModel().getUser().getUserId());
                        gotoMain(false);
                    } else {
                        cancelLoadingView();
                        ToastUtils.show(ThirdImproveInfoActivity.this, data.getString("msg"));
                    }
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // Transport failures show the error string and leave every input in place for
                    // another try.
                    cancelLoadingView();
                    ToastUtils.show(ThirdImproveInfoActivity.this, errorString);
                }
            });
        }
    }

    private void showSelectSexDialog() {
        // Each item sets both the shown label and the code that is sent: 男 gives 0 and 女 gives 1.
        // Cancelling the sheet leaves both unchanged.
        new ActionSheetDialog(ThirdImproveInfoActivity.this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mSexTv.setText("男");
                        mSex = 0;
                    }
                })
                .addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mSexTv.setText("女");
                        mSex = 1;
                    }
                }).show();
    }

    /**
     * With isNeedLogin true the IM user and password extras are added for MainActivity; the call
     * in this class passes false. finish removes this screen, so back does not return to it.
     */
    private void gotoMain(boolean isNeedLogin) {
        Loger.debug(isNeedLogin + "");
        cancelLoadingView();
        Intent intent = new Intent(ThirdImproveInfoActivity.this, MainActivity.class);
        if (isNeedLogin) {
            intent.putExtra("isNeedLogin", true);
            intent.putExtra("IMUserId", mImUser);
            intent.putExtra("IMPWD", mImPwd);
        } else {
            intent.putExtra("isNeedLogin", false);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Loger.debug("ThirdActivity onSaveInstanceState");
        // The nickname is saved trimmed, so leading or trailing spaces are lost after recreation.
        outState.putString("mHeadUrl", mHeadUrl);
        outState.putString("nickName", "" + mNameEdit.getText().toString().trim());
        outState.putInt("mSex", mSex);
        outState.putString("mPlace", mPlace);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Loger.debug("ThirdActivity onRestoreInstanceState");
        if (savedInstanceState != null) {
            mHeadUrl = savedInstanceState.getString("mHeadUrl");
            nickName = savedInstanceState.getString("nickName");
            // A saved -1, meaning no sex chosen, matches neither branch below, so the label keeps
            // its layout text.
            mSex = savedInstanceState.getInt("mSex");
            mPlace = savedInstanceState.getString("mPlace");

            mNameEdit.setText(nickName);
            mPlaceTv.setText(mPlace);
            if (mSex == 0) {
                mSexTv.setText("男");
            } else if (mSex == 1) {
                mSexTv.setText("女");
            }
            // The avatar is loaded again from the saved path after the other fields are restored.
            Picasso.with(ThirdImproveInfoActivity.this)
                    .load(new File(mHeadUrl))
                    .placeholder(R.mipmap.common_imgnull_src)
                    .fit()
                    .error(R.mipmap.common_imgnull_src)
                    .into(mHeadIv);
        }
    }
}
