// Working replacement for the picker's LocalMedia, written from the app's callers: a picked file
// (type 1 = image, 2 = video) at an absolute local path; never compressed.
package com.hl.ucrop.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final int type;

    public LocalMedia(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
