package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.TwoStepView;

public interface ProfileView extends BaseView {

  void showProfile(String avatarUrl, String name, String profile);

  void showMessage(String memo);

  void bindView(TwoStepView stepView);
}
