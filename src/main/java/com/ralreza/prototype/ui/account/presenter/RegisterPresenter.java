/*
 * Drives sign-up. requestVerifyCode asks the server to send a registration code to a phone number,
 * and register submits the account with an MD5-hashed password. Both results are relayed through
 * the DelayedHandler as verifyWhat or registerWhat, which handleMessage maps to the
 * SaveDeleteView's onSaveFailed and onDeleteFailed. A successful registration stores the returned
 * user, auth token and raw user bytes in AppCache and posts the user on the event bus. The
 * presenter registers with the handler in its constructor; detach unregisters it and cancels both
 * pending calls.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.FeedbackView;
import com.ralreza.prototype.ui.presenter2.SaveDeleteView;

import java.io.IOException;

public class RegisterPresenter implements FeedbackView {
    private final String tag = RegisterPresenter.class.getSimpleName();

    /**
     * Message what codes: 1 for verify-code results and 2 for registration results.
     */
    private final int verifyWhat = 1;
    private final int registerWhat = 2;

    private final HttpClient api;
    private final DelayedHandler handler;
    private final EventBusHelper eventBusHelper;
    private final AppCache appCache;

    private SaveDeleteView view;

    private Cancelable verifyCodeCall;
    private Cancelable registerCall;

    public RegisterPresenter(HttpClient api, DelayedHandler handler, AppCache appCache, EventBusHelper eventBusHelper) {
        this.api = api;
        this.handler = handler;
        this.eventBusHelper = eventBusHelper;
        this.appCache = appCache;

        handler.register(this);
    }

    @Override
    public void attachView(SaveDeleteView view) {
        this.view = view;
    }

    @Override
    public void register(String phoneNumber, String password, String verifyCode,
                         String address, String nick, ByteString avatar, String country) {
        UserMessages.RegisterRequest.Builder builder = UserMessages.RegisterRequest.newBuilder();
        builder.setPhone(phoneNumber);
        // Only the MD5 digest of the password goes into the request, not the plain text.
        builder.setPassword(Md5Utils.md5(password));
        // Optional fields are set only when non-empty, so an empty string leaves the protobuf
        // field unset instead of sending "".
        if (!TextUtils.isEmpty(verifyCode)) {
            builder.setVerifyCode(verifyCode);
        }
        if (!TextUtils.isEmpty(nick)) {
            builder.setNick(nick);
        }
        if (!TextUtils.isEmpty(country)) {
            builder.setCountry(country);
        }
        if (!TextUtils.isEmpty(address)) {
            builder.setAddress(address);
        }
        if (avatar != null) {
            builder.setAvatar(avatar);
        }
        UserMessages.RegisterRequest request = builder.build();
        // The returned Cancelable is kept so that detach can cancel a registration still in
        // flight.
        registerCall = api.post("user/register", request.toByteArray(), new RegisterCallback());
    }

    @Override
    public void requestVerifyCode(String phoneNumber) {
        UserMessages.VerifyCodeRequest.Builder builder = UserMessages.VerifyCodeRequest.newBuilder();
        builder.setPhone(phoneNumber);
        // The register type separates this request from the reset-password flow, which posts to
        // the same endpoint with the reset type.
        builder.setType(UserMessages.VerifyCodeRequest.VerifyCodeType.register);

        UserMessages.VerifyCodeRequest request = builder.build();
        verifyCodeCall = api.post("user/getVerifyCode", request.toByteArray(), new VerifyCodeCallback());
    }

    @Override
    public void detach() {
        view = null;
        handler.unregister();

        // Either call may still be null if the user never started it.
        if (registerCall != null)
            registerCall.cancel();
        if (verifyCodeCall != null)
            verifyCodeCall.cancel();
    }

    @Override
    public void handleMessage(Message msg) {
        if (view == null)
            return;

        switch (msg.what) {
            case verifyWhat:
                // Verify-code messages are sent only on failure, so obj here is always an
                // Exception.
                view.onSaveFailed((Exception) msg.obj);
                break;

            case registerWhat:
                // For registration, obj is null on success and an Exception otherwise, so
                // onDeleteFailed receives null to signal success.
                view.onDeleteFailed((Exception) msg.obj);
                break;
        }
    }

    /**
     * 注册回调
     */
    private class RegisterCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String msgId) throws IOException {
            if (code == 1) {
                // The user record is nested as serialized bytes in LoginResponse.userData and is
                // parsed in a second step; the same bytes are also cached raw.
                UserMessages.LoginResponse response = UserMessages.LoginResponse.parseFrom(data);
                ByteString userMetaData = response.getUserData();
                UserMessages.UserInfo user = UserMessages.UserInfo.parseFrom(userMetaData);

                appCache.setLoginUser(user);
                appCache.setAuthToken(response.getToken());
                appCache.setLoginUserMetaData(userMetaData.toByteArray());

                // A null obj marks success for handleMessage; the cache is written first, so the
                // view can read the new user when it is notified.
                handler.send(registerWhat, null);
                eventBusHelper.postEvent(ListItemTarget.ofItem(user));
            } else {
                handler.send(registerWhat, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.send(registerWhat, e);
        }
    }

    private class VerifyCodeCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String msgId) throws IOException {
            // A successful code request sends nothing, so the view hears about verify-code
            // requests only when they fail.
            if (code != 1) {
                handler.send(verifyWhat, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.send(verifyWhat, e);
        }
    }
}
