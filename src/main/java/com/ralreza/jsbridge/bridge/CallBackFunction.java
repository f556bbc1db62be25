package com.ralreza.jsbridge.bridge;

/**
 * 把结果回送给另一端（JS 调原生时回给页面，原生调 JS 时收页面的回应）
 */
public interface CallBackFunction {

    /**
     * @param data 结果，JSON 字符串
     */
    void onCallBack(String data);
}
