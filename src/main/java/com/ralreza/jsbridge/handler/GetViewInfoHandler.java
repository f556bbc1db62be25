package com.ralreza.jsbridge.handler;

import com.ralreza.jsbridge.HLWebConfig;
import com.ralreza.jsbridge.bridge.BridgeCallback;
import com.ralreza.jsbridge.bridge.BridgeWebViewX5;

import org.json.JSONObject;

/**
 * 回应页面配置({@link HLWebConfig} 的各项)及 Web 视图的宽高 width/height(dp)
 */
public class GetViewInfoHandler extends BaseHandler {

    private final BridgeWebViewX5 bridgeView;
    /**
     * Package-visible so that SetViewConfigHandler changes this same config.
     */
    final HLWebConfig config;

    public GetViewInfoHandler(BridgeWebViewX5 bridgeView, HLWebConfig config) {
        this.bridgeView = bridgeView;
        this.config = config;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        float density = bridgeView.getResources().getDisplayMetrics().density;
        JSONObject info = config.toJson();
        // Pixels are divided by density and truncated, so 1080 px at 2.75 gives 392 dp. Both sizes
        // are 0 before layout.
        info.put("width", (int) (bridgeView.getWidth() / density));
        info.put("height", (int) (bridgeView.getHeight() / density));
        function.onCallBack(info.toString());
    }
}
