/*
 * Sends account logins to the server as protobuf requests and reports each outcome to an attached
 * view through a handler. Each of the three login methods posts its serialized request with a new
 * LoginCallback. On a good reply the callback saves the user in the session store. Every outcome
 * is queued under a single what code, and handleMessage passes the message object to the view's
 * onLoadFailed: null stands for success and an exception for failure. attachView is needed for
 * results to reach the view, and detach drops both the view and the handler link.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.UserMessages.AuthRequest;
import com.ralreza.prototype.data.proto.UserMessages.LoginRequest;
import com.ralreza.prototype.data.proto.UserMessages.LoginResponse;
import com.ralreza.prototype.data.proto.UserMessages.PhoneQuickLoginRequest;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.error.InsufficientStorageException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.ReplyView;
import com.ralreza.prototype.ui.presenter2.LoadFailView;

import java.io.IOException;

public class AccountLoginPresenter implements ReplyView {

    private final HttpClient api;
    private final DelayedHandler handler;
    private LoadFailView view;
    private final AppCache sessionStore;
    private final EventBusHelper eventBus;
    /**
     * The one message code used for every outcome. Only the message object, null or an exception,
     * tells success from failure.
     */
    private final int errorWhat = 2;

    public AccountLoginPresenter(HttpClient api, DelayedHandler handler, AppCache sessionStore, EventBusHelper eventBus) {
        this.api = api;
        this.handler = handler;
        this.eventBus = eventBus;
        this.sessionStore = sessionStore;
        // The presenter is registered with the handler as soon as it is built, so callbacks can
        // queue messages before attachView has run.
        handler.attach(this);
    }

    @Override
    public void attachView(LoadFailView view) {
        this.view = view;
    }

    @Override
    public void login(String username, String password) {
        LoginRequest.Builder builder = LoginRequest.newBuilder();
        builder.setAccount(username);
        // Only the MD5 digest of the password is placed in the request, never the plain text.
        String md5 = Md5Utils.md5(password);
        builder.setPassword(md5);

        api.post("user/login", builder.build().toByteArray(), new LoginCallback());
    }

    @Override
    public void phoneQuickLogin(String phone, ByteString ticket) {
        PhoneQuickLoginRequest.Builder builder = PhoneQuickLoginRequest.newBuilder();
        // An empty phone and a null ticket are left unset in the request rather than written as
        // empty values.
        if (!TextUtils.isEmpty(phone)) {
            builder.setPhone(phone);
        }
        if (ticket != null) {
            builder.setTicket(ticket);
        }
        api.post("user/phoneQuickLogin", builder.build().toByteArray(), new LoginCallback());
    }

    @Override
    public void authLogin(AuthRequest request) {
        api.post("user/authLogin", request.toByteArray(), new LoginCallback());
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive before attachView or after detach are dropped, because there is no
        // view to report to.
        if (view == null) {
            return;
        }
        int msgWhat = message.what;
        if (msgWhat == errorWhat) {
            view.onLoadFailed((Exception) message.obj);
        }
    }

    @Override
    public void detach() {
        view = null;
        handler.detach();
    }

    private class LoginCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String attach) throws IOException {
            // A code of 1 marks a successful reply. Any other code becomes an ApiException
            // carrying the server's code and message.
            if (code == 1) {
                LoginResponse loginRes = LoginResponse.parseFrom(data);
                ByteString userInfoData = loginRes.getUserData();
                UserInfo userInfo = UserInfo.parseFrom(userInfoData);
                // save user info
                boolean success = sessionStore.setLoginUserMetaData(userInfoData.toByteArray());
                // The && chain stops at the first failed save. For example, if storing the
                // metadata returns false, the token and the user are never written and the
                // InsufficientStorageException branch runs.
                success = success && sessionStore.setAuthToken(loginRes.getToken());
                success = success && sessionStore.setLoginUser(userInfo);
                if (success) {
                    // The null object reaches the view as onLoadFailed(null), which is how a
                    // completed login is reported; the user event is posted after it.
                    handler.sendMessage(errorWhat, null);
                    eventBus.postEvent(ListItemTarget.ofItem(userInfo));
                } else {
                    handler.sendMessage(errorWhat, new InsufficientStorageException());
                }
            } else {
                handler.sendMessage(errorWhat, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.sendMessage(errorWhat, e);
        }
    }


}
