/*
 * Contract for logging out and for attaching an ExitView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.ExitView;

public interface RewardView extends BaseView {

  void logout();

  void attachView(ExitView verifyView);
}
