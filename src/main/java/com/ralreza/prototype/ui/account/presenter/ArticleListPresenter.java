/*
 * Loads pages of articles over HTTP, allowing one request at a time through pendingRequest. A
 * successful response goes to a ListDbTask on the TaskQueue, which records the ids of normal and
 * video articles in the article cache table, then delivers the list to the view from finish. Error
 * codes and failures instead go through the DelayedHandler to handleMessage. Both paths clear
 * pendingRequest so the next page can be requested, and detach cancels an outstanding request.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.DbTask;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.data.CacheEntry;
import com.ralreza.prototype.data.dao.ArticleDao;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.data.proto.ArticleModel.Article;
import com.ralreza.prototype.data.proto.ArticleModel.Article.ArticleKind;
import com.ralreza.prototype.data.proto.ArticleModel.Article.ArticleListResponse;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleLoad;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleListRequest;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter2.ArticleListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ArticleListPresenter implements com.ralreza.prototype.ui.presenter.ArticleListView {
    private final String tag = ArticleListPresenter.class.getSimpleName();
    private final HttpClient api;
    private final DelayedHandler handler;
    private final TaskQueue store;
    private final int msgListResult = 2;
    private ArticleListView view;
    /**
     * Handle of the request in flight. While it is non-null, new requests are blocked until a
     * result, an error or detach clears it.
     */
    private Cancelable pendingRequest;

    public ArticleListPresenter(HttpClient api, DelayedHandler handler, TaskQueue store) {
        super();
        this.api = api;
        this.handler = handler;
        this.store = store;
    }

    @Override
    public void attachView(ArticleListView v) {
        this.view = v;
        handler.setCallback(this);
    }

    @Override
    public void detach() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        this.view = null;
        handler.clearCallback();
    }

    @Override
    public void loadArticles(ArticleEnums articleType, ArticleLoad.LoadType category, long timestamp) {
        requestArticles(articleType, category, timestamp);
    }

    private void requestArticles(ArticleEnums articleType, ArticleLoad.LoadType category, long timestamp) {
        // A call made while a request is in flight is dropped rather than queued, so a second
        // loadArticles before the first answer arrives sends nothing.
        if (pendingRequest != null) {
            return;
        }
        ArticleListRequest.Builder req = ArticleListRequest.newBuilder();
        req.setCategory(category);
        req.setCateId(articleType.getId());
        req.setTimestamp(timestamp);
        req.setCateCode(articleType.getCode());
        pendingRequest = api.post("article/getArticles", req.build().toByteArray(), new ListCallback());
    }

    @Override
    public void handleMessage(Message msg) {
        if (view == null) {
            return;
        }
        // ListCallback posts only Exceptions here, and successful lists reach the view from
        // ListDbTask.finish instead.
        if (msg.what == msgListResult) {
            if (msg.obj instanceof Exception) {
                view.onArticleListResult((Exception) msg.obj, null, 0L, false);
            } else {
                ArticleListResult res = (ArticleListResult) msg.obj;
                view.onArticleListResult(null, res.articles, res.timestamp, res.hasMore);
            }
        }
        // Cleared after any message, even one with another code, so a later loadArticles can send
        // again. When no view is attached, the early return leaves it set until detach.
        pendingRequest = null;
    }

    private final class ArticleListResult {
        private List<Article> articles;
        private long timestamp;
        private boolean hasMore;
    }

    private class ListCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] body, String desp) throws IOException {
            if (code == 1) {
                ArticleListResponse res = ArticleListResponse.parseFrom(body);
                store.enqueue(new ListDbTask(res));
            } else {
                handler.sendObject(msgListResult, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.sendObject(msgListResult, e);
        }
    }

    private class ListDbTask extends DbTask {
        private final ArticleListResponse res;
        private ArticleListResult result;

        private ListDbTask(ArticleListResponse res) {
            super();
            this.res = res;
        }

        @Override
        protected Object getKey() {
            // Uses the task instance itself as its queue key.
            return this;
        }

        @Override
        protected void execute(HLDatabase db) {
            // Copied into a mutable list that becomes the delivered result.
            List<Article> lo = new ArrayList<>(res.getArticlesList());
            List<CacheEntry> en = new ArrayList<>();
            ArticleDao dao = db.articleDao();
            int size = lo.size();
            Article article;
            ArticleKind kind;
            for (int i = 0; i < size; ++i) {
                article = lo.get(i);
                kind = article.getKind();
                // Only normal and video articles get a CacheEntry. For example, 10 articles of
                // which 7 are normal or video produce 7 entries in one insertAll call, and an
                // empty page skips the insert.
                if (kind == ArticleKind.normal || kind == ArticleKind.video) {
                    en.add(new CacheEntry(article.getId()));
                }
            }
            if (en.size() > 0) {
                // Insert errors are swallowed, so a failed cache write still lets the list reach
                // the view.
                try {
                    dao.insertAll(en);
                } catch (Exception igored) {

                }
            }
            result = new ArticleListResult();
            result.articles = lo;
            result.hasMore = res.getHasMore();
            result.timestamp = res.getTimestamp();
        }

        @Override
        protected void finish() {
            // result stays null if execute did not reach its end, and then only pendingRequest is
            // cleared.
            if (result != null && view != null) {
                view.onArticleListResult(null, result.articles, result.timestamp, result.hasMore);
            }
            pendingRequest = null;
        }
    }
}
