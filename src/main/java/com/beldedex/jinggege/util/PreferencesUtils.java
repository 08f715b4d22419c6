/*
 * Typed getters and setters over one private SharedPreferences file named by NAME. Each call looks
 * the file up again. Writes use apply(), so they are visible in memory at once and reach disk
 * asynchronously.
 */
package com.beldedex.jinggege.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All app preferences live in one file.
 */
public class PreferencesUtils {
    private static final String NAME = "jinggege";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        // def is returned only when the key is absent. A key stored with a different type throws
        // ClassCastException.
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * After removal, each getter returns the default the caller passes.
     */
    public static void removeOne(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
