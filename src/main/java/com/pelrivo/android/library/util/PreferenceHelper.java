/*
 * Reads and writes the app's default SharedPreferences through static helpers that all go through
 * prefs. Several names are aliases of one operation: getBoolean, getBooleanPreference and
 * getBooleanOrDefault read the same value, putBoolean, saveBoolean and setBoolean write it, and
 * likewise for ints and strings.
 */
package com.pelrivo.android.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: one store (the default SharedPreferences) for every call form. A form without a default
 * reads false, 0 or null.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        // The application context gives the same store whichever activity or service calls.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBooleanOrDefault(context, key, false);
    }

    /**
     * The Boolean default is unboxed, so a null default throws NullPointerException.
     */
    public static boolean getBoolean(Context context, String key, Boolean defaultValue) {
        return getBooleanOrDefault(context, key, defaultValue);
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return getBooleanOrDefault(context, key, defaultValue);
    }

    public static boolean getBooleanOrDefault(Context context, String key, boolean defaultValue) {
        // A key stored with another type makes SharedPreferences throw ClassCastException.
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Apply updates the in-memory store at once and writes to disk in the background,
        // reporting no failure to the caller.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static String getString(Context context, String key) {
        // Null when the key is absent.
        return getStringOrDefault(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getStringOrDefault(context, key, defaultValue);
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // A null value removes the key, as SharedPreferences defines for putString.
        prefs(context).edit().putString(key, value).apply();
    }
}
