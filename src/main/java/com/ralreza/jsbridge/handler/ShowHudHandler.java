package com.ralreza.jsbridge.handler;

import android.support.v4.widget.ContentLoadingProgressBar;

import com.ralreza.jsbridge.bridge.BridgeCallback;

/**
 * 显示加载浮标(页面布局里没有 hybrid_hud 时不做处理)
 */
public class ShowHudHandler extends BaseHandler {

    private final ContentLoadingProgressBar hud;

    /**
     * hud is null when the page has no hybrid_hud; then nothing is shown and function is never
     * called.
     */
    public ShowHudHandler(ContentLoadingProgressBar hud) {
        this.hud = hud;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        if (hud != null) {
            hud.show();
        }
    }
}
