/*
 * Contract for resetting a password by phone number with a verify code, and for attaching a
 * TwoStepView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.TwoStepView;

public interface ProfileView extends BaseView {

  void resetPassword(String phoneNumber, String password, String verifyCode);

  void requestVerifyCode(String phoneNumber);

  void attachView(TwoStepView stepView);
}
