/*
 * Static helpers that read and write the default SharedPreferences for the given context. Each
 * call fetches the preferences again, and every write uses apply, which updates memory at once and
 * saves to disk in the background.
 */
package com.dornenia.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 的读写
 */
public class PreferencesUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key) {
        // With no default given, an absent key reads as false and is then stored as false.
        return getBoolean(context, key, false);
    }

    /**
     * An absent key is stored with the default, so that later reads without a default see it
     * (callers set first-use flags this way).
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (!prefs(context).contains(key)) {
            putBoolean(context, key, defaultValue);
        }
        // Whenever the key was absent, the result equals defaultValue, whether or not the
        // background write has finished.
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // Absent keys read as -1, so a stored -1 cannot be told apart from a missing value.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Absent keys read as null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        // Absent keys read as -1f; there is no overload that takes a default.
        return prefs(context).getFloat(key, -1);
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static void removeString(Context context, String key) {
        // remove deletes the key whatever type was stored under it, not only strings.
        prefs(context).edit().remove(key).apply();
    }
}
