/*
 * View callbacks for search: loading and clearing a list of history strings, and loading a first
 * and a further list of articles, each with an Exception.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;

import java.util.List;

public interface SearchView extends BaseView {
    void onSearchHistoryLoaded(List<String> history,Exception ex);

    void onSearchHistoryCleared(List<String> list, Exception ex);

    void onSearchResultLoaded(List<ArticleModel.Article> content,Exception ex);

    void onSearchMoreLoaded(List<ArticleModel.Article> content,Exception ex);
}
