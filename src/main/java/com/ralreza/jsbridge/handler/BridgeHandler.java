package com.ralreza.jsbridge.handler;

import com.ralreza.jsbridge.bridge.BridgeCallback;
import com.ralreza.jsbridge.bridge.JsCallback;

/**
 * 同 {@link BaseHandler}，回调以 {@link JsCallback} 给出
 */
public abstract class BridgeHandler extends BaseHandler {

    @Override
    protected final void handler(String data, BridgeCallback function) throws Exception {
        // The cast always succeeds because BridgeCallback extends JsCallback. final keeps
        // subclasses on the JsCallback variant.
        handler(data, (JsCallback) function);
    }

    protected abstract void handler(String data, JsCallback function) throws Exception;
}
