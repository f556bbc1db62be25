/*
 * View callback that delivers an article list, an error, a long cursor value and a refresh flag in
 * one call.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;

import java.util.List;

public interface ArticleListView extends BaseView {
    void onArticleListResult(Exception ex, List<ArticleModel.Article> articles, long cursor, boolean refresh);
}
