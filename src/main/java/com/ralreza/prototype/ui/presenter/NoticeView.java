/*
 * Paged contract for running a search, suggesting keywords for partial text and loading keywords,
 * attaching the presenter2 SearchView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.SearchView;

public interface NoticeView extends BaseView, ClearableView {

  void attachView(SearchView remindView);

  void search(String text);

  void suggestKeywords(String text);

  void loadSearchKeywords();
}
