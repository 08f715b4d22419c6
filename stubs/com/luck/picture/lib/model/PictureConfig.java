// Working replacement for the picker's entry point, written from the app's callers: openPhoto lets
// the user pick one file through the system picker (PictureSelectorActivity).
package com.luck.picture.lib.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hl.ucrop.entity.LocalMedia;

import java.util.List;

public class PictureConfig {
    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);
    }

    private static final PictureConfig sInstance = new PictureConfig();
    static FunctionConfig sConfig = new FunctionConfig();
    static OnSelectResultCallback sCallback;

    public static void init(FunctionConfig config) {
        sConfig = config;
    }

    public static PictureConfig getPictureConfig() {
        return sInstance;
    }

    public void openPhoto(Context context, OnSelectResultCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(context, PictureSelectorActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
