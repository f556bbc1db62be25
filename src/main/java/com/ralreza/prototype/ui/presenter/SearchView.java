/*
 * Paged contract with refresh, attaching an ArticleListLoadView; it differs from presenter2's
 * SearchView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.ArticleListLoadView;

public interface SearchView extends BaseView, ClearableView {

  void attachView(ArticleListLoadView listView);

  void refresh();
}
