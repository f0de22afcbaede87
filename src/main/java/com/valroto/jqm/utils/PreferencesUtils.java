/*
 * Wraps one private SharedPreferences file, named by PREFERENCE_NAME, for getting and putting
 * strings. Every call looks the file up again by name through the context it is given.
 */
package com.valroto.jqm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes strings in the app's single SharedPreferences file.
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "jqm_preferences";

    /**
     * @return the stored value, or null when the key is unset
     */
    public static String getString(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A null default lets callers tell a key that was never set from one holding a value.
        return settings.getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after this call already sees the new value.
        settings.edit().putString(key, value).apply();
    }
}
