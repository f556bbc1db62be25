package com.ralreza.library.storage;

import android.content.SharedPreferences;

/**
 * Typed values in a {@link SharedPreferences}.
 */
public class KeyValueStore2 {

    private final SharedPreferences preferences;

    public KeyValueStore2(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean get(String key, boolean defValue) {
        // Each getter throws ClassCastException when the key holds a value of another type.
        return preferences.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * Pass a long default such as 0L; get(key, 0) picks the int overload.
     */
    public long get(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void put(String key, boolean value) {
        // apply() writes in the background and reports nothing. A get right after it already sees
        // the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public long getLong(String key, long defValue) {
        return get(key, defValue);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }
}
