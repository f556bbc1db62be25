/*
 * Contract for loading one article by integer id, posting read actions and read records, and
 * attaching an ArticleReadView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.presenter2.ArticleReadView;

public interface ArticleView extends BaseView {

  void loadArticle(int articleId);

  void readArticle(ArticleModel.ReadAction action);

  void postReadRecord(ArticleModel.ReadRecord record);

  void attach(ArticleReadView readView);
}
