package com.ralreza.jsbridge.handler;

import com.ralreza.jsbridge.HLBridgeClient;
import com.ralreza.jsbridge.bridge.BridgeCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览 {urls, index}，从第 index 张开始
 */
public class PreviewImageHandler extends BaseHandler {

    private final HLBridgeClient bridgeClient;

    public PreviewImageHandler(HLBridgeClient bridgeClient) {
        this.bridgeClient = bridgeClient;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        JSONObject object = new JSONObject(data);
        // urls is required, and each entry is read with getString.
        JSONArray array = object.getJSONArray("urls");
        List<String> urls = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            urls.add(array.getString(i));
        }
        // An absent index gives 0. The page gets no answer.
        bridgeClient.onImagesChosen(urls, object.optInt("index"));
    }
}
