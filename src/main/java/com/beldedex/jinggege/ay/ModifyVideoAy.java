/*
 * Lets the user pick a media item through the picture-selector library, previews it in the image
 * view, and uploads the picked file as the "video" part of a multipart form to
 * user_updateUserVedioInfo. openVideo builds the picker config and opens the picker, and
 * resultCallback receives the pick and sets videoPath and videoTooLarge. When save is tapped,
 * onClick reads those two fields and, if they allow it, calls postAuthVideo. The progress bar
 * follows the upload, and mRequestState keeps a second upload from starting while one is running.
 * A successful upload ends with a dialog whose confirm callback closes the screen.
 */
package com.beldedex.jinggege.ay;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hl.ucrop.entity.LocalMedia;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.im.server.widget.DialogWithYesOrNoUtils;
import com.beldedex.jinggege.im.server.widget.LoadDialog;
import com.beldedex.jinggege.util.FileSizeUtil;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widgetutils.GlideRoundTransform;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改视频
 */
public class ModifyVideoAy extends BaseAy {
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.btn_right)
    Button mRightBtn;
    @Bind(R.id.iv_auth_video)
    ImageView mAuthVideoIv;
    @Bind(R.id.progressBar)
    ProgressBar mProgressPb;
    /**
     * These fixed option values are copied into the picker's FunctionConfig each time openVideo
     * runs.
     */
    private int selectType = 2;//选择相册资源类型
    private boolean isPreviewVideo = true;//图片、视频预览功能是否开启
    private boolean isCompress = false;//是否压缩
    private boolean isCheckNumMode = false;//是否显示第几张
    /**
     * Replaced by each pick result and handed to the picker config on the next open.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private int selectMode = 2;//模式 多选 or 单选
    private boolean isShow = true;//是否显示拍照按钮
    /**
     * Path of the last picked item, whatever its type; null or empty means nothing was picked and
     * save is refused.
     */
    private String videoPath;
    /**
     * Set only in the video branch of the pick callback, from the size FileSizeUtil reports.
     */
    private boolean videoTooLarge = false;//选择的视频是否过大

    @Override
    public void setView() {
        setContentView(R.layout.ay_modify_video);
    }

    @Override
    public void initWidget() {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText(getResources().getString(R.string.save));
        mTitleTv.setText(R.string.modifyvideo);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.imb_left, R.id.btn_right, R.id.iv_auth_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.iv_auth_video:
                openVideo();
                break;
            case R.id.btn_right:
                // TextUtils.isEmpty treats both null and "" as no selection.
                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtils.show(this, "尚未选择视频");
                } else {
                    if (videoTooLarge) {
                        ToastUtils.show(this, "视频过大");
                    } else {
                        postAuthVideo(videoPath);
                    }
                }
                break;
        }
    }


    private void postAuthVideo(String videoPath) {
        // The upload runs only when the flag is false. Setting it true here and clearing it in
        // both onSuccess and onFailure keeps repeated taps on save from starting parallel uploads.
        if (!mRequestState) {
            mRequestState = true;
            mProgressPb.setVisibility(View.VISIBLE);
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("version", "100");
            File videofile = new File(videoPath);
            // The file goes up under the part name "video" with its own file name, and only the
            // version field is sent with it.
            params.addFile("video", "" + videofile.getName(), videofile);
            HttpUtil.post("user_updateUserVedioInfo", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    mProgressPb.setVisibility(View.GONE);
                    Loger.debug("UPDATE_USER_VIDEO_INFO:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    if (data.getIntValue("code") == 1) {
                        // On code 1 the screen waits for the user to confirm the review notice;
                        // executeEvent closes the activity, and the other two callbacks do
                        // nothing.
                        DialogWithYesOrNoUtils.getInstance().informDialog(ModifyVideoAy.this, "提交新的视频需要审核后才能显示，您是否已知晓？", "我已知晓", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void executeEvent() {
                                finish();
                            }

                            @Override
                            public void executeEditEvent(String editText) {

                            }

                            @Override
                            public void updatePassword(String oldPassword, String newPassword) {

                            }
                        });
                    } else {
                        // Any other code shows the server's msg and leaves the screen open for
                        // another try.
                        ToastUtils.show(ModifyVideoAy.this, data.getString("msg"));
                    }
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    mProgressPb.setVisibility(View.GONE);
                    ToastUtils.show(ModifyVideoAy.this, errorString);
                    mRequestState = false;
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    // progress is scaled to percent and truncated, so 0.374 shows 37.
                    mProgressPb.setProgress((int) (progress * 100));
                    Loger.debug("上传进度int" + (int) (progress * 100));
                    // The bar hides here only when the truncated value is exactly 100, so 0.995
                    // (99) keeps it visible; onSuccess and onFailure also hide it.
                    if ((int) (progress * 100) == 100) {
                        mProgressPb.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    private void openVideo() {
        // A new config is built and installed through PictureConfig.init on every open, so the
        // picker gets the current field values each time.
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
        // selectMedia is the list from the last pick, or the empty list before any pick.
        config.setSelectMedia(selectMedia);
        PictureConfig.init(config);
        // The pick arrives later in resultCallback, not as a return value.
        PictureConfig.getPictureConfig().openPhoto(this, resultCallback);
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The whole result list replaces the previous one, but only its first item is used
            // below.
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            if (selectMedia != null) {
                LocalMedia media = selectMedia.get(0);
                int type = media.getType();
                // videoPath is taken for either type, so picking an image also fills it, and
                // videoTooLarge keeps its earlier value in that case.
                videoPath = media.getPath();
                switch (type) {
                    case 1://图片
                        if (media.isCompressed()) {
                            Log.i("compress image result", new File(media.getCompressPath()).length() / 1024 + "k");
                        }
                        Glide.with(ModifyVideoAy.this)
                                .load(videoPath)
                                .asBitmap()
                                .centerCrop()
                                .placeholder(R.color.color_f6)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存到本地硬盘
                                .transform(new GlideRoundTransform(ModifyVideoAy.this, 8))
                                .into(mAuthVideoIv);
                        break;
                    case 2://视频
                        // The loading dialog opened here is closed by the Glide listener on either
                        // outcome of the preview load.
                        LoadDialog.show(ModifyVideoAy.this);
                        Double videoSizeMB = FileSizeUtil.getFileOrFilesSize(videoPath, 3);
                        Loger.debug("选择的视频文件大小为：" + FileSizeUtil.getFileOrFilesSize(videoPath, 3));
                        // Compares against 20: a reported 20.5 gives 0.5 > 0 and marks the file
                        // too large, while exactly 20 does not.
                        if ((videoSizeMB - 20) > 0) {
                            videoTooLarge = true;
                        } else {
                            videoTooLarge = false;
                        }
                        Glide.with(ModifyVideoAy.this)
                                .load(videoPath)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        LoadDialog.dismiss(ModifyVideoAy.this);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        LoadDialog.dismiss(ModifyVideoAy.this);
                                        return false;
                                    }
                                })
                                .thumbnail(0.5f)
                                .transform(new GlideRoundTransform(ModifyVideoAy.this, 8))
                                .into(mAuthVideoIv);
                        break;
                }
            }
        }
    };
}
