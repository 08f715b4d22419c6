/*
 * Shows and edits the signed-in user's profile: avatar, nickname, self-introduction and city are
 * read from the user stored in UserModel and redrawn on every resume. Tapping a row opens a
 * separate screen, and onActivityResult either redraws, uploads a new avatar file, or posts a new
 * city to the server. Both uploads share the mRequestState flag, so only one profile request runs
 * at a time, and each callback clears it on success and on failure. The video and introduction
 * rows appear only when the stored user is authenticated.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widgetutils.CircleTransform;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 编辑资料
 */

public class PersonActivity extends BaseAy {

    @Bind(R.id.tv_title)
    TextView mTitleTv;                //标题
    @Bind(R.id.iv_person_avatar)
    ImageView mAvatarIv;            //头像
    @Bind(R.id.tv_person_nick)
    TextView mNickTv;                //昵称
    @Bind(R.id.tv_person_intruduction)
    TextView mIntrudectionTv;        //自我介绍
    @Bind(R.id.tv_person_resident)
    TextView mResidentTv;            //所在地

    @Bind(R.id.rl_person_video)
    RelativeLayout mVideoRl;        //视频

    @Bind(R.id.rl_person_intruduction)
    RelativeLayout mIntruductionRl;        //自我介绍

    /**
     * Local path of the picked avatar image; onActivityResult sets it just before postModifAvatar
     * reads it to build the upload file.
     */
    private String mHeadUrl = "";                //头像地址
    /**
     * Last city returned by the city picker; the update callback writes this value to the label
     * and to the stored user.
     */
    private String mPlace = "";                    //所在地

    @Override
    public void setView() {
        setContentView(R.layout.activity_person);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText("编辑资料");

        //如果已认证  显示所有的控件  否则  部分内容隐藏
        if (UserModel.getModel().getUser().getIsAuth()) {
            mVideoRl.setVisibility(View.VISIBLE);
            mIntruductionRl.setVisibility(View.VISIBLE);
        } else {
            mVideoRl.setVisibility(View.GONE);
            mIntruductionRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        setUserBasicInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading the stored user on each resume makes changes saved to UserModel while another
        // screen was on top appear on return.
        setUserBasicInfo();

    }

    /**
     * 设置用户信息
     */
    private void setUserBasicInfo() {
        //获取用户信息
        AppUserInfo mUserInfo = UserModel.getModel().getUser();

        Loger.debug("服务技能 人物头像" + mUserInfo.getHeadUrl());

        // Picasso fits and crops the image to the view, draws it through CircleTransform, and
        // shows the same image while loading and on error.
        Picasso.with(this).load(mUserInfo.getHeadUrl()).placeholder(R.mipmap.common_imgnull_src)
                .fit().centerCrop().error(R.mipmap.common_imgnull_src)
                .transform(new CircleTransform()).into(mAvatarIv);                                //头像

        mNickTv.setText(mUserInfo.getNickName() + "");                                        //昵称
        mIntrudectionTv.setText(mUserInfo.getIntruduction() + "");                            //自我介绍
        mResidentTv.setText(mUserInfo.getCity() + "");                                        //所在地
    }

    @OnClick({R.id.rl_person_avatar, R.id.rl_person_nick, R.id.rl_person_resident, R.id.rl_person_video,
            R.id.rl_person_intruduction, R.id.imb_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.rl_person_avatar:                                            //头像
                // The photo picker is opened with request code 0; its result is recognised in
                // onActivityResult by result code 102, not by this request code.
                Intent intent = new Intent(PersonActivity.this, ChoicePhotoAy.class);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                break;
            case R.id.rl_person_nick:                                            //昵称
                // modifyType tells the shared editing screen which field to edit and modifyContent
                // seeds it with the text now shown; the number 116 is also the result code that
                // triggers a redraw.
                Intent intent1 = new Intent();
                intent1.putExtra("modifyType", "nick");
                intent1.putExtra("modifyContent", mNickTv.getText().toString().trim());
                intent1.setClass(PersonActivity.this, ModifyNickOrIntruductionAy.class);
                startActivityForResult(intent1, 116);
                break;
            case R.id.rl_person_video:                                            //视频
                Intent intent2 = new Intent(this, ModifyVideoAy.class);
                // The video screen is started without asking for a result, so only the resume
                // redraw follows when it closes.
                startActivity(intent2);
                break;
            case R.id.rl_person_intruduction:                                    //自我介绍
                Intent intent3 = new Intent();
                intent3.putExtra("modifyType", "intruduction");
                intent3.putExtra("modifyContent", mIntrudectionTv.getText().toString().trim());
                intent3.setClass(PersonActivity.this, ModifyNickOrIntruductionAy.class);
                startActivityForResult(intent3, 116);
                break;
            case R.id.rl_person_resident:                                        //所在地
                // The city picker opens with no transition animation; its choice comes back with
                // result code 100.
                startActivityForResult(new Intent(PersonActivity.this, CityAy.class), 0);
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are acted on only when an Intent comes back; the switch keys on resultCode, so
        // each picker selects its branch by the code it returns, whatever request code it was
        // started with.
        if (data != null) {
            switch (resultCode) {
                case 116:
                    setUserBasicInfo();
                    break;
                case 102:                                //修改头像
                    // The photo result is a map whose keys are used as file paths; the loop leaves
                    // mHeadUrl at the last key visited, so with one selected photo it is that
                    // photo's path, and with several the HashMap order decides.
                    HashMap<String, Boolean> mMaps = (HashMap<String, Boolean>) data.getSerializableExtra("result");
                    Iterator iter = mMaps.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        mHeadUrl = (String) entry.getKey();
                    }

                    postModifAvatar();
                    break;
                case 100:
                    mPlace = data.getStringExtra("result");
                    postModifCity(mPlace);
                    break;

            }
        }
    }

    /**
     * 修改所在地
     *
     * @param cityName
     */
    private void postModifCity(final String cityName) {
        // While a request is running the call returns without doing anything, so a city chosen
        // meanwhile is not sent.
        if (!mRequestState) {
            mRequestState = true;
            final AppUserInfo mUserInfo = UserModel.getModel().getUser();
            showLoadingView();
            // Nickname and introduction are resent from the stored user alongside the new City, so
            // this basic-info update carries all three fields together.
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("City", cityName)
                    .addParams("nickName", mUserInfo.getNickName())
                    .addParams("intruduction", mUserInfo.getIntruduction());
            HttpUtil.post("user_updateUserBasicInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("postAttention:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    // Only code 1 counts as success; then the label, the in-memory user and the
                    // saved user all take the new city, while the server message is shown whatever
                    // the code.
                    if (data.getIntValue("code") == 1) {
                        mResidentTv.setText(mPlace);
                        mUserInfo.setCity(mPlace);
                        UserModel.getModel().saveUser(mUserInfo);
                    }

                    cancelLoadingView();
                    ToastUtils.show(PersonActivity.this, data.getString("msg"));
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(PersonActivity.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }

    /**
     * 修改用户头像
     */
    private void postModifAvatar() {
        if (!mRequestState) {
            mRequestState = true;
            showLoadingView();
            final PostFormBuilder params = OkHttpUtils.post()
                    .addParams("version", "100");
            // The upload file is kept in a list so the success callback can delete it once the
            // server accepts it.
            final List<File> mTempFiles = new ArrayList<File>();
            File avatarfile = new File(mHeadUrl);
            params.addFile("avatar", "" + avatarfile.getName(), avatarfile);
            mTempFiles.add(avatarfile);

            HttpUtil.post("user_updateUserAvatarInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("UPDATE_USER_AVATAR:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);

                    // The local image is deleted only on code 1, so a rejected upload leaves the
                    // file on disk.
                    if (data.getIntValue("code") == 1) {
                        //若修改成功 将原图删除 释放存储空间
                        for (int i = 0; i < mTempFiles.size(); i++) {
                            if (mTempFiles.get(i).exists()) {
                                mTempFiles.get(i).delete();
                            }
                        }
                    }


                    //未认证状态下返回用户头像
                    if (data.getIntValue("code") == 1 && !TextUtils.isEmpty(data.getString("data"))) {
                        if (!UserModel.getModel().getUser().getIsAuth()) {
                            String avatarName = data.getJSONObject("data").getString("avatarreName");
                            Loger.debug("NOT_AUTH_MODIF_AVATAR" + avatarName);
                            UserModel.getModel().getUser().setAvatarreName(avatarName);
                            Picasso.with(PersonActivity.this).load(UserModel.getModel().getUser().getHeadUrl())
                                    .placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().error(R.mipmap.common_imgnull_src)
                                    .transform(new CircleTransform()).into(mAvatarIv);
                        }
                    }

                    // Loading view, toast and flag reset run for every parsed response, accepted
                    // or not.
                    cancelLoadingView();
                    ToastUtils.show(PersonActivity.this, data.getString("msg"));
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // Clearing the flag on failure lets the next avatar or city change be sent.
                    cancelLoadingView();
                    ToastUtils.show(PersonActivity.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }
}
