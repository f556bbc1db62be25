/*
 * Sends a logout POST with no body and hands the server's parsed ExitResult to the attached
 * ExitView through the DelayedHandler. The presenter registers with the handler in attachView and
 * unregisters in detach, and network failures are ignored.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.data.proto.ActionResult;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.RewardView;
import com.ralreza.prototype.ui.presenter2.ExitView;

import java.io.IOException;

public class LogoutPresenter implements RewardView {
    private final HttpClient api;
    private final DelayedHandler handler;

    private ExitView view;

    public LogoutPresenter(HttpClient api, DelayedHandler handler) {
        this.api = api;
        this.handler = handler;
    }

    @Override
    public void attachView(ExitView view) {
        this.view = view;

        handler.register(this);
    }

    @Override
    public void logout() {
        api.post("user/logout", (byte[]) null, new LogoutCallback());
    }

    @Override
    public void detach() {
        handler.unregister();
        view = null;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only a non-null ExitResult reaches the view; a missing or empty response body sends
        // null, which this check skips.
        if (msg.obj instanceof ActionResult.ExitResult) {
            view.onExit((ActionResult.ExitResult) msg.obj);
        }
    }

    /**
     * 登出回调
     */
    private final class LogoutCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String msgId) throws IOException {
            // Stays null when the body is absent or empty, so parsing is attempted only on real
            // bytes.
            ActionResult.ExitResult exitResult = null;
            if (data != null && data.length > 0)
                exitResult = ActionResult.ExitResult.parseFrom(data);

            // Sent with what 66 whatever the response code; handleMessage chooses by the object's
            // type, not by what.
            handler.send(66, exitResult);
        }

        @Override
        public void onFailure(Exception e) {
            // 失败时忽略
        }
    }
}
