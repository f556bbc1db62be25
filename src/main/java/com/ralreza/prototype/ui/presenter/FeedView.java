/*
 * Contract for loading home data, user info and welfare, for withdrawing, and for attaching an
 * InfoView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.InfoView;

public interface FeedView extends BaseView {

  void loadHomeData();

  void loadUserInfo();

  void loadWelfare();

  void attachView(InfoView tabTipsView);

  void withdraw();

  /**
   * Both requestData and refreshUser only call loadUserInfo; neither loads home data or welfare.
   */
  default void requestData() {
    loadUserInfo();
  }

  default void refreshUser() {
    loadUserInfo();
  }
}
