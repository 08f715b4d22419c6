/*
 * Screen for creating a chat group from members passed in the intent. initWidget builds the member
 * ids, with the current user first, both as a list and as a comma-joined string. The confirm click
 * checks the group name and then calls createGroupByOkHttp, which posts the name, the ids and an
 * optional avatar file. On a success code it refreshes the cached group info and sends a message
 * that mentions everyone, whose send callback opens the group conversation. onActivityResult fills
 * imageUrl from the photo chooser, and that value is read when the request is built.
 */
package com.beldedex.jinggege.im.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.FollowingInfo;
import com.beldedex.jinggege.im.server.widget.ClearWriteEditText;
import com.beldedex.jinggege.im.server.widget.LoadDialog;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.photo.ChoicePhotoAy;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widgetutils.CircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CreateGroupActivity extends BaseAy {

    public static final String REFRESH_GROUP_UI = "REFRESH_GROUP_UI";

    private String mGroupName, imageUrl;
    private String mGroupId, mGroupAvatar;
    private final static int CREATE_GROUP = 16;
    private final static int SET_GROUP_PORTRAIT_URI = 17;

    /**
     * Holds the current user's id followed by each member's id, in intent order. Its size decides
     * whether the confirm click may create the group.
     */
    private List<String> groupIds;

    /**
     * The same ids joined by commas, sent as the userIds form field. For example, user 7 with
     * members 12 and 30 gives "7,12,30".
     */
    StringBuffer groupIdsStr;

    @Bind(R.id.create_groupname)
    ClearWriteEditText mGroupNameEdit;

    @Bind(R.id.tv_title)
    TextView mTitleTv;

    @Bind(R.id.img_Group_portrait)
    AsyncImageView asyncImageView;

    /**
     * Set to true before a create request goes out and back to false in both callbacks. A confirm
     * click while a request is pending does nothing.
     */
    private boolean mRequestState = false;

    /**
     * The list is made here so initWidget can append to it, and so the size check in onClick also
     * works when no members arrived.
     */
    public CreateGroupActivity() {
        groupIds = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_create_group);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(R.string.rc_item_create_group);
        // When the "GroupMember" extra is missing or empty, both id collections stay empty. The
        // size check then blocks creation with the minimum-members toast.
        List<FollowingInfo> memberList = (List<FollowingInfo>) this.getIntent().getSerializableExtra("GroupMember");

        groupIdsStr = new StringBuffer();
        if (memberList != null && memberList.size() > 0) {
            // The current user is added first and only when there is at least one member. The
            // string therefore never starts with a comma.
            groupIdsStr.append("" + UserModel.getModel().getUser().getUserId());
            groupIds.add("" + UserModel.getModel().getUser().getUserId());
            for (FollowingInfo f : memberList) {
                groupIdsStr.append("," + f.getUserId());
                groupIds.add(f.getUserId());
                Loger.debug("第---:" + f.getUserId());
            }
        }

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.imb_left, R.id.img_Group_portrait, R.id.create_ok})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.img_Group_portrait:
                // Starts the chooser with request code 0. onActivityResult ignores the request
                // code and tests only the result code.
                Intent headIntent = new Intent(this,
                        ChoicePhotoAy.class);
                startActivityForResult(headIntent, 0);
                this.overridePendingTransition(R.anim.actionsheet_dialog_in,
                        R.anim.actionsheet_dialog_out);

                break;
            case R.id.create_ok:

                // Checks run in order: an empty name after trimming, then a name of one char, then
                // a name that AndroidEmoji.isEmoji flags and that is at most two chars long. For
                // example, "a" and "" are rejected, and "ab" passes to the member check.
                mGroupName = mGroupNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(mGroupName)) {
                    ToastUtils.show(this, getString(R.string.group_name_not_is_null));
                } else if (mGroupName.length() == 1) {
                    ToastUtils.show(this, getString(R.string.group_name_size_is_one));
                } else if (AndroidEmoji.isEmoji(mGroupName) && mGroupName.length() <= 2) {
                    ToastUtils.show(this, getString(R.string.group_name_size_is_one));
                } else {
                    // More than one id means the current user plus at least one member.
                    if (groupIds.size() > 1) {
                        MobclickAgent.onEvent(this, "create_group");
                        createGroupByOkHttp();
                    } else {
                        ToastUtils.show(this, "群组最少两个人");
                    }

                }
                break;
        }
    }

    private void createGroupByOkHttp() {
        if (!mRequestState) {
            LoadDialog.show(this);
            mRequestState = true;
            // Each call builds a fresh form from the current name and id string. groupBrief is
            // always sent empty.
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("groupName", mGroupName)
                    .addParams("groupBrief", "")
                    .addParams("userIds", groupIdsStr.toString());
            // The avatar is attached only if a photo was chosen. The part is named after the
            // file's own name.
            if(!TextUtils.isEmpty(imageUrl)){

                File avatarfile=new File(imageUrl);
                params.addFile("groupImg",""+avatarfile.getName(),avatarfile);
            }

            HttpUtil.post("rong_createGroup", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    LoadDialog.dismiss(CreateGroupActivity.this);
                    Loger.debug("RONG_CREATE_GROUP:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    // Only code 1 is treated as success. The group id and image name are then read
                    // from data.groupInfo, and the image name goes into the avatar URI given to
                    // the cache.
                    if (data.getIntValue("code")==1) {
                        mGroupId = data.getJSONObject("data").getJSONObject("groupInfo").getString("groupId");
                        mGroupAvatar=data.getJSONObject("data").getJSONObject("groupInfo").getString("groupImg");
                        //刷新融云SDK中该群组的信息缓存
                        RongIM.getInstance().refreshGroupInfoCache(new Group(mGroupId, mGroupName, Uri.parse("http://file.example:8088/files/group//"+mGroupId+"/"+mGroupAvatar+"_120x120.jpg")));
                        atAllMember(mGroupId);
                    }
                    // The server's msg is shown whether or not the code was 1. mRequestState is
                    // reset after it.
                    ToastUtils.show(CreateGroupActivity.this, data.getString("msg"));
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    LoadDialog.dismiss(CreateGroupActivity.this);
                    ToastUtils.show(CreateGroupActivity.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }

    /**
     * 点击返回按钮时触发
     *
     * @param item 被点击的菜单项
     * @return 是否处理完毕
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the keyboard first so it does not stay open over the screen shown after this one
        // closes.
        hintKbTwo();
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 接收选择群组头像回调信息*
     * @param requestCode  请求码
     * @param resultCode   结果码
     * @param data         intent 信息
     */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only result code 102 with data is handled. The result map's keys are image file paths. The
    // loop keeps the last key it visits, so with one entry that path becomes imageUrl and later
    // becomes the uploaded avatar.
    if (data != null) {
        switch (resultCode) {
            case 102:
                HashMap<String, Boolean> resultMap = (HashMap<String, Boolean>) data
                        .getSerializableExtra("result");
                Iterator<Map.Entry<String, Boolean>> it = resultMap.entrySet()
                        .iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Boolean> entry = it.next();
                    imageUrl = entry.getKey();
                }
                //设置图片
                Picasso.with(this).load(new File(imageUrl))
                        .placeholder(R.mipmap.common_imgnull_src).fit().centerCrop()
                        .error(R.mipmap.common_imgnull_src).transform(new CircleTransform())
                        .into(asyncImageView);
                break;
        }
    }
}
    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists. Otherwise it does nothing.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    private void atAllMember(final String mTargetId) {
        // The notice text is the group notice prefix, then the current user's nickname, then a
        // fixed suffix.
        TextMessage textMessage = TextMessage.obtain(RongContext.getInstance().getString(R.string.group_notice_prefix) + UserModel.getModel().getUser().getNickName() + " 创建了群组");
        // MentionedType.ALL with no user list marks the message as mentioning every group member.
        MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
        textMessage.setMentionedInfo(mentionedInfo);//@群组里面的所有人

        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, Conversation.ConversationType.GROUP, textMessage), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                // Opens the new group's conversation only after the notice is sent, using the
                // mGroupId and mGroupName fields, which hold the same group that was just created.
                RongIM.getInstance().startConversation(CreateGroupActivity.this, Conversation.ConversationType.GROUP, mGroupId, mGroupName);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
        // This screen closes as soon as the send is queued, without waiting for the callback. If
        // the send fails, onError does nothing, so no conversation is opened.
        finish();
    }
}
