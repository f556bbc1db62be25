/*
 * Runs the two steps of a password reset. requestVerifyCode asks for a reset-type code for a phone
 * number, and resetPassword sends the phone, the code and the MD5-hashed new password. Results
 * travel through the DelayedHandler as verifyWhat or resetWhat, which handleMessage turns into the
 * TwoStepView's onFirstFailed and onSecondFailed. The presenter registers with the handler in its
 * constructor; detach unregisters it and cancels any pending calls.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.ProfileView;
import com.ralreza.prototype.ui.presenter2.TwoStepView;

import java.io.IOException;

public class ResetPasswordPresenter implements ProfileView {
    private final int verifyWhat = 1;
    private final int resetWhat = 2;

    private final HttpClient api;
    private final DelayedHandler handler;

    private TwoStepView view;

    private Cancelable verifyCodeCall;
    private Cancelable resetCall;

    public ResetPasswordPresenter(HttpClient api, DelayedHandler handler) {
        this.api = api;
        this.handler = handler;

        handler.register(this);
    }

    @Override
    public void attachView(TwoStepView view) {
        this.view = view;
    }

    @Override
    public void resetPassword(String phoneNumber, String password, String verifyCode) {
        // The new password is hashed with MD5 before sending, and unlike registration the verify
        // code is always set.
        UserMessages.ResetPasswordRequest request = UserMessages.ResetPasswordRequest.newBuilder()
                .setPassword(Md5Utils.md5(password))
                .setPhone(phoneNumber)
                .setVerifyCode(verifyCode)
                .build();

        resetCall = api.post("user/resetPassword", request.toByteArray(), new ResetCallback());
    }

    @Override
    public void requestVerifyCode(String phoneNumber) {
        UserMessages.VerifyCodeRequest.Builder builder = UserMessages.VerifyCodeRequest.newBuilder();
        builder.setPhone(phoneNumber);
        // The reset type tells the shared getVerifyCode endpoint which flow the code is for.
        builder.setType(UserMessages.VerifyCodeRequest.VerifyCodeType.reset);

        UserMessages.VerifyCodeRequest request = builder.build();
        verifyCodeCall = api.post("user/getVerifyCode", request.toByteArray(), new ResetVerifyCodeCallback());
    }

    @Override
    public void detach() {
        view = null;

        handler.unregister();
        if (resetCall != null)
            resetCall.cancel();
        if (verifyCodeCall != null)
            verifyCodeCall.cancel();
    }

    @Override
    public void handleMessage(Message msg) {
        if (view == null)
            return;

        switch (msg.what) {
            case resetWhat:
                // obj is null after a successful reset and an Exception otherwise, so
                // onSecondFailed receives null to mean success.
                view.onSecondFailed((Exception) msg.obj);
                break;

            case verifyWhat:
                // Verify-code messages are sent only on failure, so obj here is always an
                // Exception.
                view.onFirstFailed((Exception) msg.obj);
                break;
        }
    }

    private class ResetCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String msgId) throws IOException {
            // Code 1 is success, and the response body is not read.
            if (code == 1) {
                handler.send(resetWhat, null);
            } else {
                handler.send(resetWhat, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.send(resetWhat, e);
        }
    }

    private class ResetVerifyCodeCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String msgId) throws IOException {
            // A successful code request produces no message.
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
