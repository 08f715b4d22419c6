/*
 * Reads the device's build fields and the installed app's version name.
 */
package com.beldedex.jinggege.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemTool {

    /**
     * Names the device (brand, model and build id); sent as "imei".
     */
    public static String getDeviceInfo() {
        // Joined with underscores as brand_model_buildId.
        return Build.BRAND + "_" + Build.MODEL + "_" + Build.ID;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
