package com.ralreza.jsbridge.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralreza.jsbridge.bridge.BridgeCallback;

import org.json.JSONObject;

/**
 * 打开拨号界面 {phoneNumber}
 */
public class MakePhoneCallHandler extends BaseHandler {

    private final Context context;

    public MakePhoneCallHandler(Context context) {
        this.context = context;
    }

    @Override
    protected void handler(String data, BridgeCallback function) throws Exception {
        String number = new JSONObject(data).getString("phoneNumber");
        // ACTION_DIAL only fills in the dialer. The page gets no answer.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
