/*
 * Fetches and saves the user's article category list over HTTP and returns results to a
 * ChannelListView through a DelayedHandler. Network callbacks never touch the view directly. They
 * post messages, and handleMessage unpacks them once attachView has registered this presenter as
 * the handler's callback. A save that returns a non-success code, or fails for any reason other
 * than UnknownHostException, is resent after 6666 ms from the request kept in pendingCates, until
 * detach removes the pending retry.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Logger;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums.CatesResponse;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums.DisplayType;
import com.ralreza.prototype.data.proto.ArticleModel.GetCatesRequest;
import com.ralreza.prototype.data.proto.ArticleModel.SaveCatesRequest;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.CommentView;
import com.ralreza.prototype.ui.presenter2.ChannelListView;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

public class ArticleCatesPresenter implements CommentView {
    private final String tag = ArticleCatesPresenter.class.getSimpleName();
    private final HttpClient api;
    private final DelayedHandler handler;
    /**
     * Message codes: msgCatesLoaded carries either the category list or an Exception in obj, and
     * msgRetrySave has no payload and triggers a resend.
     */
    private final int msgCatesLoaded = 1, msgRetrySave = 2;
    private ChannelListView view;
    /**
     * The last save request sent; it is reused for every retry and set to null once the server
     * answers with code 1.
     */
    private SaveCatesRequest pendingCates;
    private final AppCache store;

    public ArticleCatesPresenter(HttpClient api, DelayedHandler handler, AppCache store) {
        super();
        this.api = api;
        this.handler = handler;
        this.store = store;
    }

    @Override
    public void attachView(ChannelListView v) {
        this.view = v;
        handler.setCallback(this);
    }

    @Override
    public void requestChannels(DisplayType type) {
        GetCatesRequest.Builder req = GetCatesRequest.newBuilder();
        req.setDisplayType(type);
        // The server is told whether a user is logged in, which is true exactly when the cache
        // holds a login user.
        req.setLoggedIn(store.getLoginUser() != null);
        api.post("article/getCates", req.build().toByteArray(), new LoadCatesCallback());
    }

    @Override
    public void saveChannels(DisplayType type, List<String> channelIds) {
        pendingCates = SaveCatesRequest.newBuilder().setDisplayType(type).addAllCateIds(channelIds).build();
        api.post("article/saveCates", pendingCates.toByteArray(), new SaveCatesCallback());
    }

    @Override
    public void detach() {
        this.view = null;
        handler.clearCallback();
        // Removing the queued retry ends the save loop for this presenter.
        if (handler.hasMessages(msgRetrySave)) {
            handler.removeMessages(msgRetrySave);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages handled while no view is attached are dropped, so a retry that reaches this
        // point sends nothing.
        if (view == null) {
            return;
        }
        switch (msg.what) {
            case msgCatesLoaded:
                if (msg.obj instanceof Exception) {
                    view.onChannelsResult(null, (Exception) msg.obj);
                } else {
                    view.onChannelsResult((List) msg.obj, null);
                }
                break;
            case msgRetrySave:
                // Resends the same bytes as the first attempt. A failure here schedules another
                // retry through SaveCatesCallback, so retries repeat every 6666 ms until code 1
                // arrives or detach runs.
                api.post("article/saveCates", pendingCates.toByteArray(), new SaveCatesCallback());
                break;
        }
    }

    private class LoadCatesCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] body, String desp) throws IOException {
            // Code 1 is the success value. Any other code is wrapped with its message in an
            // ApiException, so the view receives it through the same error path as transport
            // failures.
            if (code == 1) {
                CatesResponse res = CatesResponse.parseFrom(body);
                handler.sendObject(msgCatesLoaded, res.getCatesList());
            } else {
                handler.sendObject(msgCatesLoaded, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.sendObject(msgCatesLoaded, e);
        }
    }

    private final class SaveCatesCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] body, String desp) throws IOException {
            if (code == 1) {
                pendingCates = null;
                Logger.d(tag, "save cate success");
            } else {
                handler.sendEmptyMessageDelayed(msgRetrySave, 6666L);
            }
        }

        @Override
        public void onFailure(Exception e) {
            if (!(e instanceof UnknownHostException)) {//非域名解析失败时重试
                handler.sendEmptyMessageDelayed(msgRetrySave, 6666L);
            }
        }
    }
}
