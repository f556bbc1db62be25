/*
 * Forwards named notifications from JS to native listeners. The JSON "name" and the optional
 * "data" strings are copied into a Bundle under the two public keys, wrapped as a BundleMessage
 * and posted on the event bus. The JS callback is not used.
 */
package com.ralreza.prototype.ui.hybrid.handler;

import android.os.Bundle;

import com.ralreza.jsbridge.handler.BridgeHandler;
import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.event.BundleMessage;

import org.json.JSONObject;

/**
 * 从js向原生发送通知的bridge
 */

public class CallNotificationHandler extends BridgeHandler {

    /**
     * These are the Bundle keys under which the notification name and its data string are stored
     * for receivers to read.
     */
    public static final String NOTIFICATION_NAME = "notification_name";
    public static final String NOTIFICATION_DATA = "notification_data";

    private final EventBusHelper eventBus;

    public CallNotificationHandler(EventBusHelper eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {
        JSONObject json = new JSONObject(originParams);
        // Without a "name" key the call is dropped silently. "data" is optional, and when it is
        // absent the Bundle holds only the name.
        if (json.has("name")) {
            final String name = json.getString("name");
            Bundle bundle = new Bundle();
            bundle.putString(NOTIFICATION_NAME, name);
            if (json.has("data")) {
                bundle.putString(NOTIFICATION_DATA, json.getString("data"));
            }
            eventBus.postEvent(BundleMessage.ofBundle(bundle));
        }
    }

}
