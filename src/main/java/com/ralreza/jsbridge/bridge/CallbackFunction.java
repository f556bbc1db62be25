package com.ralreza.jsbridge.bridge;

/**
 * 同 {@link CallBackFunction}；{@link BridgeWebViewX5} 交给处理程序的回调是这个类型，可当作其他几个名字使用
 */
public interface CallbackFunction extends BridgeCallback {
}
