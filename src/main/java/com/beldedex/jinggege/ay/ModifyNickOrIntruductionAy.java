/*
 * Lets the user edit either the nickname or the signature text, as chosen by the "modifyType"
 * intent extra ("nick" or "intruduction"), and pre-fills the box with the "modifyContent" extra.
 * initData sets the title and length hint for that type, or closes the screen when the type is
 * absent. onClick checks the entry against the original and against the per-type length cap, then
 * calls postModif. postModif posts both the nickname and the signature, taking the unedited one
 * from the stored user. On a success code it writes the new value back into that user and saves
 * it.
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
import com.beldedex.jinggege.bean.AppUserInfo;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 修改昵称/修改个人简介(签名)
 */
public class ModifyNickOrIntruductionAy extends BaseAy {
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.btn_right)
    Button mRightBtn;
    @Bind(R.id.et_modif_content)
    EditText mModifContentEt;
    @Bind(R.id.tv_modif_tips)
    TextView mModifTipsTv;
    /**
     * modifyType and modifyContent are set once from the intent in initData and are read again by
     * onClick and postModif; modifyTips holds the hint format string.
     */
    String modifyType;
    String modifyContent;
    String modifyTips;

    @Override
    public void setView() {
        setContentView(R.layout.ay_modify_nick_intruduction);
    }

    @Override
    public void initWidget() {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText(getResources().getString(R.string.save));

    }

    @Override
    public void initData() {
        modifyTips = getResources().getString(R.string.modif_tips);
        if (getIntent().getStringExtra("modifyType") != null) {//跳转统一标识
            modifyType = getIntent().getStringExtra("modifyType");
            modifyContent = getIntent().getStringExtra("modifyContent");
            Loger.debug("modifyType---" + modifyType);
            // A type other than the two cases leaves the title and hint as the layout has them,
            // but the box is still filled.
            switch (modifyType) {
                case "nick"://修改昵称
                    mTitleTv.setText("修改昵称");
                    // The field name and its cap are passed as format arguments. The caps checked
                    // in onClick (8 here, 25 for the signature) are separate literals, so both
                    // places must change together.
                    mModifTipsTv.setText(String.format(modifyTips, "昵称", "8"));
                    break;
                case "intruduction"://修改简介
                    mTitleTv.setText("修改签名");
                    mModifTipsTv.setText(String.format(modifyTips, "签名", "25"));
                    break;
            }
            //设置默认值
            mModifContentEt.setText(modifyContent);
            // Puts the cursor after the prefilled text; for "abc" the selection index is 3.
            mModifContentEt.setSelection(modifyContent.length());
        } else {
            finish();
        }
    }

    @OnClick({R.id.imb_left, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.btn_right:
                // Compares the trimmed entry with the original extra, so retyping the same text
                // counts as no change and nothing is sent.
                if (TextUtils.equals(mModifContentEt.getText().toString().trim(), modifyContent)) {
                    ToastUtils.show(this, "未做修改");
                    return;
                }
                switch (modifyType) {
                    case "nick":
                        // Length is counted on the trimmed text in Java chars: "  小明同学今天好  " trims
                        // to 7 chars and passes, while a 9-char nickname is refused with a toast.
                        if (mModifContentEt.getText().toString().trim().length() > 8) {
                            ToastUtils.show(this, "昵称不能超过8个字");
                        } else {
                            postModif();
                        }
                        break;
                    case "intruduction":
                        if (mModifContentEt.getText().toString().trim().length() > 25) {
                            ToastUtils.show(this, "个人简介不能超过25个字");
                        } else {
                            postModif();
                        }
                        break;
                }
                break;
        }
    }

    private void postModif() {
        // Sends only while the inherited mRequestState flag is false.
        if (!mRequestState) {
            final AppUserInfo appUserInfo = UserModel.getModel().getUser();
            showLoadingView();
            // City comes from the stored user, so it is sent unchanged alongside the edited field.
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("City", appUserInfo.getCity())
                    .addParams("version", "100");
            // In either case both nickName and intruduction are posted. The edited one comes from
            // the box and the other from the stored user, so the server receives the full pair.
            switch (modifyType) {
                case "nick":
                    params.addParams("nickName", mModifContentEt.getText().toString().trim())
                            .addParams("intruduction", appUserInfo.getIntruduction());
                    break;
                case "intruduction":
                    params.addParams("nickName", appUserInfo.getNickName())
                            .addParams("intruduction", mModifContentEt.getText().toString().trim());
                    break;
            }
            HttpUtil.post("user_updateUserBasicInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("postAttention:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    // Only code 1 updates the cached user; any other code still shows the server's
                    // msg and closes the screen.
                    if (data.getIntValue("code") == 1) {
                        switch (modifyType) {
                            case "nick":
                                appUserInfo.setNickName(mModifContentEt.getText().toString().trim());
                                break;
                            case "intruduction":
                                appUserInfo.setIntruduction(mModifContentEt.getText().toString().trim());
                                break;
                        }
                        // saveUser persists the same AppUserInfo instance read at the start of
                        // postModif, now carrying the new value.
                        UserModel.getModel().saveUser(appUserInfo);//重新保存数据
                    }
                    cancelLoadingView();
                    ToastUtils.show(ModifyNickOrIntruductionAy.this, data.getString("msg"));
                    finish();
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(ModifyNickOrIntruductionAy.this, errorString);
                }
            });
        }
    }
}
