/*
 * Lets a user submit an authentication request made of an avatar image, a written introduction and
 * a short video. The avatar path comes back from ChoicePhotoAy through onActivityResult. The video
 * comes from the picture library's selector through resultCallback, which uploads it at once with
 * postAuthVideo. The commit button sends the avatar and text with postGirlAuthInfo only after a
 * video upload has succeeded. Both uploads share the inherited mRequestState flag, so only one
 * request runs at a time, and videoIsOk records whether the server holds the currently selected
 * video.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.hl.ucrop.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.im.server.widget.DialogWithYesOrNoUtils;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.photo.ChoicePhotoAy;
import com.beldedex.jinggege.util.FileSizeUtil;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widgetutils.GlideRoundTransform;
import com.beldedex.jinggege.widgetutils.RoundedTransformation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AuthenticateGirlAy extends BaseAy {
    /**
     * Local file path of the chosen avatar. It stays empty until onActivityResult receives a pick,
     * and the commit button refuses to submit while it is empty.
     */
    private String mHeadUrl = "";//头像地址

    @Bind(R.id.tv_title)
    TextView mTitleTv;//标题
    @Bind(R.id.iv_head)
    ImageView mAuthHeadIv;//头像
    @Bind(R.id.iv_auth_video)
    ImageView mAuthVideoIv;//小视频
    @Bind(R.id.edit_reply)
    EditText mReplyEt;//自我介绍
    @Bind(R.id.progressBar)
    ProgressBar mProgressPb;//进度

    private String selectVideoPath = "";// 选择的视频url
    /**
     * These fields only feed the selector configuration built in openVideo, and each selection
     * result replaces selectMedia.
     */
    private int selectType = 2;// 图片、视频、音频选择
    private boolean isPreviewVideo = true;
    private boolean isCompress = false;
    private boolean isCheckNumMode = false;
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private int selectMode = 2;//单选、多选
    private boolean isShow = true;//是否现实相机

    /**
     * True only after a successful upload of the video that is still the current selection. It is
     * reset to false on each new pick and checked before the auth info may be posted.
     */
    private boolean videoIsOk = false;

    @Override
    public void setView() {
        setContentView(R.layout.ay_authenticate_girl);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getString(R.string.auth));
        mReplyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mReplyEt.setSingleLine(false);
        mReplyEt.setHorizontallyScrolling(false);
    }


    @Override
    public void initData() {

    }

    @OnClick({R.id.imb_left, R.id.iv_head, R.id.iv_auth_video, R.id.btn_commit_auth_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.iv_head:
                Intent headIntent = new Intent(this, ChoicePhotoAy.class);
                // Request code 0 is not checked in onActivityResult; only result code 102 decides
                // whether a photo came back.
                startActivityForResult(headIntent, 0);
                overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                break;
            case R.id.iv_auth_video:
                openVideo();
                break;
            case R.id.btn_commit_auth_info:
                // The checks run in the order avatar, introduction, video, so the user sees only
                // the first missing item. A blank introduction counts as missing because it is
                // trimmed first.
                if (TextUtils.isEmpty(mHeadUrl)) {
                    ToastUtils.show(this, "请选择头像");
                } else if (TextUtils.isEmpty(mReplyEt.getText().toString().trim())) {
                    ToastUtils.show(this, "请填写简介");
                } else if (!videoIsOk) {
                    ToastUtils.show(this, "请上传视频或等待视频上传成功");
                } else {
                    postGirlAuthInfo();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an intent nothing is read, and any result code other than 102 is ignored.
        if (data != null) {
            switch (resultCode) {
                case 102:
                    Map<String, Boolean> mTreeMap = (HashMap<String, Boolean>) data.getSerializableExtra("result");
                    // Each key of the returned map is a photo path. The loop keeps the last key
                    // the iterator yields, so with several entries only one becomes the avatar,
                    // and an empty map leaves mHeadUrl as it was.
                    for (Iterator it = mTreeMap.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry<String, Boolean> entry = ((Map.Entry<String, Boolean>) it.next());
                        Loger.debug("选取照片返回的照片地址：" + entry.getKey());
                        mHeadUrl = entry.getKey();
                    }
                    // The preview loads from the local file with a placeholder and an error image,
                    // is fitted to the view, and is rounded with RoundedTransformation(8, 0).
                    Picasso.with(this).load(new File(mHeadUrl)).placeholder(R.mipmap.common_imgnull_src).fit().error(R.mipmap.common_imgnull_src).transform(new RoundedTransformation(8, 0)).into(mAuthHeadIv);
                    break;
                default:
                    break;
            }
        }
    }

    private void postGirlAuthInfo() {
        if (!mRequestState) {
            mRequestState = true;
            showLoadingView();
            // The form carries the trimmed introduction, a fixed version value and the avatar file
            // sent under its own file name.
            final PostFormBuilder params = OkHttpUtils.post().addParams("intruduction", mReplyEt.getText().toString().trim()).addParams("version", "100");
            final File avatarfile = new File(mHeadUrl);
            params.addFile("avatar", "" + avatarfile.getName(), avatarfile);
            HttpUtil.post("auth_setUserServeAuthInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("UPLOAD_AUTH_INFO:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    cancelLoadingView();
                    ToastUtils.show(AuthenticateGirlAy.this, data.getString("msg"));
                    // Only code 1 counts as success: the local avatar file is deleted, the cached
                    // user gets auth state 2, and result 108 goes back to the caller before the
                    // screen closes. Any other code just shows the server message and keeps the
                    // screen open.
                    if (data.getIntValue("code") == 1) {
                        if (avatarfile.exists()) {
                            avatarfile.delete();
                        }
                        UserModel.getModel().getUser().setIsAuth(2);
                        AuthenticateGirlAy.this.setResult(108);
                        AuthenticateGirlAy.this.finish();
                    }
                    // The flag is cleared on both paths so the user can submit again after a
                    // rejected or failed attempt.
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(AuthenticateGirlAy.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }

    /***
     * 上传小视频
     *
     * @param videoPath
     */
    private void postAuthVideo(String videoPath) {
        // If another request is running, this pick is not sent now; the running upload sends
        // the latest pick when it succeeds.
        if (!mRequestState) {
            // The busy flag is set and the progress bar shown before the request, so the commit
            // guard and any further upload call see a request in flight.
            mRequestState = true;
            mProgressPb.setVisibility(View.VISIBLE);
            final PostFormBuilder params = OkHttpUtils.post().addParams("version", "100");
            File videofile = new File(videoPath);
            params.addFile("video", "" + videofile.getName(), videofile);
            //判断视频是否上传成功
            HttpUtil.post("auth_uploadUserAuthVideo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    mProgressPb.setVisibility(View.GONE);
                    Loger.debug("UPLOAD_AUTH_VIDEO:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    ToastUtils.show(AuthenticateGirlAy.this, data.getString("msg"));
                    if (data.getIntValue("code") == 1) {
                        // Example: the user picks video A, and while A uploads picks B.
                        // selectVideoPath becomes B, videoIsOk becomes false, and the call for B
                        // is skipped by the busy flag. When A succeeds, videoIsOk stays false
                        // because A differs from B.
                        videoIsOk = TextUtils.equals(videoPath, selectVideoPath);
                    }
                    // The flag must be cleared before the follow-up call, or postAuthVideo would
                    // see a running request and skip uploading B.
                    mRequestState = false;
                    if (data.getIntValue("code") == 1 && !videoIsOk) {
                        postAuthVideo(selectVideoPath);
                    }
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    mProgressPb.setVisibility(View.GONE);
                    mRequestState = false;
                    // The dialog's confirm action retries with selectVideoPath, which is the
                    // current selection and not necessarily the path that failed.
                    DialogWithYesOrNoUtils.getInstance().informDialog(AuthenticateGirlAy.this, "由于" + errorString + "原因视频上传失败", "再次提交", new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void executeEvent() {
                            postAuthVideo(selectVideoPath);
                        }

                        @Override
                        public void executeEditEvent(String editText) {

                        }

                        @Override
                        public void updatePassword(String oldPassword, String newPassword) {

                        }
                    });
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    // progress is a fraction scaled to percent and truncated, so 0.456 gives 45.
                    // When it reaches exactly 100 the bar is hidden.
                    mProgressPb.setProgress((int) (progress * 100));
                    Loger.debug("上传进度int" + (int) (progress * 100));
                    if ((int) (progress * 100) == 100) {
                        mProgressPb.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /***
     * 打开视频选择
     */
    private void openVideo() {
        // Each call builds a fresh selector configuration from the fields above and installs it
        // with PictureConfig.init before opening the picker, so the picker uses the current
        // selectMedia and mode values.
        FunctionConfig config = new FunctionConfig();
        config.setType(selectType);
        config.setCompress(isCompress);
        config.setEnablePixelCompress(true);
        config.setEnableQualityCompress(true);
        config.setSelectMode(selectMode);
        config.setShowCamera(isShow);
        config.setPreviewVideo(isPreviewVideo);
        config.setRecordVideoDefinition(1);
        config.setRecordVideoSecond(10);
        config.setCheckNumMode(isCheckNumMode);
        config.setCompressQuality(100);
        config.setImageSpanCount(4);
        config.setSelectMedia(selectMedia);
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    /**
     * Receives the picked media. Only the first item is used, and only type 2 is acted on, while
     * type 1 results are ignored.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            if (selectMedia != null) {
                LocalMedia media = selectMedia.get(0);
                int pictureType = media.getType();
                String pictureUrl = media.getPath();
                switch (pictureType) {
                    case 1:
                        break;
                    case 2:
                        Glide.with(AuthenticateGirlAy.this).load(pictureUrl).thumbnail(0.5f).transform(new GlideRoundTransform(AuthenticateGirlAy.this, 8)).into(mAuthVideoIv);
                        // The size comes from FileSizeUtil with argument 3, and any value above 20
                        // rejects the file. The user is offered a new pick, which reopens the
                        // selector, and nothing is uploaded.
                        Double videoSizeMB = FileSizeUtil.getFileOrFilesSize(pictureUrl, 3);
                        Loger.debug("选择的视频文件大小为：" + FileSizeUtil.getFileOrFilesSize(pictureUrl, 3));
                        if (videoSizeMB - 20 > 0) {
                            DialogWithYesOrNoUtils.getInstance().informDialog(AuthenticateGirlAy.this, getString(R.string.video_too_large), getString(R.string.rechoose_video), new DialogWithYesOrNoUtils.DialogCallBack() {
                                @Override
                                public void executeEvent() {
                                    openVideo();
                                }

                                @Override
                                public void executeEditEvent(String editText) {

                                }

                                @Override
                                public void updatePassword(String oldPassword, String newPassword) {

                                }
                            });
                        } else {
                            // An accepted video becomes the current selection and clears videoIsOk
                            // before its upload, so the commit button waits for this file rather
                            // than an earlier one.
                            selectVideoPath = pictureUrl;
                            videoIsOk = false;
                            postAuthVideo(selectVideoPath);
                        }
                        break;
                }
            }
        }
    };
}
