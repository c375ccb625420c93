/*
 * Static getters and setters over one private preference file, named by NAME.
 */
package com.veldalor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置：所有值保存在同一个 SharedPreferences 文件中。
 */
public class PreferencesUtils {
    /**
     * Renaming this points every call at a different file, so values saved earlier would no longer
     * be read.
     */
    private static final String NAME = "shipmanage";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Also written with apply, with the same timing as putString.
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * false when the key is absent.
     */
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
