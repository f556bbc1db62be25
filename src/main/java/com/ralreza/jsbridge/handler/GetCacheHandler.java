package com.ralreza.jsbridge.handler;

import com.ralreza.jsbridge.bridge.BridgeCallback;
import com.ralreza.jsbridge.cache.CacheProvider;

import org.json.JSONObject;

/**
 * 读缓存 {key}，回应 {key, value}，没有时不含 value
 */
public class GetCacheHandler extends BaseHandler {

    private final CacheProvider cacheProvider;

    public GetCacheHandler(CacheProvider cacheProvider) {
        this.cacheProvider = cacheProvider;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        // key is required. Without it, getString throws and BaseHandler only logs the error, so
        // the page gets no answer.
        String key = new JSONObject(data).getString("key");
        JSONObject result = new JSONObject();
        result.put("key", key);
        // A null value drops the key, so nothing stored for k answers {"key":"k"}.
        result.put("value", cacheProvider.get(key));
        function.onCallBack(result.toString());
    }
}
