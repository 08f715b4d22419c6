package com.beldedex.jinggege.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.beldedex.jinggege.base.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * Writes a JPEG copy of the picture, scaled down by powers of two until its longer side is at
     * most 1280 px, to name.jpg in the app cache, and returns that file's path. A file that cannot
     * be written whole is deleted, so sending that path fails.
     */
    public static String compressImg(String srcPath, String name) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        File out = new File(MyApplication.getInstant().getCacheDir(), name + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) throw new IOException("compress failed");
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
        }
        bitmap.recycle();
        return out.getPath();
    }
}
