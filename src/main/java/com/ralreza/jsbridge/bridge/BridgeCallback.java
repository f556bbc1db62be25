package com.ralreza.jsbridge.bridge;

/**
 * 同 {@link CallBackFunction}
 */
public interface BridgeCallback extends JsCallback {
}
