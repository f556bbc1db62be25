package com.ralreza.jsbridge.handler;

import com.ralreza.jsbridge.HLBridgeClient;
import com.ralreza.jsbridge.bridge.BridgeCallback;

import org.json.JSONObject;

/**
 * 打开新页面 {url}
 */
public class NavigateToHandler extends BaseHandler {

    private final HLBridgeClient bridgeClient;

    public NavigateToHandler(HLBridgeClient bridgeClient) {
        this.bridgeClient = bridgeClient;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        // url is required. Without it, nothing reaches the client and the page gets no answer.
        bridgeClient.onCacheChanged("url", new JSONObject(data).getString("url"));
    }
}
