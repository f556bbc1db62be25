package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.presenter2.ArticleCollectView;

public interface MessageView extends BaseView {

  void showArticle(ArticleModel.Article article);

  void showArticle(ArticleModel.Article article, boolean clear);

  void bindView(ArticleCollectView listView);

  boolean isCollected(int articleId);

  void load();

  void refresh();
}
