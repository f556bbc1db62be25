/*
 * Contract for changing a password from the original one, with a RequestFailView attached through
 * setView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.RequestFailView;

public interface FollowView extends BaseView {

  void changePassword(String originPassword, String newPassword);

  void setView(RequestFailView requestFailView);
}
