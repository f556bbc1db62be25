package com.ralreza.jsbridge.handler;

import com.ralreza.jsbridge.HLWebConfig;
import com.ralreza.jsbridge.bridge.BridgeCallback;
import com.ralreza.jsbridge.bridge.BridgeWebViewX5;

/**
 * 修改页面配置(键同 {@link HLWebConfig})，回应修改后的视图信息，同 getViewInfo
 */
public class SetViewConfigHandler extends GetViewInfoHandler {

    public SetViewConfigHandler(BridgeWebViewX5 bridgeView, HLWebConfig config) {
        super(bridgeView, config);
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        // Applied before super.handler, so the answer already shows the new configuration.
        config.applyConfig(data);
        super.handler(data, function);
    }
}
