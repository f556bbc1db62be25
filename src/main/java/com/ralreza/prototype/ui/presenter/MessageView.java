/*
 * Contract for recording browse history, collecting or uncollecting articles, checking whether an
 * id is collected, loading collected ids and clearing browse history.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.presenter2.ArticleCollectView;

public interface MessageView extends BaseView {

  void addBrowseHistory(ArticleModel.Article article);

  void collect(ArticleModel.Article article, boolean collect);

  void attach(ArticleCollectView listView);

  boolean isCollected(int articleId);

  void loadCollectIds();

  void cleanBrowse();

  /**
   * Here the aliasing is reversed: attachView forwards to attach, so attach is the method to
   * implement.
   */
  default void attachView(ArticleCollectView listView) {
    attach(listView);
  }
}
