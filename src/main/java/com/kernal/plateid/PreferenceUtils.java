package com.kernal.plateid;

import android.content.Context;

/**
 * The user's settings (sound, accurate and speed mode), kept in SharedPreferences. The settings
 * screen writes them and the camera screen reads them back.
 */
public class PreferenceUtils {
    /**
     * Both methods use this one file, so every key shares one namespace.
     */
    private static final String PREFERENCES_NAME = "plateid_settings";

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putValue(Context context, String key, boolean value) {
        // commit() writes before returning, so a read right after sees the new value.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
