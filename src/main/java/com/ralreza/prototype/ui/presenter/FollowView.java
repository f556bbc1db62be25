package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.RequestFailView;

public interface FollowView extends BaseView {

  void showResult(String title, String memo);

  void bindView(RequestFailView requestFailView);
}
