/*
 * Wraps a lazily opened, statically cached SharedPreferences file like SP does, but with the
 * context as the first argument and with string access as well. SP and this class open different
 * files, so a value stored through one is not visible through the other.
 */
package com.jalrelor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Shared {

    private static SharedPreferences mPreferences;
    private static SharedPreferences getInstance(Context context) {
        if (mPreferences == null)
            mPreferences = context.getApplicationContext().getSharedPreferences("my_app_shared_app_file_sample_skins", Context.MODE_PRIVATE);
        return mPreferences;
    }
    public static String getString(Context context, String key, String defaultVal) {
        return getInstance(context).getString(key, defaultVal);
    }
    public static void setString(Context context, String key, String value) {
        getInstance(context).edit().putString(key, value).apply();
    }
    public static int getInt(Context context, String key, int defaultVal) {
        return getInstance(context).getInt(key, defaultVal);
    }
    public static void setInt(Context context, String key, int value) {
        getInstance(context).edit().putInt(key, value).apply();
    }
    /**
     * Boxes the primitive result, which falls back to defaultVal when the key is absent, so the
     * returned Boolean is never null.
     */
    public static Boolean getBoolean(Context context, String key, boolean defaultVal) {
        return getInstance(context).getBoolean(key, defaultVal);
    }
    public static void setBoolean(Context context, String key, boolean value) {
        getInstance(context).edit().putBoolean(key, value).apply();
    }
}
