package com.ralreza.prototype.ui.hybrid.handler;

import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.jsbridge.handler.BridgeHandler;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX;

import org.json.JSONObject;

/**
 * js请求授权 {authType}，结果 {code, message} 回调给js
 */
public class BindAuthInfoHandler extends BridgeHandler {

    /**
     * Fragment that carries out the bind; it is also the one that answers js.
     */
    private final HybridFragmentX fragmentX;

    public BindAuthInfoHandler(HybridFragmentX fragmentX) {
        this.fragmentX = fragmentX;
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {
        JSONObject json = new JSONObject(originParams);
        // authType is required: getInt throws on a missing or non-integer value, so the fragment
        // is never called.
        fragmentX.bindAuthInfo(json.getInt("authType"), function);
    }
}
