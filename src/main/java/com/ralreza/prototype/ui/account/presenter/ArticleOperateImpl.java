/*
 * Handles per-article user actions: collecting or uncollecting, recording a browse, and clearing
 * browse history. It also keeps an in-memory set of collected article ids for the logged-in user.
 * The set is seeded on attach from the user cache, or fetched from the server once per user when
 * nothing is cached, and each successful collect change is written back to the cache. Network
 * callbacks update the set and post results through the dispatcher to handleMessage, which
 * forwards them to the attached ArticleCollectView. Collect and clear requests are each limited to
 * one in flight by holding their Cancelable until the callback clears it.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Logger;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.MessageView;
import com.ralreza.prototype.ui.presenter2.ArticleCollectView;
import com.ralreza.prototype.data.proto.ArticleModel.Article;
import com.ralreza.prototype.data.proto.ArticleModel.Article.ArticleListResponse;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleListRequest;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleOperateRequest;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArticleOperateImpl implements MessageView {
    private final String tag = "ArticleOperateCtrlerImpl";
    private final HttpClient apiClient;
    private final DelayedHandler dispatcher;
    private final AppCache userStore;
    private final AppPrefs readStore;

    /**
     * Message codes for the dispatcher; handleMessage switches on these to choose the view
     * callback.
     */
    private final int msgFavorite = 2;
    private final int msgClear = 3;
    private final int msgCollectIds = 4;

    private ArticleCollectView operateView;
    /**
     * Stays null until attach finds a logged-in user or a callback creates it; isCollected treats
     * null as nothing collected.
     */
    private Set<Integer> collectedIds;
    /**
     * Each is non-null while its request is in flight; collect and cleanBrowse use this to ignore
     * repeated calls.
     */
    private Cancelable operateCall, clearCall;

    public ArticleOperateImpl(HttpClient apiClient, DelayedHandler dispatcher, AppCache userStore, AppPrefs readStore) {
        this.apiClient = apiClient;
        this.dispatcher = dispatcher;
        this.userStore = userStore;
        this.readStore = readStore;
    }

    @Override
    public void attach(ArticleCollectView operateView) {
        this.operateView = operateView;
        dispatcher.setCallback(this);

        // Without a logged-in user the id set is left as it was and no fetch is started.
        UserInfo userInfo = userStore.getLoginUser();
        if (userInfo != null) {
            this.collectedIds = userStore.getCollectionIds(userInfo.getUid());
            // Nothing is cached, so start from an empty set. The server is asked only if this uid
            // has never been fetched, so a user with no collections does not trigger a fetch on
            // every attach.
            if (this.collectedIds == null) {
                this.collectedIds = Collections.synchronizedSet(new HashSet<Integer>());
                if (!readStore.isAidFetched(userInfo.getUid())) {// 没有读取过
                    loadCollectIds();
                }
            } else {
                // Wraps the cached set in a synchronized view that writes through to the cached
                // set.
                this.collectedIds = Collections.synchronizedSet(this.collectedIds);
            }
        }
    }

    @Override
    public void detach() {
        operateView = null;
        dispatcher.removeCallback();

        // Only the collect request is cancelled here. Browse, clear and id-fetch requests keep
        // running, but their results are not delivered to the view.
        if (operateCall != null) {
            operateCall.cancel();
        }
    }

    @Override
    public void collect(Article article, boolean collect) {
        // A collect call made while another is pending is ignored, so repeated taps send a single
        // request.
        if (operateCall != null) {
            return;
        }
        ArticleOperateRequest request = ArticleOperateRequest.newBuilder()
                .setType(collect ? ArticleOperateRequest.OperateType.collect : ArticleOperateRequest.OperateType.cancelCollect)
                .setArticleId(article.getId())
                .build();
        operateCall = apiClient.post("article/operate", request.toByteArray(), new CollectOperateCallback(article, collect));
    }

    @Override
    public void addBrowseHistory(Article article) {
        ArticleOperateRequest request = ArticleOperateRequest.newBuilder()
                .setType(ArticleOperateRequest.OperateType.browse)
                .setArticleId(article.getId())
                .build();
        // Browse records are fire-and-forget: the outcome is only logged and the view is not told.
        apiClient.post("article/operate", request.toByteArray(), new ByteCallback() {
            @Override
            public void onSuccess(int code, String msg, byte[] data, String charset) throws IOException {
                Logger.log(tag, "code : " + code + " msg: " + msg);
            }

            @Override
            public void onFailure(Exception e) {
                Logger.log(tag, "exc: " + e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void cleanBrowse() {
        if (clearCall != null) {
            return;
        }
        // The clear request carries only its type; no article id is set.
        ArticleOperateRequest request = ArticleOperateRequest.newBuilder()
                .setType(ArticleOperateRequest.OperateType.deleteAllBrowse)
                .build();
        clearCall = apiClient.post("article/operate", request.toByteArray(), new ClearBrowseCallback());
    }

    @Override
    public boolean isCollected(int aid) {
        return collectedIds != null && collectedIds.contains(aid);
    }

    @Override
    public void loadCollectIds() {
        // The onlyCollectId filter asks for the user's collected articles, and the callback uses
        // only their ids.
        ArticleListRequest request = ArticleListRequest.newBuilder()
                .setFilter(ArticleListRequest.ArticleListFilter.onlyCollectId)
                .build();
        apiClient.post("article/getMyArticles", request.toByteArray(), new CollectIdsCallback());
    }

    @Override
    public void handleMessage(Message message) {
        if (operateView == null) {
            return;
        }
        switch (message.what) {
            case msgFavorite:
                if (message.obj instanceof Exception) {
                    operateView.onFavoriteResult(null, false, (Exception) message.obj);
                } else {
                    // arg1 carries the collect flag as 1 or 0, which is turned back into a boolean
                    // here.
                    operateView.onFavoriteResult((Article) message.obj, message.arg1 != 0, null);
                }
                break;
            case msgClear:
                operateView.onCleanBrowse((Exception) message.obj);
                break;
            case msgCollectIds:
                // The view receives the current set whatever the payload, including when the
                // message carries an exception from a failed fetch.
                operateView.onCollectId(collectedIds);
                break;
            default:
                break;
        }
    }


    // http request callbacks
    private final class CollectOperateCallback implements ByteCallback {
        private final Article article;
        private final boolean collect;

        public CollectOperateCallback(Article article, boolean collect) {
            this.article = article;
            this.collect = collect;
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String charset) throws IOException {
            // On success the local set and the cache are updated before the result is posted.
            // isCollected is therefore already current when onFavoriteResult runs.
            if (code == 1) {
                UserInfo userInfo = userStore.getLoginUser();
                if (userInfo != null) {
                    if (collectedIds == null) {
                        // A set created here is a plain HashSet, not the synchronized wrapper made
                        // in attach.
                        collectedIds = new HashSet<>();
                    }
                    if (collect) {
                        collectedIds.add(article.getId());
                    } else {
                        collectedIds.remove(article.getId());
                    }
                    userStore.setCollectionIds(userInfo.getUid(), collectedIds);
                }
                dispatcher.sendMessageWithArgs(msgFavorite, collect ? 1 : 0, 0, article);
            } else {
                dispatcher.sendMessage(msgFavorite, new ApiException(code, msg));
            }
            // Clearing the handle after posting lets the next collect call through; the failure
            // path clears it too.
            operateCall = null;
        }

        @Override
        public void onFailure(Exception e) {
            dispatcher.sendMessage(msgFavorite, e);
            operateCall = null;
        }
    }

    private final class ClearBrowseCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String charset) throws IOException {
            if (code == 1) {
                dispatcher.sendMessage(msgClear, null);
            } else {
                dispatcher.sendMessage(msgClear, new ApiException(code, msg));
            }
            clearCall = null;
        }

        @Override
        public void onFailure(Exception e) {
            dispatcher.sendMessage(msgClear, e);
            clearCall = null;
        }
    }

    private final class CollectIdsCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String charset) throws IOException {
            if (code == 1) {
                UserInfo userInfo = userStore.getLoginUser();
                if (userInfo != null) {
                    // The uid is marked as fetched before the body is parsed, so attach will not
                    // refetch for this user even if the response is empty.
                    readStore.markAidFetched(userInfo.getUid());
                }

                ArticleListResponse response = ArticleListResponse.parseFrom(data);
                // With no articles, nothing is merged, saved or posted, and the view is not
                // notified.
                if (response.getArticlesCount() > 0) {
                    List<Integer> ids = new ArrayList<>(response.getArticlesCount());
                    for (Article article : response.getArticlesList()) {
                        ids.add(article.getId());
                    }
                    if (collectedIds == null) {
                        collectedIds = new HashSet<>();
                    }
                    // Ids are merged into the existing set rather than replacing it, so collects
                    // recorded locally in the meantime are kept.
                    collectedIds.addAll(ids);
                    if (userInfo != null) {
                        userStore.setCollectionIds(userInfo.getUid(), collectedIds);
                    }
                    dispatcher.sendMessage(msgCollectIds, null);
                }

            } else {
                dispatcher.sendMessage(msgCollectIds, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            dispatcher.sendMessage(msgCollectIds, e);
        }
    }
}
