/*
 * Collects a profile photo, an ID photo, an introduction and an optional video, and submits them
 * for account authentication. Tapping an image opens ChoicePhotoAy, and onActivityResult stores
 * the returned path in the slot named by selectPhoto. Tapping the video opens the picture library;
 * its callback checks the file size and uploads the video at once through postAuthVideo. Tapping
 * commit validates the inputs and calls postManAuthInfo, which posts the form and, on success,
 * marks the user, sets result 108 and closes. Both uploads share the mRequestState guard, so at
 * most one of them runs at a time.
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

public class AuthenticateAy extends BaseAy {

    @Bind(R.id.tv_title)
    TextView mTitleTv;//标题
    @Bind(R.id.iv_head)
    ImageView mAuthHeadIv;//用户自己的头像
    @Bind(R.id.iv_auth_card)
    ImageView mAuthCardIv;//验证图片（证件照）
    @Bind(R.id.iv_auth_video)
    ImageView mAuthVideoIv;//视频显示图片
    @Bind(R.id.edit_reply)
    EditText mReplyEt;
    @Bind(R.id.progressBar)
    ProgressBar mProgressPb;


    /**
     * Local file path of the chosen head photo. It stays empty until onActivityResult fills it,
     * and commit is refused while it is empty.
     */
    private String mHeadUrl = "";
    /**
     * Local file path of the ID photo. It follows the same rule as mHeadUrl and is filled only
     * when selectPhoto is "card".
     */
    private String mIDCardUrl = "";
    /**
     * Holds either "head" or "card". It is set just before the chooser opens, so onActivityResult
     * knows which path field and which ImageView the returned picture belongs to.
     */
    private String selectPhoto = "head";

    /**
     * Set only after a video passes the size check. While it is non-empty, commit waits until the
     * upload of this exact path is confirmed.
     */
    private String selectVideoPath = "";//视频的地址
    private int selectType = 2;//选择类型2：视频
    private boolean isPreviewVideo = true;//是否预览视频
    private boolean isCompress = false;//是否压缩
    private boolean isCheckNumMode = false;
    /**
     * Replaced by each result from the picker and passed back to the picker's config in openVideo.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();//选择的媒体
    private int selectMode = 2;//图片选择模式
    private boolean isShow = true;//是否显示拍照按钮
    //判断视频是否上传成功
    private boolean videoIsOk = true;


    @Override
    public void setView() {
        setContentView(R.layout.ay_authenticate);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getString(R.string.auth));

        // Multi-line text with no horizontal scrolling, so a long introduction wraps onto new
        // lines instead of scrolling sideways.
        mReplyEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mReplyEt.setSingleLine(false);
        mReplyEt.setHorizontallyScrolling(false);

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_head, R.id.btn_commit_auth_info, R.id.iv_auth_card, R.id.iv_auth_video, R.id.imb_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left://关闭
                finish();
                break;
            case R.id.iv_head://用户浏览图片
                selectPhoto = "head";
                Intent headIntent = new Intent(AuthenticateAy.this, ChoicePhotoAy.class);
                // Request code 0 serves both photo slots; selectPhoto tells them apart, not the
                // code.
                startActivityForResult(headIntent, 0);
                overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                break;
            case R.id.btn_commit_auth_info://提交资料
                // The checks run in order and stop at the first one that fails. For example, with
                // neither photo chosen, only the avatar message is shown.
                if (TextUtils.isEmpty(mHeadUrl)) {
                    ToastUtils.show(AuthenticateAy.this, "请选择头像");
                } else if (TextUtils.isEmpty(mIDCardUrl)) {
                    ToastUtils.show(AuthenticateAy.this, "请选择证件照");
                } else if (TextUtils.isEmpty(mReplyEt.getText().toString().trim())) {
                    ToastUtils.show(AuthenticateAy.this, "请填写简介");
                } else if (!TextUtils.isEmpty(selectVideoPath) && !videoIsOk) {
                    ToastUtils.show(AuthenticateAy.this, "请等待视频上传成功");
                } else {
                    postManAuthInfo();//用户发送资料认证
                }
                break;
            case R.id.iv_auth_video://视频上传
                openVideo();
                break;
            case R.id.iv_auth_card://浏览证件照地址
                selectPhoto = "card";
                Intent cardIntent = new Intent(AuthenticateAy.this, ChoicePhotoAy.class);
                startActivityForResult(cardIntent, 0);
                overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                break;

        }
    }

    /**
     * 选定视频后的回调：用Glide显示缩略图，大小合适时上传视频。
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // Only the first item is used, and its type must be 2 (video) to be handled; any other
            // type falls through with nothing done.
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            if (selectMedia != null) {
                LocalMedia media = selectMedia.get(0);
                int type = media.getType();
                String path = media.getPath();
                switch (type) {
                    // video
                    case 2:
                        // The thumbnail is shown before the size check, so an oversized video
                        // still appears in the view while the dialog asks for another one.
                        Glide.with(AuthenticateAy.this)
                                .load(path)
                                .thumbnail(0.5f)
                                .transform(new GlideRoundTransform(AuthenticateAy.this, 8))
                                .into(mAuthVideoIv);
                        Double videoSizeMB = FileSizeUtil.getFileOrFilesSize(path, 3);
                        Loger.debug("选择的视频文件大小为：" + FileSizeUtil.getFileOrFilesSize(path, 3));
                        // The size is fetched with type argument 3 and compared with 20. For
                        // example, 25 opens the re-pick dialog and leaves selectVideoPath
                        // unchanged, while 12 stores the path and uploads it.
                        if (videoSizeMB - 20 > 0) {
                            DialogWithYesOrNoUtils.getInstance().informDialog(AuthenticateAy.this, getString(R.string.video_too_large), getString(R.string.rechoose_video),
                                    new DialogWithYesOrNoUtils.DialogCallBack() {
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
                            selectVideoPath = path;
                            // The upload starts as soon as the video is chosen, not at commit, so
                            // it can finish while the rest of the form is filled in.
                            postAuthVideo(selectVideoPath);
                        }

                        break;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored. Only resultCode 102 is handled, and requestCode
        // is not checked.
        if (data != null) {
            switch (resultCode) {
                case 102:
                    HashMap<String, Boolean> result = (HashMap) data.getSerializableExtra("result");
                    // Each key in the map is a picked path. With several entries, each one
                    // overwrites the last, so the slot keeps the final key in HashMap iteration
                    // order, which is unspecified.
                    Iterator iterator = result.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry objectAndHead = (Map.Entry) iterator.next();
                        Loger.debug("选取照片返回的照片地址：" + objectAndHead.getKey());
                        if (TextUtils.equals(selectPhoto, "head")) {
                            mHeadUrl = (String) objectAndHead.getKey();
                        } else if (TextUtils.equals(selectPhoto, "card")) {
                            mIDCardUrl = (String) objectAndHead.getKey();
                        }

                    }
                    // Shows the stored file in the matching view with rounded corners. The
                    // placeholder stands in while loading and also on error.
                    if (TextUtils.equals(selectPhoto, "head")) {
                        Picasso
                                .with(this)
                                .load(new File(mHeadUrl))
                                .placeholder(R.mipmap.common_imgnull_src)
                                .fit()
                                .error(R.mipmap.common_imgnull_src)
                                .transform(new RoundedTransformation(8, 0))
                                .into(mAuthHeadIv);
                    } else if (TextUtils.equals(selectPhoto, "card")) {
                        Picasso
                                .with(this)
                                .load(new File(mIDCardUrl))
                                .placeholder(R.mipmap.common_imgnull_src)
                                .fit()
                                .error(R.mipmap.common_imgnull_src)
                                .transform(new RoundedTransformation(8, 0))
                                .into(mAuthCardIv);
                    }
                    break;
            }
        }
    }

    //用户发送资料认证
    private void postManAuthInfo() {
        // While any request using this guard is running, including a video upload, commit taps do
        // nothing.
        if (!mRequestState) {
            mRequestState = true;
            showLoadingView();
            //创建提交参数对象
            PostFormBuilder params = OkHttpUtils.post().addParams("intruduction", mReplyEt.getText().toString().trim())
                    .addParams("version", "100");

            //上传成功后要删除的文件
            List<File> mTempFiles = new ArrayList<>();
            // Both paths are non-empty here, because onClick checks them before calling this
            // method.
            File avatarfile = new File(mHeadUrl);
            File authfile = new File(mIDCardUrl);
            params.addFile("avatar", "" + avatarfile.getName(), avatarfile);
            params.addFile("manImg", "" + authfile.getName(), authfile);

            // The list holds the avatar file, so success deletes that local file; the ID photo
            // file is not in the list.
            mTempFiles.add(avatarfile);

            HttpUtil.post("auth_setUserServeAuthInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("UPLOAD_AUTH_INFO:" + responseString);
                    // The response's msg is shown in every case. Only code 1 counts as accepted.
                    JSONObject data = JSON.parseObject(responseString);
                    cancelLoadingView();
                    ToastUtils.show(AuthenticateAy.this, data.getString("msg"));
                    if (data.getIntValue("code") == 1) {
                        for (int i = 0; i < mTempFiles.size(); i++) {
                            if (mTempFiles.get(i).exists()) {
                                mTempFiles.get(i).delete();
                            }
                        }
                        // Records auth state 2 on the cached user and sets result code 108 before
                        // the screen closes.
                        UserModel.getModel().getUser().setIsAuth(2);
                        setResult(108);

                        finish();
                    }
                    // The guard is cleared whether or not the code was 1, so a rejected submit can
                    // be sent again.
                    AuthenticateAy.this.mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(AuthenticateAy.this, errorString);
                    // A failure also clears the guard and leaves all inputs as they are, so the
                    // user can tap commit again.
                    AuthenticateAy.this.mRequestState = false;
                }
            });
        }
    }

    //视频上传
    private void postAuthVideo(String videoPath) {
        // If another request is running, this call is dropped; the running upload sends the
        // latest pick when it succeeds.
        if (!mRequestState) {
            // videoIsOk goes false when the upload starts, so commit stays blocked until a success
            // confirms the current path.
            videoIsOk = false;
            mRequestState = true;
            mProgressPb.setVisibility(View.VISIBLE);
            //创建提交参数对象
            PostFormBuilder params = OkHttpUtils.post().addParams("version", "100");

            File videofile = new File(videoPath);
            params.addFile("video", "" + videofile.getName(), videofile);
            HttpUtil.post("auth_uploadUserAuthVideo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    mProgressPb.setVisibility(View.GONE);
                    Loger.debug("UPLOAD_AUTH_VIDEO:" + responseString);

                    JSONObject data = JSON.parseObject(responseString);
                    ToastUtils.show(AuthenticateAy.this, data.getString("msg"));
                    if (data.getIntValue("code") == 1) {
                        // Example: upload of A starts, then the user picks B, whose own upload is
                        // dropped by the guard while selectVideoPath becomes B. When A succeeds,
                        // videoIsOk is false, the guard is cleared and B is uploaded next.
                        videoIsOk = TextUtils.equals(videoPath, selectVideoPath);
                    } else {
                        // A response code other than 1 takes the same route as a network failure:
                        // it hides the bar, clears the guard and offers a retry. The return skips
                        // the re-upload check below.
                        onFailure(data.getString("msg"), responseString);
                        return;
                    }
                    AuthenticateAy.this.mRequestState = false;
                    if (!videoIsOk) {
                        postAuthVideo(selectVideoPath);
                    }
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    mProgressPb.setVisibility(View.GONE);
                    AuthenticateAy.this.mRequestState = false;
                    DialogWithYesOrNoUtils.getInstance().informDialog(AuthenticateAy.this, "由于" + errorString + "原因视频上传失败", "再次提交",
                            new DialogWithYesOrNoUtils.DialogCallBack() {
                                @Override
                                public void executeEvent() {
                                    // The retry sends selectVideoPath, the latest pick, which may
                                    // differ from the path that failed.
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
                    // The progress fraction is scaled to a percentage and truncated, so 0.456
                    // becomes 45. At exactly 100 the bar is hidden before onSuccess arrives.
                    mProgressPb.setProgress((int) (progress * 100));
                    Loger.debug("上传进度int" + (int) (progress * 100));
                    if ((int) (progress * 100) == 100) {
                        mProgressPb.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    //拍摄选取视频
    private void openVideo() {
        // Builds the picker config from the fields. Type 2 matches the video case in
        // resultCallback, and recording is set to 10 seconds. The chosen media then arrive in
        // resultCallback.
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
        // init installs this config, and openPhoto is then called on the instance that
        // getPictureConfig returns, with resultCallback receiving the selection.
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }
}
