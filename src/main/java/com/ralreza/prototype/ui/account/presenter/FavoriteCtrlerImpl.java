/*
 * Loads the user's collected articles page by page, stores each loaded article id in the local
 * database, and hands the pages to an ArticleDualListView. offset serves as both the request
 * cursor and the paging state. 0 means the first page, the server's next offset is stored after
 * each page, and -1 marks the end. Each result goes to onListLoaded or onMoreLoaded depending on
 * the offset it was requested with.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.data.CacheEntry;
import com.ralreza.prototype.data.dao.ArticleDao;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.ShareView;
import com.ralreza.prototype.ui.presenter2.ArticleDualListView;
import com.ralreza.prototype.data.proto.ArticleModel.Article;
import com.ralreza.prototype.data.proto.ArticleModel.Article.ArticleListResponse;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleListRequest;

import com.ralreza.prototype.error.ApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FavoriteCtrlerImpl implements ShareView {
    private final String tag = "FavoriteCtrlerImpl";
    private final HttpClient apiClient;
    private final DelayedHandler dispatcher;
    private final HLDatabase database;

    private final int msgList = 2;
    private ArticleDualListView view;

    /**
     * Request cursor: 0 fetches the first page and -1 means no more pages, as checked by isEnd.
     */
    private long offset = 0;
    /**
     * Set by loadMore to block overlapping page requests; handleMessage clears it when a message
     * is handled.
     */
    private boolean loading;

    public FavoriteCtrlerImpl(HttpClient apiClient, DelayedHandler dispatcher, HLDatabase database) {
        this.apiClient = apiClient;
        this.dispatcher = dispatcher;
        this.database = database;
    }

    @Override
    public void detach() {
        view = null;
        dispatcher.removeCallback();
    }

    @Override
    public void attach(ArticleDualListView view) {
        this.view = view;
        dispatcher.setCallback(this);
    }

    @Override
    public void reload() {
        // Resetting offset makes the next result go to onListLoaded.
        offset = 0;
        fetchList();
    }

    @Override
    public void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        fetchList();
    }

    @Override
    public boolean isEnd() {
        return offset == -1;
    }

    @Override
    public void handleMessage(Message message) {
        if (view == null) {
            return;
        }
        if (message.what == msgList) {
            // The offset is read before it is replaced with the server's next offset, so it still
            // shows which page this result answers. For example, a first page requested at 0 that
            // returns next offset 20 goes to onListLoaded and sets offset to 20; the following
            // page then goes to onMoreLoaded.
            long offset = this.offset;
            if (message.obj instanceof Exception) {
                // Errors leave offset unchanged, so a retry requests the same page.
                if (offset ==0) {
                    view.onListLoaded(null, (Exception) message.obj);
                } else {
                    view.onMoreLoaded(null, (Exception) message.obj);
                }
            } else {
                ArticleListResponse response = (ArticleListResponse) message.obj;
                this.offset = response.getNextOffset();
                if (offset == 0) {
                    view.onListLoaded(response.getArticlesList(), null);
                } else {
                    view.onMoreLoaded(response.getArticlesList(), null);
                }
            }
        }
        loading = false;
    }

    private void fetchList() {
        ArticleListRequest request = ArticleListRequest.newBuilder()
                .setFilter(ArticleListRequest.ArticleListFilter.collect)
                .setKind(Article.ArticleKind.normal)
                .setOffset(offset)
                .build();
        apiClient.post("article/getMyArticles", request.toByteArray(), new FavoriteListCallback());
    }

    private final class FavoriteListCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String charset) throws IOException {
            if (code == 1) {
                ArticleListResponse response = ArticleListResponse.parseFrom(data);
                List<Article> list = response.getArticlesList();
                List<CacheEntry> entries = new ArrayList<>();
                // insert into database
                ArticleDao dao = database.articleDao();
                for (int i = 0, size = list.size(); i < size; i++) {
                    Article article = list.get(i);
                    // Only the ids are cached, one CacheEntry per article.
                    entries.add(new CacheEntry(article.getId()));
                }

                if (entries.size() > 0) {
                    // Database errors are ignored, so a caching failure does not stop the page
                    // from being delivered.
                    try {
                        dao.insertAll(entries);
                    } catch (Exception ignored) {
                    }
                }
                dispatcher.sendMessage(msgList, response);
            } else {
                dispatcher.sendMessage(msgList, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            dispatcher.sendMessage(msgList, e);
        }
    }
}
