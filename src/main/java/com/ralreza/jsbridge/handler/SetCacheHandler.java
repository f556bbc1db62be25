package com.ralreza.jsbridge.handler;

import com.ralreza.jsbridge.bridge.BridgeCallback;
import com.ralreza.jsbridge.cache.CacheProvider;

import org.json.JSONObject;

/**
 * 缓存 {key, value}，value 缺省时删除
 */
public class SetCacheHandler extends BaseHandler {

    private final CacheProvider cacheProvider;

    public SetCacheHandler(CacheProvider cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        JSONObject object = new JSONObject(data);
        // An absent or JSON null value removes the key, and other values are coerced to text, so 5
        // becomes "5". No answer is sent.
        cacheProvider.put(object.getString("key"), object.isNull("value") ? null : object.getString("value"));
    }
}
