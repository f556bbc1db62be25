package com.ralreza.prototype.ui.hybrid.handler;

import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.jsbridge.handler.BridgeHandler;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX;

import org.json.JSONObject;

/**
 * 给评论点赞或取消 {cid, laud}，结果 {code, message} 回调给js
 */
public class LaudCommentHandler extends BridgeHandler {

    private final HybridFragmentX fragmentX;

    public LaudCommentHandler(HybridFragmentX fragmentX) {
        this.fragmentX = fragmentX;
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {
        JSONObject json = new JSONObject(originParams);
        // cid and laud are both required; a missing or wrongly typed key throws before the
        // fragment is called.
        fragmentX.laudComment(json.getInt("cid"), json.getBoolean("laud"), function);
    }
}
