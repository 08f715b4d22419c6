/*
 * Records a video order on the server. startUploadInfo packs the call's details into an intent and
 * starts the service. onHandleIntent unpacks them on the IntentService worker thread, and
 * handleUpload turns them into a form that HttpUtil.post sends to order/addUserVideoOrder. The
 * reply is only logged, so the caller never gets a result back.
 */
package com.beldedex.jinggege.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 创建视频订单 云端信息的上传
 */

public class UploadVideoInfoService extends IntentService {
    /**
     * onHandleIntent checks for this action and drops intents that carry any other action.
     */
    private final static String ACTION_UPLOAD_INFO = "com.beldedex.yue.service.UploadVedioInfoService.UPLOAD_INFO";

    public static void startUploadInfo(Context context, String rongId, String userName, String beginTime, String endTime) {
        Intent intent = new Intent(context, UploadVideoInfoService.class);
        intent.setAction(ACTION_UPLOAD_INFO);
        intent.putExtra("rongId", rongId);
        // The userName argument is stored under the "userId" key. onHandleIntent reads it back
        // from that key and passes it on as the form id.
        intent.putExtra("userId", userName);
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        context.startService(intent);
    }

    public UploadVideoInfoService() {
        super("UploadVideoInfoService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD_INFO.equals(action)) {
                // Extras that were never put come back as null and are passed on unchanged.
                String rongId = intent.getStringExtra("rongId");
                String beginTime = intent.getStringExtra("beginTime");
                String endTime = intent.getStringExtra("endTime");
                String userId = intent.getStringExtra("userId");
                handleUpload(rongId, userId, beginTime, endTime);
            }
        }
    }

    /**
     * formId must have at least one character because its first character is stripped. For "u42"
     * the posted userId is "42", and an empty string makes substring throw.
     */
    private void handleUpload(String rongId, String formId, String beginTime, String endTime) {

        // 去掉 id 的首字符，得到服务端的用户 id
        String userID = formId.substring(1, formId.length());
        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .addParams("rongId", rongId)
                .addParams("userId", userID)
                .addParams("beginTime", beginTime)
                .addParams("endTime", endTime)
                .addParams("version", "100");

        // HttpUtil.post adds the session id and resolves this path against HttpUtil.HTTP_URL
        // before sending.
        HttpUtil.post("order/addUserVideoOrder", postFormBuilder, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Loger.debug("order/addUserVideoOrder:" + result);
                JSONObject jsonObject = JSON.parseObject(result);
                // A body that parses to null counts as code 0, so it is not treated as a success
                // and only the raw reply is logged.
                int code = jsonObject != null ? jsonObject.getIntValue("code") : 0;
                if (code == 1) {
                    Loger.debug("上传视频信息成功");
                }
            }

            @Override
            public void onFailure(String error, String msg) {
                Loger.debug("上传视频信息失败" + error + msg);
            }
        });
    }
}
