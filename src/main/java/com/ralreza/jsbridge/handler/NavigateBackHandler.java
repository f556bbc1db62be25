package com.ralreza.jsbridge.handler;

import android.text.TextUtils;

import com.ralreza.jsbridge.HLBridgeClient;
import com.ralreza.jsbridge.bridge.BridgeCallback;

import org.json.JSONObject;

/**
 * 关闭页面 {delta}，delta 为关闭的层数，缺省 1
 */
public class NavigateBackHandler extends BaseHandler {

    private final HLBridgeClient bridgeClient;

    public NavigateBackHandler(HLBridgeClient bridgeClient) {
        this.bridgeClient = bridgeClient;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        // Null or empty data means one level, and malformed JSON is only logged.
        int delta = TextUtils.isEmpty(data) ? 1 : new JSONObject(data).optInt("delta", 1);
        bridgeClient.onItemClick(delta);
    }
}
