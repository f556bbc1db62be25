/*
 * Loads the user's browsing history as pages of articles and records each returned article id in
 * the local database. refresh restarts from cursor 0, and loadMore continues from the last id the
 * server returned. Both build a browse-filtered request, and HistoryCallback hands either the
 * parsed response or an error to the bound handler under one message code. handleMessage then
 * updates the cursor, forwards the list or error to the attached view and clears the loading flag.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Logger;
import com.ralreza.prototype.data.CacheEntry;
import com.ralreza.prototype.data.dao.ArticleDao;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.data.proto.ArticleModel.Article;
import com.ralreza.prototype.data.proto.ArticleModel.Article.ArticleListResponse;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleListRequest;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.SearchView;
import com.ralreza.prototype.ui.presenter2.ArticleListLoadView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryPresenter implements SearchView {
    private final String TAG = FavoriteCtrlerImpl.class.getSimpleName();

    private final HLDatabase database;
    private final HttpClient apiClient;
    private final DelayedHandler handler;

    /**
     * Single message code for every result, whether it comes from refresh or loadMore and whether
     * it succeeded or failed.
     */
    private final int loadMoreWhat = 2;
    /**
     * Paging cursor sent with each request: 0 asks for the first page, and the server's last id
     * replaces it after each success; -1 marks the end (see isEnd).
     */
    private long lastArticleId;
    /**
     * Set only by loadMore and cleared in handleMessage, so a second loadMore while a request is
     * outstanding is ignored.
     */
    private boolean loading;

    private ArticleListLoadView view;

    public BrowseHistoryPresenter(HttpClient apiClient, DelayedHandler handler, HLDatabase database) {
        this.apiClient = apiClient;
        this.handler = handler;
        this.database = database;
    }

    @Override
    public void detach() {
        view = null;
        this.handler.unbind();
    }

    @Override
    public void attachView(ArticleListLoadView view) {
        this.view = view;
        handler.bind(this);
    }

    @Override
    public void refresh() {
        // Resetting the cursor makes the next request start from the first page; unlike loadMore,
        // this neither checks nor sets the loading flag.
        lastArticleId = 0;
        requestArticles();
    }

    @Override
    public void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        requestArticles();
    }

    @Override
    public boolean isEnd() {
        return lastArticleId == -1;
    }

    @Override
    public void handleMessage(Message msg) {
        // After detach the view is null, so late results are dropped; returning here also skips
        // the reset of loading below.
        if (view == null) {
            return;
        }
        if (msg.what == loadMoreWhat) {
            if (msg.obj instanceof Exception) {
                view.onArticleListLoaded(null, (Exception) msg.obj);
            } else {
                Logger.d(TAG, "load history loadMore: " + lastArticleId + " success");
                ArticleListResponse list = (ArticleListResponse) msg.obj;
                // Keep the server's cursor for the next loadMore; a value of -1 makes isEnd report
                // true.
                lastArticleId = list.getLastId();
                view.onArticleListLoaded(list.getArticlesList(), null);
            }
        }
        // Cleared on success and on error alike, so loadMore can run again.
        loading = false;
    }

    private void requestArticles() {
        ArticleListRequest request = ArticleListRequest.newBuilder()
                .setFilter(ArticleListRequest.ArticleListFilter.browse)
                .setLastId(lastArticleId)
                .build();
        apiClient.post("article/getMyArticles", request.toByteArray(), new HistoryCallback());
    }

    /**
     * Turns each reply into one loadMoreWhat message: code 1 carries the parsed response, any
     * other code an ApiException, and a transport failure the exception itself.
     */
    private final class HistoryCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            if (code == 1) {
                ArticleListResponse response = ArticleListResponse.parseFrom(data);
                List<Article> articleList = response.getArticlesList();
                List<CacheEntry> entries = new ArrayList<>();
                ArticleDao dao = database.articleDao();
                // One CacheEntry per returned article id; for example, a page of three articles
                // gives three entries.
                for (int i = 0, size = articleList.size(); i < size; i++) {
                    Article article = articleList.get(i);
                    entries.add(new CacheEntry(article.getId()));
                }
                // An empty page skips the insert; insert failures are swallowed so the response is
                // still delivered to the view.
                if (entries.size() > 0) {
                    try {
                        dao.insertAll(entries);
                    } catch (Exception ignored) {}
                }
                handler.dispatch(loadMoreWhat, response);
            } else {
                handler.dispatch(loadMoreWhat, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.dispatch(loadMoreWhat, e);
        }
    }
}
