/*
 * Contract for loading article lists by type, load kind and a long type mask, and for attaching
 * the presenter2 ArticleListView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.ArticleModel;

public interface ArticleListView extends BaseView {

  void loadArticles(ArticleModel.ArticleEnums articleType, ArticleModel.ArticleLoad.LoadType baseArticles, long shownTypeMask);

  void attachView(com.ralreza.prototype.ui.presenter2.ArticleListView listView);
}
