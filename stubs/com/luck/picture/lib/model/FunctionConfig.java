// Working replacement for the picker's settings, written from the app's callers. The system picker
// only honours the type (1 = image, 2 = video); the other settings are accepted and have no effect.
package com.luck.picture.lib.model;

import com.hl.ucrop.entity.LocalMedia;

import java.util.List;

public class FunctionConfig {
    int type = 1;

    public void setType(int type) {
        this.type = type;
    }

    public void setCompress(boolean compress) {
    }

    public void setEnablePixelCompress(boolean enable) {
    }

    public void setEnableQualityCompress(boolean enable) {
    }

    public void setSelectMode(int mode) {
    }

    public void setShowCamera(boolean show) {
    }

    public void setPreviewVideo(boolean preview) {
    }

    public void setRecordVideoDefinition(int definition) {
    }

    public void setRecordVideoSecond(int seconds) {
    }

    public void setCheckNumMode(boolean checkNumMode) {
    }

    public void setCompressQuality(int quality) {
    }

    public void setImageSpanCount(int count) {
    }

    public void setSelectMedia(List<LocalMedia> selected) {
    }
}
