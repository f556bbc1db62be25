package com.ralreza.jsbridge.handler;

import com.ralreza.jsbridge.HLBridgeClient;
import com.ralreza.jsbridge.bridge.BridgeCallback;

import org.json.JSONObject;

/**
 * 选图 {count, size}：最多 count 张(缺省 1)，输出边长 size；选好后由宿主回应页面
 */
public class ChooseImageHandler extends BaseHandler {

    private final HLBridgeClient bridgeClient;

    public ChooseImageHandler(HLBridgeClient bridgeClient) {
        this.bridgeClient = bridgeClient;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        JSONObject object = new JSONObject(data);
        // An absent size gives 0. The page is answered later through function, which is handed to
        // the client.
        bridgeClient.onBridgeRequest(object.optInt("count", 1), object.optInt("size"), function);
    }
}
