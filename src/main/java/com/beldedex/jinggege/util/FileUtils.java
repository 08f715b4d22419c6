package com.beldedex.jinggege.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static boolean checkSDcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The folder of that name on external storage, created if missing.
     */
    public static File getSaveFolder(String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        folder.mkdirs();
        return folder;
    }
}
