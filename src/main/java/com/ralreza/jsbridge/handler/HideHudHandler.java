package com.ralreza.jsbridge.handler;

import android.support.v4.widget.ContentLoadingProgressBar;

import com.ralreza.jsbridge.bridge.BridgeCallback;

/**
 * 隐藏加载浮标
 */
public class HideHudHandler extends BaseHandler {

    private final ContentLoadingProgressBar hud;

    public HideHudHandler(ContentLoadingProgressBar hud) {
        this.hud = hud;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        // Without a hud this does nothing. The page is never answered either way.
        if (hud != null) {
            hud.hide();
        }
    }
}
