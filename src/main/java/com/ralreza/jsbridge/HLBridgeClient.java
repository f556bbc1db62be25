package com.ralreza.jsbridge;

import com.ralreza.jsbridge.bridge.CallBackFunction;

import java.util.List;

/**
 * HLBridgeWebView 与外部交互的代理，各回调默认不做处理
 */
public abstract class HLBridgeClient {

    /**
     * @param requestCode 请求编号
     * @param position    位置编号
     * @param callback    完成的回调
     */
    public void onBridgeRequest(int requestCode, int position, CallBackFunction callback) {
    }

    /**
     * 点击页面返回按钮触发回调
     *
     * @return 是否已处理
     */
    public boolean onBackPressed2() {
        // False means not handled. HLBridgeWebView returns this value from its back-button click
        // when no JS back handler is configured.
        return false;
    }

    /**
     * 处理导航按钮事件
     *
     * @param position 按钮 ID
     * @return 是否已处理
     */
    public boolean onActionHandled(int position) {
        // Default: no navigation button is handled, so callers fall through to their own
        // behaviour.
        return false;
    }

    /**
     * 选择图片回调
     *
     * @param paths       已选的图片路径
     * @param requestCode 请求编号
     */
    public void onImagesChosen(List<String> paths, int requestCode) {
    }

    /**
     * 点击右边按钮触发回调
     */
    public void onRightButtonClick() {
    }

    /**
     * 关闭页面时触发的事件
     */
    public void onClose() {

    }

    /**
     * 缓存被改变时触发的回调
     */
    public void onCacheChanged(String key, String value) {

    }

    /**
     * 点击列表 item
     */
    public void onItemClick(int position) {

    }
}
