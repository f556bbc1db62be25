package com.ralreza.jsbridge.bridge;

/**
 * 页面通过 callHandler 调用的原生方法
 */
public interface BridgeHandler {

    /**
     * @param data     页面传来的参数，JSON 字符串，可能为 null
     * @param function 把结果回给页面
     */
    void onHandler(String data, CallbackFunction function);
}
