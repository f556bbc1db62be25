/*
 * Turns a JS bridge call into a native event. The "action" field of the JSON parameters is
 * Base64-decoded, parsed as an ExitResult protobuf and posted on the shared event bus.
 */
package com.ralreza.prototype.ui.hybrid.handler;

import android.util.Base64;

import com.ralreza.jsbridge.handler.BridgeHandler;
import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;

import org.json.JSONObject;

/**
 * 解码js传来的action并发送到消息总线
 */
public class ActionHandler extends BridgeHandler {

    private final EventBusHelper mMsgBus;

    public ActionHandler(EventBusHelper msgBus) {
        mMsgBus = msgBus;
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {
        JSONObject json = new JSONObject(originParams);
        // Each of these steps throws out of handler on bad input: malformed JSON, a missing
        // "action" key, invalid Base64, or bytes that do not parse. In that case nothing is
        // posted, and the JS callback is never invoked.
        byte[] decode = Base64.decode(json.getString("action"), Base64.DEFAULT);
        ExitResult result = ExitResult.parseFrom(decode);

        mMsgBus.postEvent(result);
    }

}
