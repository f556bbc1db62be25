/*
 * Fetches extra content for a route and uploads article read actions, passing results to an
 * ArticleWelfareView through a DelayedHandler whose callback is set in attachView. Route requests
 * are limited to one at a time by pendingRequest, which RouteExtraCallback clears on every
 * outcome, and only a code-1 answer is posted as msgWelfare. ReadArticleCallback parses
 * read-action answers and credits rewards to the cached login user. It also updates the cached
 * read count, posts events and reports to the view under msgReadArticle with the server code in
 * arg1.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Logger;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData.DynamicData;
import com.ralreza.prototype.data.proto.ArticleModel.ReadAction;
import com.ralreza.prototype.data.proto.ArticleModel.ReadActionResponse;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.RouteProto.RouteExtraResponse;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter2.ArticleWelfareView;

import java.io.IOException;

public class ArticleReadPresenter implements CouponView {
    private final String tag = ArticleReadPresenter.class.getSimpleName();
    private final HttpClient api;
    private final DelayedHandler handler;
    private final int msgReadArticle = 1, msgWelfare = 2;
    private final AppCache store;
    private final EventBusHelper listener;
    private ArticleWelfareView view;
    /**
     * The route request in flight. detach neither cancels nor clears it, so only
     * RouteExtraCallback resets it.
     */
    private Cancelable pendingRequest;

    public ArticleReadPresenter(HttpClient api, DelayedHandler handler, AppCache store, EventBusHelper listener) {
        super();
        this.api = api;
        this.handler = handler;
        this.store = store;
        this.listener = listener;
    }

    @Override
    public void attachView(ArticleWelfareView v) {
        this.view = v;
        handler.setCallback(this);
    }

    @Override
    public void requestTips(String route) {
        // 防抖
        if (pendingRequest != null || TextUtils.isEmpty(route)) {
            // An empty or null route also returns without sending, leaving pendingRequest
            // unchanged.
            return;
        }
        RouteProto.RouteExtraRequest req = RouteProto.RouteExtraRequest.newBuilder().setRoute(route).build();
        pendingRequest = api.post("route/getRouteExtra", req.toByteArray(), new RouteExtraCallback());
    }

    @Override
    public void detach() {
        handler.clearCallback();
        this.view = null;
    }

    @Override
    public void uploadReadAction(ReadAction action) {
        Logger.d(tag, "uploadArticleReadAction(" + action.getType().name() + ")");
        api.post("article/read", action.toByteArray(), new ReadArticleCallback());
    }

    @Override
    public void handleMessage(Message msg) {
        if (view == null) {
            return;
        }
        switch (msg.what) {
            case msgReadArticle:
                if (msg.obj instanceof ReadActionResponse) {
                    view.onReadArticle(msg.arg1, (ReadActionResponse) msg.obj);
                } else {
                    view.onReadArticle(msg.arg1, null);
                }
                break;
            case msgWelfare:
                // obj is a RouteExtraResponse here, because msgWelfare is sent only after a code-1
                // parse.
                view.onWelfare((RouteExtraResponse) msg.obj);
                break;
        }
    }

    private final class ReadArticleCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] body, String desp) throws IOException {
            // Parsed before the code check, so a bad body throws from onSuccess regardless of the
            // code.
            ReadActionResponse res = ReadActionResponse.parseFrom(body);
            Logger.d(tag, "on read article action response code(:" + code + ") msg(:" + msg + ")");
            if (code == 1) {
                UserInfo loginUser = store.getLoginUser();
                // The coin reward wins over points. coinReward 5 on 100 coins stores 105. With
                // coinReward 0 and pointReward 3, points go from 20 to 23 and coins becomes 3 for
                // the check below.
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
                // Zero rewards on both sides mean no view call and no events. A nonzero reward is
                // reported even without a logged-in user, and in that case the list event gets a
                // null user.
                if (coins != 0) {
                    handler.sendWithArgs(msgReadArticle, code, 0, res);
                    DynamicData dynamicData = store.getDynamicData();
                    // Only a higher server count replaces the cached one, and subscribers learn of
                    // it through the posted DynamicData.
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

    private final class RouteExtraCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] body, String desp) throws IOException {
            if (code == 1) {
                RouteExtraResponse res = RouteExtraResponse.parseFrom(body);
                handler.sendObject(msgWelfare, res);
            }
            // Cleared for any code, so a failed or empty answer never blocks later requestTips
            // calls. Codes other than 1 produce no view callback.
            pendingRequest = null;
        }

        @Override
        public void onFailure(Exception e) {
            pendingRequest = null;
        }
    }
}
