/*
 * Contract for requesting a verify code and submitting a phone binding with password, code, group
 * code and ByteString metadata, attaching a SimpleErrorView.
 */
package com.ralreza.prototype.ui.presenter;

import com.google.protobuf.ByteString;
import com.ralreza.prototype.ui.presenter2.SimpleErrorView;

public interface OrderView extends BaseView {

  void requestVerifyCode(String phone);

  void submitBind(String phone, String password, String verifyCode, String groupCode, ByteString metaData);

  void attachView(SimpleErrorView errorView);
}
