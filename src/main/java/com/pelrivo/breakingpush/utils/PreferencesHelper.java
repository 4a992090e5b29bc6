/*
 * Wraps the library's private SharedPreferences file "breaking_push" in a light helper that any
 * code can make from a context. Lists and maps are stored as Gson JSON strings. Every list or map
 * change reads, edits and rewrites the whole string through putString, so its boolean result tells
 * whether the stored text changed. Writes use apply, which updates memory at once and writes to
 * disk in the background.
 */
package com.pelrivo.breakingpush.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's own preference store. Lists and maps are kept as JSON strings. Every put or
 * list change returns true only when the stored value changed.
 */
public class PreferencesHelper {
    private static final String PREFERENCES_NAME = "breaking_push";
    /**
     * Gson needs these full generic types to rebuild typed lists and maps, because erasure removes
     * the element types at runtime.
     */
    private static final Type STRING_LIST = new TypeToken<List<String>>() {}.getType();
    private static final Type INT_LIST = new TypeToken<List<Integer>>() {}.getType();
    private static final Type STRING_MAP = new TypeToken<Map<String, String>>() {}.getType();

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new helper, but all of them read and write the same named preferences
     * file, so their changes are shared.
     */
    public static PreferencesHelper with(Context context) {
        return new PreferencesHelper(context);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        // Returns false without writing when the key exists and holds an equal value, with null
        // equal to null. An absent key is always written.
        if (preferences.contains(key) && TextUtils.equals(value, preferences.getString(key, null))) {
            return false;
        }
        preferences.edit().putString(key, value).apply();
        return true;
    }

    public boolean remove(String key) {
        if (!preferences.contains(key)) {
            return false;
        }
        preferences.edit().remove(key).apply();
        return true;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Unlike putString, this always writes and reports nothing.
     */
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public List<String> getListString(String key) {
        // Gson turns a missing key, whose null string it reads as null, into null, and this
        // becomes an empty new list. Callers can therefore always add to the result.
        List<String> list = gson.fromJson(preferences.getString(key, null), STRING_LIST);
        return list != null ? list : new ArrayList<String>();
    }

    public boolean addToListString(String key, String value) {
        List<String> list = getListString(key);
        // A duplicate is not added, and false is returned without writing.
        if (list.contains(value)) {
            return false;
        }
        list.add(value);
        return putString(key, gson.toJson(list));
    }

    public boolean addAllToListString(String key, List<String> values) {
        List<String> list = getListString(key);
        for (String value : values) {
            if (!list.contains(value)) {
                list.add(value);
            }
        }
        // Always rewrites the list, but putString still returns false when no new value was added.
        return putString(key, gson.toJson(list));
    }

    public boolean removeFromListString(String key, String value) {
        List<String> list = getListString(key);
        // The && skips the write when the value was not in the list.
        return list.remove(value) && putString(key, gson.toJson(list));
    }

    public boolean removeAllFromListString(String key) {
        return remove(key);
    }

    public List<Integer> getListInt(String key) {
        List<Integer> list = gson.fromJson(preferences.getString(key, null), INT_LIST);
        return list != null ? list : new ArrayList<Integer>();
    }

    public boolean addToListInt(String key, int value) {
        List<Integer> list = getListInt(key);
        if (list.contains(value)) {
            return false;
        }
        list.add(value);
        return putString(key, gson.toJson(list));
    }

    public boolean removeFromListInt(String key, int value) {
        List<Integer> list = getListInt(key);
        // Integer.valueOf selects remove(Object), which removes the value itself. remove(int)
        // would remove by index, so for [5, 3] removing 3 would otherwise attempt the fourth
        // entry.
        return list.remove(Integer.valueOf(value)) && putString(key, gson.toJson(list));
    }

    public Map<String, String> getStringMap(String key) {
        Map<String, String> map = gson.fromJson(preferences.getString(key, null), STRING_MAP);
        return map != null ? map : new HashMap<String, String>();
    }

    public boolean putStringMap(String key, Map<String, String> map) {
        return putString(key, gson.toJson(map));
    }

    public boolean updateStringMap(String mapKey, String key, String value) {
        Map<String, String> map = getStringMap(mapKey);
        // Adding or replacing one entry rewrites the whole map. The result is false when the
        // re-serialized JSON equals the stored text.
        map.put(key, value);
        return putStringMap(mapKey, map);
    }
}
