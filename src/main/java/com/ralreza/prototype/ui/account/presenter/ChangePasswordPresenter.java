/*
 * Sends a password change request with both passwords hashed by MD5 and reports the result to a
 * RequestFailView through a handler. The callback queues every result under one what code.
 * handleMessage hands the message object to onRequestFailed, where null means success and an
 * exception means failure. Messages are dropped while no view is set.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.UserMessages.ChangePasswordRequest;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.FollowView;
import com.ralreza.prototype.ui.presenter2.RequestFailView;

import java.io.IOException;

public class ChangePasswordPresenter implements FollowView {

    private final HttpClient api;
    private final DelayedHandler handler;
    private RequestFailView view;
    private final AppCache sessionStore;
    private final EventBusHelper eventBus;
    /**
     * A shared code for success and failure messages. Only the object, null or an exception, tells
     * them apart.
     */
    private final int errorWhat = 2;

    public ChangePasswordPresenter(HttpClient api, DelayedHandler handler, AppCache sessionStore, EventBusHelper eventBus) {
        this.api = api;
        this.handler = handler;
        this.eventBus = eventBus;
        this.sessionStore = sessionStore;
        // Attaching in the constructor lets callbacks queue messages before setView; handleMessage
        // ignores them while the view is null.
        handler.attach(this);
    }

    @Override
    public void setView(RequestFailView view) {
        this.view = view;
    }

    @Override
    public void changePassword(String originPassword, String newPassword) {
        ChangePasswordRequest.Builder builder = ChangePasswordRequest.newBuilder();
        String md5 = Md5Utils.md5(newPassword);
        builder.setNewPassword(md5);
        // Both the old and the new password leave the device only as MD5 digests.
        builder.setOldPassword(Md5Utils.md5(originPassword));

        api.post("user/changePassword", builder.build().toByteArray(), new ChangePasswordCallback());
    }

    @Override
    public void handleMessage(Message message) {
        if (view == null) {
            return;
        }
        int msgWhat = message.what;
        if (msgWhat == errorWhat) {
            view.onRequestFailed((Exception) message.obj);
        }
    }

    @Override
    public void detach() {
        view = null;
        handler.detach();
    }

    private class ChangePasswordCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String attach) throws IOException {
            if (code == 1) {
                // On success with a logged-in user, an event holding a null user is posted, and
                // then a null message reports success. When no user is logged in, a success code
                // sends nothing to the view.
                if (sessionStore.isLoggedIn()) {
                    eventBus.postEvent(ListItemTarget.ofItem((UserInfo) null));
                    handler.sendMessage(errorWhat, null);
                }
            } else {
                // Any code other than 1 reaches the view as an ApiException with the server's code
                // and message.
                handler.sendMessage(errorWhat, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.sendMessage(errorWhat, e);
        }
    }


}
