/*
 * Loads one article's detail and reports reading activity to the server, passing results to an
 * ArticleReadView through a DelayedHandler whose callback is set in attach. Detail results travel
 * as msgDetail with an Article or an Exception in obj. The read and postRead calls share
 * ReadArticleCallback. It credits any reward to the cached login user, refreshes the cached read
 * count and posts events, then notifies the view under msgReadArticle with the server code in
 * arg1. Transport failures of read requests are dropped without notifying the view.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Logger;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData.DynamicData;
import com.ralreza.prototype.data.proto.ArticleModel.Article;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleDetailRequest;
import com.ralreza.prototype.data.proto.ArticleModel.ReadRecord;
import com.ralreza.prototype.data.proto.ArticleModel.ReadAction;
import com.ralreza.prototype.data.proto.ArticleModel.ReadActionResponse;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.ArticleView;
import com.ralreza.prototype.ui.presenter2.ArticleReadView;

import java.io.IOException;

public class ArticleDetailPresenter implements ArticleView {
    private final String tag = "ArticleDetailCtrlerImpl";
    private final HttpClient api;
    private final DelayedHandler handler;
    private final int msgDetail = 1, msgReadArticle = 2;
    private final AppCache store;
    private final EventBusHelper listener;
    private ArticleReadView view;

    public ArticleDetailPresenter(HttpClient api, DelayedHandler handler, AppCache store, EventBusHelper listener) {
        super();
        this.api = api;
        this.handler = handler;
        this.store = store;
        this.listener = listener;
    }

    @Override
    public void attach(ArticleReadView v) {
        this.view = v;
        handler.setCallback(this);
    }

    @Override
    public void loadArticle(int articleId) {
        ArticleDetailRequest req = ArticleDetailRequest.newBuilder().setArticleId(articleId).build();
        api.post("article/getDetail", req.toByteArray(), new DetailCallback());
    }

    @Override
    public void readArticle(ReadAction action) {
        api.post("article/read", action.toByteArray(), new ReadArticleCallback());
    }

    @Override
    public void postReadRecord(ReadRecord req) {
        api.post("article/postRead", req.toByteArray(), new ReadArticleCallback());
    }

    @Override
    public void detach() {
        this.view = null;
        handler.clearCallback();
    }

    @Override
    public void handleMessage(Message msg) {
        if (view == null) {
            return;
        }
        switch (msg.what) {
            case msgDetail:
                // An obj that is neither an Exception nor an Article produces no view call.
                if (msg.obj instanceof Exception) {
                    view.onSuccess(null, (Exception) msg.obj);
                } else if (msg.obj instanceof Article) {
                    view.onSuccess((Article) msg.obj, null);
                }
                break;
            case msgReadArticle:
                if (msg.obj instanceof ReadActionResponse) {
                    // arg1 holds the server's response code, and obj is null when that code was
                    // not 1.
                    view.onReadArticle(msg.arg1, (ReadActionResponse) msg.obj);
                } else {
                    view.onReadArticle(msg.arg1, null);
                }
                break;
        }
    }

    private final class ReadArticleCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] body, String desp) throws IOException {
            // The body is parsed before the code is checked, so a parse error is thrown from
            // onSuccess whatever the code.
            ReadActionResponse res = ReadActionResponse.parseFrom(body);
            Logger.d(tag, "on read article action response code(:" + code + ") msg(:" + msg + ")");
            if (code == 1) {
                UserInfo loginUser = store.getLoginUser();
                // Coins take priority, and points are credited only when the coin reward is 0. For
                // example, coinReward 5 on a user with 100 coins stores 105 and ignores points.
                // With coinReward 0 and pointReward 3, 20 points become 23, and coins then holds
                // 3.
                int coins = res.getCoinReward();
                if (coins != 0) {
                    if (loginUser != null) {
                        loginUser = UserInfo.newBuilder(loginUser).setCoins(loginUser.getCoins() + coins).build();
                        store.setLoginUser(loginUser);
                    }
                } else {
                    coins = res.getPointReward();
                    if (coins != 0 && loginUser != null) {
                        loginUser = UserInfo.newBuilder(loginUser).setPoints(loginUser.getPoints() + coins).build();
                        store.setLoginUser(loginUser);
                    }
                }
                // When both rewards are 0, the view is not notified and no events are posted, even
                // on code 1. A nonzero reward still reaches the view when no user is logged in,
                // and the list event is then built from a null user.
                if (coins != 0) {
                    handler.sendWithArgs(msgReadArticle, code, 0, res);
                    DynamicData dynamicData = store.getDynamicData();
                    // The stored read count only moves upward. A smaller server count leaves the
                    // cache and subscribers untouched.
                    if (dynamicData != null && dynamicData.getReadCount() < res.getReadCount()) {//文章已读数改变了
                        dynamicData = dynamicData.toBuilder().clearReadCount().setReadCount(res.getReadCount()).build();
                        store.setDynamicData(dynamicData);
                        listener.postEvent(dynamicData);
                    }
                    listener.postEvent(ListItemTarget.ofItemList(loginUser));
                }
            } else {
                handler.sendWithArgs(msgReadArticle, code, 0, null);
            }
        }

        @Override
        public void onFailure(Exception e) {
        }
    }

    private final class DetailCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] body, String desp) throws IOException {
            if (code == 1) {
                Article res = Article.parseFrom(body);
                handler.sendObject(msgDetail, res);
            } else {
                handler.sendObject(msgDetail, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.sendObject(msgDetail, e);
        }
    }
}
