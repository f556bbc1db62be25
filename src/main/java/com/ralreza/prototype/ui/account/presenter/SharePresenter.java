/*
 * Fetches share data from the server for a content type and source id: either a share bar or the
 * share info for one channel. requestShareToolbar and share both go through sendParams, which
 * posts the request unless one is already pending. The callback parses ShareResponse, picks the
 * share-info or share-bar message by its type and sends it through the DelayedHandler.
 * handleMessage then clears the pending call and calls onOpenShareBar or onShare according to the
 * object's class. The presenter registers with the handler in attachView; detach unregisters it
 * and cancels any pending call.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.protobuf.GeneratedMessageLite;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter2.ShareView;

import java.io.IOException;

public class SharePresenter implements MorningAwardView {
    /**
     * The single what code for every message this presenter sends.
     */
    private final int shareWhat = 3;

    private final Context context;
    private final HttpClient api;
    private final DelayedHandler handler;
    private final AppCache userStore;

    private ShareView view;

    private Cancelable shareCall;

    public SharePresenter(Context context, HttpClient api, DelayedHandler handler, AppCache userStore) {
        this.context = context;
        this.api = api;
        this.handler = handler;
        this.userStore = userStore;
    }

    @Override
    public void attachView(ShareView view) {
        this.view = view;

        handler.register(this);
    }

    @Override
    public void detach() {
        view = null;
        handler.unregister();

        if (shareCall != null) {
            shareCall.cancel();
            shareCall = null;
        }
    }

    @Override
    public void requestShareToolbar(int type, int sourceId) {
        // Uses the all channel; the response type, not the channel, decides whether a share bar or
        // share info comes back.
        share(type, sourceId, AppDataModel.ShareChannel.all);
    }

    @Override
    public void share(int type, int sourceId, AppDataModel.ShareChannel channel) {
        sendParams(type, sourceId, channel, null);
    }

    @Override
    public void sendParams(int type, int sourceId, AppDataModel.ShareChannel channel, String platform) {
        // New requests are dropped while one is pending; shareCall is reset in handleMessage or in
        // detach.
        if (shareCall != null)
            return;
        AppDataModel.ShareInfoRequest.Builder builder = AppDataModel.ShareInfoRequest.newBuilder()
                .setType(type)
                .setSourceId(sourceId)
                .setChannel(channel);

        // The platform is optional and stays unset when it is null or empty.
        if (!TextUtils.isEmpty(platform)) {
            builder.setPlatform(platform);
        }

        AppDataModel.ShareInfoRequest request = builder.build();
        shareCall = api.post("share/getInfo2", request.toByteArray(), new ShareCallback(channel));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Messages that arrive with no view attached are dropped before shareCall is reset; detach
        // resets it instead.
        if (view == null)
            return;
        if (msg.what == shareWhat) {
            shareCall = null;

            // Errors and both result kinds share what 3, so the branch is chosen by the object's
            // class.
            if (msg.obj instanceof Exception) {
                view.onOpenShareBar(null, (Exception) msg.obj);
            } else if (msg.obj instanceof AppDataModel.ShareBarResult) {
                view.onOpenShareBar((AppDataModel.ShareBarResult) msg.obj, null);
            } else if (msg.obj instanceof AppDataModel.ShareTarget) {
                view.onShare((AppDataModel.ShareTarget) msg.obj, null);
            }
        }
    }

    /**
     * 分享回调
     */
    private class ShareCallback implements ByteCallback {
        private final AppDataModel.ShareChannel channel;

        private ShareCallback(AppDataModel.ShareChannel channel) {
            this.channel = channel;
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String msgId) throws IOException {
            if (code == 1) {
                AppDataModel.ShareResponse response = AppDataModel.ShareResponse.parseFrom(data);
                // Holds whichever message the response type selects, and handleMessage tells the
                // two apart by class.
                GeneratedMessageLite result;
                if (response.getType() == AppDataModel.ShareResponse.ShareResponseType.SHAREINFO) {
                    // For a specific channel the share info is rebuilt with the requested channel
                    // set, so the view sees the channel it asked for; for all it is passed on
                    // unchanged.
                    if (channel != AppDataModel.ShareChannel.all) {
                        result = response.getShareInfo().toBuilder()
                                .setChannel(channel)
                                .build();
                    } else {
                        result = response.getShareInfo();
                    }
                } else
                    result = response.getShareBar();
                handler.send(shareWhat, result);
            } else {
                handler.send(shareWhat, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.send(shareWhat, e);
        }
    }
}
