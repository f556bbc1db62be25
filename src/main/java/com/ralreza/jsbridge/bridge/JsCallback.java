package com.ralreza.jsbridge.bridge;

/**
 * 同 {@link CallBackFunction}，invoke 即 onCallBack
 */
public interface JsCallback extends CallBackFunction {

    /**
     * A default method, so every CallBackFunction implementation also answers to invoke.
     */
    default void invoke(String data) {
        onCallBack(data);
    }
}
