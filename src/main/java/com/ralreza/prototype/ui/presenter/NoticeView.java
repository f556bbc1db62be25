package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.SearchView;

public interface NoticeView extends BaseView, ClearableView {

  void bindView(SearchView remindView);

  void search(String text);

  void remove(String text);

  void load();
}
