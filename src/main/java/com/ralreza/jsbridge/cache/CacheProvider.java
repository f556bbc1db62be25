package com.ralreza.jsbridge.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 页面存取的缓存，保存在 SharedPreferences 中，应用重启后仍在
 */
public class CacheProvider {

    private final SharedPreferences preferences;

    public CacheProvider(Context context) {
        // A private file, jsbridge_cache, shared by every CacheProvider in the app.
        preferences = context.getSharedPreferences("jsbridge_cache", Context.MODE_PRIVATE);
    }

    /**
     * @return 没有时返回 null
     */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    /**
     * @param value 为 null 时删除
     */
    public void put(String key, String value) {
        // apply updates memory at once and writes to disk later, so a get right after this sees
        // the value.
        preferences.edit().putString(key, value).apply();
    }
}
