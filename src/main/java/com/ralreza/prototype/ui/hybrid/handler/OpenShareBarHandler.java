package com.ralreza.prototype.ui.hybrid.handler;

import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.jsbridge.handler.BridgeHandler;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import org.json.JSONObject;

/**
 * 打开分享条 {shareFlag, id}，分享信息取回后由页面的 ShareView 弹出
 */
public class OpenShareBarHandler extends BridgeHandler {

    private final MorningAwardView socialCtrler;

    public OpenShareBarHandler(MorningAwardView socialCtrler) {
        this.socialCtrler = socialCtrler;
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {
        JSONObject json = new JSONObject(originParams);
        // shareFlag is required; id is optional and optInt gives 0 when absent. function is never
        // called back.
        socialCtrler.requestShareToolbar(json.getInt("shareFlag"), json.optInt("id"));
    }
}
