/*
 * Single view callback that receives a list of articles and has no error parameter.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ArticleModel;

import java.util.List;

public interface ArticleListOnlyView extends BaseView {
    void onArticlesLoaded(List<ArticleModel.Article> articles);
}
