package com.ralreza.jsbridge.handler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ralreza.jsbridge.bridge.BridgeCallback;

import org.json.JSONObject;

/**
 * 回应剪贴板中的文字 {data}，剪贴板为空时不含 data
 */
public class GetClipboardDataHandler extends BaseHandler {

    private final Context context;

    public GetClipboardDataHandler(Context context) {
        this.context = context;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        // data is ignored, so a call without arguments works.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        JSONObject result = new JSONObject();
        // Only the first item is read, and coerceToText also turns URI or intent items into text.
        // An empty clipboard answers {}.
        if (clip != null && clip.getItemCount() > 0) {
            result.put("data", clip.getItemAt(0).coerceToText(context).toString());
        }
        function.onCallBack(result.toString());
    }
}
