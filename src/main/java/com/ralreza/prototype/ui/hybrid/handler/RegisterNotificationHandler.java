package com.ralreza.prototype.ui.hybrid.handler;

import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.jsbridge.handler.BridgeHandler;

import org.json.JSONObject;

import java.util.Set;

/**
 * 页面登记要接收的通知名 {name}，之后 callNotification 发出的同名通知会转给页面
 */
public class RegisterNotificationHandler extends BridgeHandler {

    /**
     * Held by reference and filled here; the owner reads the same set when sending notifications.
     */
    private final Set<String> notificationSet;

    public RegisterNotificationHandler(Set<String> notificationSet) {
        this.notificationSet = notificationSet;
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {
        JSONObject json = new JSONObject(originParams);
        // Registering a name twice has no effect; a missing name throws. js gets no reply.
        notificationSet.add(json.getString("name"));
    }
}
