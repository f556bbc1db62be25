/*
 * Single view callback receiving a loaded article list together with an Exception from the load.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;

import java.util.List;

public interface ArticleListLoadView extends BaseView {
    void onArticleListLoaded(List<ArticleModel.Article> articleList,Exception ex);
}
