// Plain stand-in for the Umeng share service (not rebuilt): an image to share, kept but never sent.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, Bitmap bitmap) {
    }
}
