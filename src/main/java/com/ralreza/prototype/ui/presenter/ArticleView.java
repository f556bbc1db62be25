package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.presenter2.ArticleReadView;

public interface ArticleView extends BaseView {

  void setTabIndex(int tabIndex);

  void showArticle(ArticleModel.ReadAction article);

  void showDetail(ArticleModel.ReadRecord detail);

  void bindView(ArticleReadView readView);
}
