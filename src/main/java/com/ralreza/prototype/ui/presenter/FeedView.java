package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.InfoView;

public interface FeedView extends BaseView {

  void refresh();

  void show();

  void hide();

  void bindView(InfoView tabTipsView);

  void load();
}
