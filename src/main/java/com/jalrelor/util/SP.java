/*
 * Reads and writes boolean and int values in one private SharedPreferences file, opened lazily on
 * first use and cached in a static field. Writes use apply, so the in-memory values change at once
 * and reach disk in the background.
 */
package com.jalrelor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SP {
    private static SharedPreferences mPreferences;

    /**
     * The application context is used, so the cached instance holds no Activity or Service.
     */
    private static SharedPreferences getInstance(Context context) {
        if (mPreferences == null)
            mPreferences = context.getApplicationContext().getSharedPreferences("wall_data_skiiiins",Context.MODE_PRIVATE);
        return mPreferences;
    }

    public static boolean getBoolean(String key, boolean val,Context context) {
        return getInstance(context).getBoolean(key, val);
    }

    public static void setBoolean(String key, boolean val,Context context) {
        getInstance(context).edit().putBoolean(key, val).apply();
    }
    public static int getInt(String key, int defaultVal, Context context) {
        return getInstance(context).getInt(key, defaultVal);
    }
    public static void setInt(String key, int val, Context context) {
        getInstance(context).edit().putInt(key, val).apply();
    }
}
