package com.ralreza.jsbridge.handler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ralreza.jsbridge.bridge.BridgeCallback;

import org.json.JSONObject;

/**
 * 复制文字 {data} 到剪贴板
 */
public class SetClipboardDataHandler extends BaseHandler {

    private final Context context;

    public SetClipboardDataHandler(Context context) {
        this.context = context;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // data is required, and the label "data" is only the clip's label. The page gets no
        // answer.
        clipboard.setPrimaryClip(ClipData.newPlainText("data", new JSONObject(data).getString("data")));
    }
}
