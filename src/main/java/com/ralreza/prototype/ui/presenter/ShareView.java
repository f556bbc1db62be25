package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.ArticleDualListView;

public interface ShareView extends BaseView, ClearableView {

  void bindView(ArticleDualListView listView);

  void load();
}
