/*
 * View callbacks for an article list: one for the first list and one for more items, each with an
 * Exception.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;

import java.util.List;

public interface ArticleDualListView extends BaseView {
    void onListLoaded(List<ArticleModel.Article> articles,Exception ex);

    void onMoreLoaded(List<ArticleModel.Article> articles,Exception ex);
}
