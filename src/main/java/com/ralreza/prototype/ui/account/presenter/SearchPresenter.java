/*
 * Backs search with three server requests: history keywords, live keyword suggestions while
 * typing, and paged article search. Callbacks post their results through the DelayedHandler, and
 * handleMessage, which acts only while a view is attached, routes them to the SearchView. Paging
 * state is shared across calls: offset holds the next page position returned by the server, or -1
 * once no pages remain, and loading blocks overlapping loadMore calls. Article ids from each page
 * are written to the local database as cache entries before the page is delivered. The presenter
 * registers with the handler in attachView and unregisters in detach.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Logger;
import com.ralreza.prototype.data.CacheEntry;
import com.ralreza.prototype.data.dao.ArticleDao;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.NoticeView;
import com.ralreza.prototype.ui.presenter2.SearchView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchPresenter  implements NoticeView {
    private final String tag = SearchPresenter.class.getSimpleName();

    /**
     * keywordHistoryWhat and keywordClearWhat serve as the kind carried in arg1; keywordWhat,
     * equal to keywordClearWhat, is the what of every keyword message, so all keyword results
     * reach the same case.
     */
    private final int keywordHistoryWhat = 1;
    private final int keywordClearWhat = 2;
    private final int keywordWhat = 2;
    private final int articleWhat = 3;

    private final HttpClient api;
    private final DelayedHandler handler;
    private final HLDatabase database;

    private SearchView view;

    private Cancelable keywordCall;
    private Cancelable articleCall;

    /**
     * Offset of the next page from the last response: 0 before the first page arrives, -1 once the
     * end is reached.
     */
    private long offset;
    /**
     * True while an article search is in flight; handleMessage clears it when the result or the
     * error arrives.
     */
    private boolean loading;
    /**
     * Last non-empty search term, reused by loadMore and by search calls that pass an empty
     * keyword.
     */
    private String keyword;

    public SearchPresenter(HttpClient api, DelayedHandler handler, HLDatabase database) {
        this.api = api;
        this.handler = handler;
        this.database = database;
    }

    @Override
    public void attachView(SearchView view) {
        this.view = view;

        handler.register(this);
    }

    @Override
    public void detach() {
        view = null;
        handler.unregister();
    }

    @Override
    public void loadSearchKeywords() {
        ArticleModel.SearchKeywordRequest.Builder builder = ArticleModel.SearchKeywordRequest.newBuilder();
        builder.setHistory(true);

        ArticleModel.SearchKeywordRequest request = builder.build();
        // The history request is not stored in keywordCall, so a later suggestion does not cancel
        // it.
        api.post("article/getSearchKeywords", request.toByteArray(), new SearchKeywordCallback(keywordHistoryWhat));
    }

    @Override
    public void suggestKeywords(String keyword) {
        // Cancels the previous suggestion call before starting one for the latest keyword.
        if (keywordCall != null) {
            Logger.log(tag, "cancel search key word: " + keyword);
            keywordCall.cancel();
            keywordCall = null;
        }

        ArticleModel.SearchKeywordRequest.Builder builder = ArticleModel.SearchKeywordRequest.newBuilder();
        builder.setKeyword(keyword);

        ArticleModel.SearchKeywordRequest request = builder.build();
        // Suggestions use kind keywordClearWhat, which handleMessage sends to
        // onSearchHistoryCleared.
        keywordCall = api.post("article/getSearchKeywords", request.toByteArray(), new SearchKeywordCallback(keywordClearWhat));
    }

    @Override
    public void search(String keyword) {
        // An empty argument keeps the previous keyword, so search("") repeats the last search from
        // the first page; with no keyword stored yet it returns without sending a request.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
        }

        if (TextUtils.isEmpty(this.keyword)) {
            return;
        }

        // 重置分页偏移
        offset = 0;
        // Setting loading here makes loadMore do nothing until the first page has arrived.
        loading = true;

        // A new search cancels any running article request, including a pending loadMore page.
        if (articleCall != null) {
            Logger.log(tag, "cancel search article: " + keyword);
            articleCall.cancel();
            articleCall = null;
        }

        Logger.d(tag, "search keyword: " + keyword + "for loadMore: " + offset);
        ArticleModel.ArticleSearchRequest.Builder builder = ArticleModel.ArticleSearchRequest.newBuilder();
        builder.setKeyword(this.keyword);
        builder.setOffset(offset);

        ArticleModel.ArticleSearchRequest request = builder.build();
        articleCall = api.post("article/search", request.toByteArray(), new SearchArticleCallback());
    }

    @Override
    public void loadMore() {
        // No request is sent at the end of results (offset -1) or while one is pending, so the
        // same offset is never requested twice at once.
        if (isEnd())
            return;

        if (loading)
            return;

        loading = true;

        Logger.d(tag, "search keyword: " + keyword + "for loadMore: " + offset);
        ArticleModel.ArticleSearchRequest.Builder builder = ArticleModel.ArticleSearchRequest.newBuilder();
        builder.setKeyword(keyword);
        builder.setOffset(offset);

        ArticleModel.ArticleSearchRequest request = builder.build();
        articleCall = api.post("article/search", request.toByteArray(), new SearchArticleCallback());
    }

    @Override
    public boolean isEnd() {
        // The server signals that no more pages exist by returning -1 as the offset.
        return offset == -1l;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view == null)
            return;

        switch (msg.what) {
            case keywordClearWhat:
                // arg1 carries the callback's kind: 1 for history and 2 for suggestions; obj is
                // either the keyword list or an Exception.
                if (msg.arg1 == 1) {
                    if (msg.obj instanceof Exception) {
                        view.onSearchHistoryLoaded(null, (Exception) msg.obj);
                    } else if (msg.obj instanceof List<?>) {
                        @SuppressWarnings("unchecked")
                        List<String> keywords = (List<String>)msg.obj;
                        view.onSearchHistoryLoaded(keywords, null);
                    }
                } else if (msg.arg1 == 2) {
                    if (msg.obj instanceof Exception) {
                        view.onSearchHistoryCleared(null, (Exception) msg.obj);
                    } else if (msg.obj instanceof List<?>) {
                        @SuppressWarnings("unchecked")
                        List<String> keywords = (List<String>)msg.obj;
                        view.onSearchHistoryCleared(keywords, null);
                    }
                }

                break;

            case articleWhat:
                if (msg.obj instanceof Exception) {
                    loading = false;
                    // offset still holds the requested page's value, so 0 means the first page
                    // failed and the error goes to onSearchResultLoaded rather than
                    // onSearchMoreLoaded.
                    if (offset == 0) {
                        view.onSearchResultLoaded(null, (Exception) msg.obj);
                    } else {
                        view.onSearchMoreLoaded(null, (Exception) msg.obj);
                    }
                } else if (msg.obj instanceof ArticleModel.Article.ArticleListResponse) {
                    ArticleModel.Article.ArticleListResponse response = (ArticleModel.Article.ArticleListResponse) msg.obj;
                    // first must be read before offset is overwritten. For example, a first search
                    // sent with offset 0 that returns offset 20 gives first true and
                    // onSearchResultLoaded; the next loadMore sends 20, and if the server returns
                    // -1, isEnd is already true by the time onSearchMoreLoaded runs.
                    boolean first = offset == 0;
                    // 更新分页偏移量 (before the view asks isEnd)
                    offset = response.getOffset();
                    if (first) {
                        view.onSearchResultLoaded(response.getArticlesList(), null);
                    } else {
                        view.onSearchMoreLoaded(response.getArticlesList(), null);
                    }

                    // 加载完毕
                    loading = false;
                }

                break;
        }
    }

    /**
     * 搜索关键词回调
     */
    private class SearchKeywordCallback implements ByteCallback {
        /**
         * Kind sent in arg1, so handleMessage can tell history results from suggestions.
         */
        private final int kind;

        public SearchKeywordCallback(int kind) {
            this.kind = kind;
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String msgId) throws IOException {
            // Cleared on both outcomes, whichever request this callback belongs to.
            keywordCall = null;
            if (code == 1) {
                ArticleModel.SearchKeyword.SearchKeywordResponse response = ArticleModel.SearchKeyword.SearchKeywordResponse.parseFrom(data);
                List<String> keywords = new ArrayList<>();
                if (response.getKeywordsCount() > 0) {
                    for (ArticleModel.SearchKeyword searchKeyword : response.getKeywordsList()) {
                        keywords.add(searchKeyword.getKeyword());
                    }
                }

                // kind travels in arg1, which handleMessage reads; arg2 is always 0.
                handler.sendWithArgs(keywordWhat, kind, 0, keywords);
            } else {
                handler.sendWithArgs(keywordWhat, kind, 0, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            keywordCall = null;
            handler.sendWithArgs(keywordWhat, kind, 0, e);
        }
    }

    private class SearchArticleCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String msgId) throws IOException {
            articleCall = null;
            if (code == 1) {
                ArticleModel.Article.ArticleListResponse response = ArticleModel.Article.ArticleListResponse.parseFrom(data);

                List<ArticleModel.Article> items = response.getArticlesList();
                List<CacheEntry> entries = new ArrayList<>();
                ArticleDao articleDao = database.articleDao();
                // Only each article's id is cached, and all entries are built before one batch
                // insert.
                for (int i = 0, size = items.size(); i < size; i++) {
                    ArticleModel.Article item = items.get(i);
                    entries.add(new CacheEntry(item.getId()));
                }

                // The database call is skipped for an empty page, and a failed insert is swallowed
                // so that the results still reach the view.
                if (entries.size() > 0) {
                    try {
                        articleDao.insertAll(entries);
                    } catch (Exception ignored) {
                        // 忽略缓存写入异常
                    }
                }

                // The whole response is sent, so handleMessage can read both the articles and the
                // next offset.
                handler.send(articleWhat, response);
            } else {
                handler.send(articleWhat, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.send(articleWhat, e);
        }
    }
}
