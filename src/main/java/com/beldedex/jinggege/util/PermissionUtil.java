/*
 * Wraps the support-library permission calls: checking one permission, requesting one or several,
 * and reading the results handed back to onRequestPermissionsResult.
 */
package com.beldedex.jinggege.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    //检测权限
    public static boolean checkPermission(Context activity, String per) {
        return ContextCompat.checkSelfPermission(activity, per) == PackageManager.PERMISSION_GRANTED;
    }

    //获取权限
    public static void getPermission(Activity activity, String per) {
        // Both request overloads use request code 100, so the result handler must match 100 to
        // recognise these replies.
        ActivityCompat.requestPermissions(activity, new String[]{per}, 100);
    }

    //获取权限
    public static void getPermission(Activity activity, String[] per) {
        ActivityCompat.requestPermissions(activity, per, 100);
    }

    /**
     * Returns true only when there is at least one result and every entry is PERMISSION_GRANTED.
     * For {GRANTED, DENIED} it returns false, and an empty array, which Android delivers when a
     * request is interrupted, also gives false.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
