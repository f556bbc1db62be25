/*
 * Binds a phone number to the logged-in account and requests a verification code of the binding
 * type. Both requests go to the server as protobuf bytes. Their callbacks update the cached user
 * where needed, post a ListItemTarget event with the new user info, and pass outcomes through the
 * dispatcher to handleMessage, which reports them to the attached SimpleErrorView. detach cancels
 * both pending requests and drops the view.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.OrderView;
import com.ralreza.prototype.ui.presenter2.SimpleErrorView;
import com.ralreza.prototype.data.proto.UserMessages.BindPhoneRequest;
import com.ralreza.prototype.data.proto.UserMessages.LoginResponse;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;
import com.ralreza.prototype.data.proto.UserMessages.VerifyCodeRequest;

import java.io.IOException;

public class BindingPhoneCtrlerImpl implements OrderView {
    private final HttpClient apiClient;
    private final AppCache userStore;
    private final DelayedHandler dispatcher;
    private final EventBusHelper eventBus;

    /**
     * msgBindPhone carries verify-code request errors to onLoadError. msgVerify carries bind
     * results, an error or null, to onActionError. msgDone reports success with a null error after
     * a full login refresh.
     */
    private final int msgBindPhone = 1;
    private final int msgVerify = 2;
    private final int msgDone = 3;

    private SimpleErrorView view;
    private Cancelable bindingCall, verifyCall;

    public BindingPhoneCtrlerImpl(HttpClient apiClient, AppCache userStore, DelayedHandler dispatcher, EventBusHelper eventBus) {
        this.apiClient = apiClient;
        this.userStore = userStore;
        this.dispatcher = dispatcher;
        this.eventBus = eventBus;
    }

    @Override
    public void attachView(SimpleErrorView verifyPhoneView) {
        this.view = verifyPhoneView;
        dispatcher.setCallback(this);
    }

    @Override
    public void submitBind(String phone, String passwd, String verifyCode, String groupCode, ByteString metaData) {
        // The password is sent as its MD5 digest rather than as typed.
        BindPhoneRequest.Builder builder = BindPhoneRequest.newBuilder()
                .setPassword(Md5Utils.md5(passwd))
                .setPhone(phone);

        // Empty or null optional values are left unset instead of being sent as empty strings.
        if (!TextUtils.isEmpty(verifyCode)) builder.setVerifyCode(verifyCode);
        if (!TextUtils.isEmpty(groupCode)) builder.setGroupCode(groupCode);
        if (metaData != null) builder.setMetaData(metaData);

        bindingCall = apiClient.post("user/bindingPhone", builder.build().toByteArray(), new BindPhoneCallback(phone));
    }


    @Override
    public void requestVerifyCode(String phone) {
        VerifyCodeRequest.Builder builder = VerifyCodeRequest.newBuilder();
        builder.setPhone(phone);
        builder.setType(VerifyCodeRequest.VerifyCodeType.bindingPhone);
        verifyCall = apiClient.post("user/getVerifyCode", builder.build().toByteArray(), new VerifyCodeCallback());
    }

    @Override
    public void detach() {
        view = null;
        dispatcher.removeCallback();
        if (bindingCall != null) {
            bindingCall.cancel();
        }
        if (verifyCall != null) {
            verifyCall.cancel();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (view == null) {
            return;
        }
        switch (message.what) {
            case msgBindPhone:
                view.onLoadError((Exception) message.obj);
                break;
            case msgVerify:
                view.onActionError((Exception) message.obj);
                break;
            case msgDone:
                // Success is reported as onActionError with a null error.
                view.onActionError(null);
                break;
            default:
                break;
        }
    }

    private class BindPhoneCallback implements ByteCallback {
        private final String phone;

        private BindPhoneCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String charset) throws IOException {
            if (code == 1) {
                // A non-empty body holds a LoginResponse. Its user data bytes are both stored raw
                // and parsed into the UserInfo.
                if (data != null && data.length > 0) {
                    LoginResponse response = LoginResponse.parseFrom(data);
                    ByteString metaData = response.getUserData();
                    UserInfo loginUser = UserInfo.parseFrom(metaData);
                    // The three cache writes run in order and stop at the first one that returns
                    // false. Success is posted only when all three succeed; otherwise no message
                    // reaches the view.
                    if (userStore.setLoginUserMetaData(metaData.toByteArray())
                            && userStore.setMineConfig(response.getMineConfig())
                            && userStore.setLoginUser(loginUser)) {
                        dispatcher.sendMessage(msgDone, null);
                        eventBus.postEvent(ListItemTarget.ofItem(loginUser));
                    }
                } else {
                    // 返回data为空时，直接将手机号码更新到UserInfo
                    UserInfo userInfo = userStore.getLoginUser().toBuilder()
                            .setPhone(phone.substring(0, 3) + "****" + phone.substring(7))
                            .build();
                    // The phone was masked just above by keeping the first three characters and
                    // everything from index 7, so 13812345678 becomes 138****5678; this needs a
                    // phone of at least seven characters. The cached user is replaced with that
                    // copy.
                    userStore.setLoginUser(userInfo);
                    // This path reports success through msgVerify with a null payload, which the
                    // view receives as onActionError(null).
                    dispatcher.sendMessage(msgVerify, null);
                    eventBus.postEvent(ListItemTarget.ofItem(userInfo));
                }
            } else {
                dispatcher.sendMessage(msgVerify, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            dispatcher.sendMessage(msgVerify, e);
        }
    }

    private class VerifyCodeCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String charset) throws IOException {
            // A successful code request posts nothing; only failures reach the view.
            if (code != 1) {
                dispatcher.sendMessage(msgBindPhone, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            dispatcher.sendMessage(msgBindPhone, e);
        }
    }
}
