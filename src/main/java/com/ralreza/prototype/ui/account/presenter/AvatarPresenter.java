/*
 * Uploads a new avatar image and submits nickname, sex and birthday changes for the logged-in
 * user, each as a protobuf POST. One shared callback class serves both requests: a null request
 * marks an avatar upload, a non-null one an info change. On success code 1 the cached login user
 * in AppCache is rebuilt with the new fields, stored back and posted on the event bus. Any other
 * code, or a failure, is sent through the DelayedHandler under tag and reaches the attached view's
 * onException from handleMessage. The presenter registers with the handler in its constructor, and
 * detach unregisters it.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;

import com.google.protobuf.ByteString;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.AvatarView;
import com.ralreza.prototype.ui.presenter2.ExceptionView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AvatarPresenter implements AvatarView {
    /**
     * Message what used for every error this presenter sends, and matched in handleMessage.
     */
    private final int tag = 1;

    private final HttpClient api;
    private final DelayedHandler handler;
    private final AppCache userInfoStore;
    private final EventBusHelper eventBus;

    private ExceptionView view;

    /**
     * Pending upload and info calls, kept so a new request of the same kind can cancel the old
     * one; the callback clears each one only on a successful response.
     */
    private Cancelable avatarCall;
    private Cancelable infoCall;

    public AvatarPresenter(HttpClient api, AppCache userInfoStore, DelayedHandler handler, EventBusHelper eventBus) {
        this.api = api;
        this.userInfoStore = userInfoStore;
        this.handler = handler;
        this.eventBus = eventBus;

        handler.register(this);
    }

    @Override
    public void attachView(ExceptionView view) {
        this.view = view;
    }

    @Override
    public void uploadAvatar(Uri uri) {
        // Only one avatar upload is kept at a time: a newer image cancels the pending one.
        if (avatarCall != null) {
            avatarCall.cancel();
            avatarCall = null;
        }

        // The Uri is read as a local file path, and the decoded bitmap is re-encoded as JPEG at
        // quality 100, so the request always carries JPEG bytes whatever the source format.
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bytes = stream.toByteArray();

        UserMessages.ChangeAvatarRequest request = UserMessages.ChangeAvatarRequest.newBuilder()
                .setAvatar(ByteString.copyFrom(bytes))
                .build();

        // Passing a null request tells AvatarCallback that this is an avatar upload, so it reads
        // the new avatar from the response body.
        avatarCall = api.post("user/changeAvatar", request.toByteArray(), new AvatarCallback(null));

        // The stream is closed only after its bytes have been copied into the request.
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitUserInfo(UserMessages.ChangeUserInfoRequest request) {
        if (infoCall != null) {
            infoCall.cancel();
            infoCall = null;
        }
        infoCall = api.post("user/changeUserInfo", request.toByteArray(), new AvatarCallback(request));
    }

    @Override
    public void handleMessage(Message msg) {
        // Errors that arrive after detach are dropped.
        if (view == null)
            return;
        if (msg.what == tag) {
            view.onException((Exception) msg.obj);
        }
    }

    @Override
    public void detach() {
        view = null;
        handler.unregister();
    }

    /**
     * 更换头像与资料回调
     */
    private class AvatarCallback implements ByteCallback {
        /**
         * Null for avatar uploads; for info changes it supplies the fields copied into the cached
         * user, because the info response body is never read.
         */
        private final UserMessages.ChangeUserInfoRequest request;

        private AvatarCallback(UserMessages.ChangeUserInfoRequest request) {
            this.request = request;
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String msgId) throws IOException {
            // Code 1 is success; any other code becomes an ApiException carrying the server's code
            // and message.
            if (code == 1) {
                UserMessages.UserInfo user = userInfoStore.getLoginUser();
                if (request != null) {
                    user = user.toBuilder()
                            .setNickname(request.getNickname())
                            .setSex(request.getSex())
                            .setBirthday(request.getBirthday())
                            .build();
                    infoCall = null;
                } else {
                    UserMessages.AvatarResponse response = UserMessages.AvatarResponse.parseFrom(data);
                    user = user.toBuilder().setAvatar(response.getAvatar()).build();
                    avatarCall = null;
                }
                // The merged user is stored before the event is posted, so listeners that read
                // AppCache see the update.
                userInfoStore.setLoginUser(user);

                eventBus.postEvent(ListItemTarget.ofItem(user));
            } else {
                handler.send(tag, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.send(tag, e);
        }
    }
}
