/*
 * Asks the FeedView to refresh the user whenever JS calls this bridge. The parameters are ignored,
 * and nothing is sent back to JS.
 */
package com.ralreza.prototype.ui.hybrid.handler;

import com.ralreza.jsbridge.handler.BridgeHandler;
import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.prototype.ui.presenter.FeedView;

/**
 * 刷新用户信息
 */
public class RefreshUserHandler extends BridgeHandler {

    private final FeedView mineCtrler;

    public RefreshUserHandler(FeedView mineCtrler) {

        this.mineCtrler = mineCtrler;
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {
        mineCtrler.refreshUser();
    }
}
