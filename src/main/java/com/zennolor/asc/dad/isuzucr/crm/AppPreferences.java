/*
 * Static helpers over the context's default SharedPreferences, fetched again on every call;
 * getString is the same read as the String get.
 */
package com.zennolor.asc.dad.isuzucr.crm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences. Writes are committed synchronously.
 */
public final class AppPreferences {

    private static SharedPreferences getPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String get(final Context context, final String key, final String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * SharedPreferences.getInt throws ClassCastException when the key holds a non-int value, such
     * as one stored with the String put.
     */
    public static int get(final Context context, final String key, final int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static String getString(final Context context, final String key, final String defaultValue) {
        return get(context, key, defaultValue);
    }

    /**
     * A null value removes the key.
     */
    public static void put(final Context context, final String key, final String value) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // commit returns only after the change is written to storage.
        editor.commit();
    }

    public static void put(final Context context, final String key, final int value) {
        // Unlike the String put, there is no removal path here; any int overwrites the stored
        // value.
        getPreferences(context).edit().putInt(key, value).commit();
    }
}
