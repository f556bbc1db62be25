/*
 * Contract for requesting a verify code by phone number and for registering with seven values, the
 * avatar among them as a protobuf ByteString.
 */
package com.ralreza.prototype.ui.presenter;

import com.google.protobuf.ByteString;
import com.ralreza.prototype.ui.presenter2.SaveDeleteView;

public interface FeedbackView extends BaseView {

  void requestVerifyCode(String phoneNumber);

  void attachView(SaveDeleteView saveView);

  void register(String phoneNumber, String password, String verifyCode, String address, String nick, ByteString avatar, String country);
}
