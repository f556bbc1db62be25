package com.ralreza.jsbridge.handler;

import com.ralreza.jsbridge.bridge.BridgeCallback;
import com.ralreza.jsbridge.bridge.BridgeHandler;
import com.ralreza.jsbridge.bridge.CallbackFunction;
import com.ralreza.library.util.Logger;

/**
 * 原生处理程序的基类，处理出错时只记日志，页面收不到回应
 */
public abstract class BaseHandler implements BridgeHandler {

    @Override
    public void onHandler(String data, CallbackFunction function) {
        // Catching here keeps a handler error from escaping handleQueue, which catches only
        // JSONException, so later messages in the batch still run.
        try {
            handler(data, function);
        } catch (Exception e) {
            Logger.error(getClass().getSimpleName(), "handle " + data, e);
        }
    }

    /**
     * @param data     页面传来的参数，JSON 字符串
     * @param function 把结果(JSON 字符串)回给页面
     */
    protected abstract void handler(String data, BridgeCallback function) throws Exception;
}
