package com.ralreza.prototype.ui.presenter;

import android.content.Context;

import com.ralreza.prototype.ui.presenter2.TabTipsView;

public interface UserView extends BaseView {

  void refresh();

  void show();

  void hide();

  void dismiss();

  void open(Context context);

  void bindView(TabTipsView tabTipsView);

  void load();
}
