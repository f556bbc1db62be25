package com.ralreza.jsbridge.handler;

import android.content.Context;

import com.ralreza.jsbridge.bridge.BridgeCallback;
import com.ralreza.library.util.ToastUtils;

import org.json.JSONObject;

/**
 * 文字提示 {text}
 */
public class ShowTextHudHandler extends BaseHandler {

    private final Context context;

    public ShowTextHudHandler(Context context) {
        this.context = context;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        // data must be a JSON object with a "text" key, or the JSONException goes out of handler.
        // Empty text shows no toast.
        ToastUtils.show(context, new JSONObject(data).getString("text"));
    }
}
