package com.beldedex.jinggege.util;

import java.io.File;

public class FileSizeUtil {
    /**
     * Size of a file, or of everything under a folder, in the unit sizeType names (3 = MB).
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        return size(new File(path)) / Math.pow(1024, sizeType - 1);
    }

    private static long size(File file) {
        if (!file.isDirectory()) return file.length();
        long sum = 0;
        File[] children = file.listFiles();
        if (children != null) for (File f : children) sum += size(f);
        return sum;
    }
}
