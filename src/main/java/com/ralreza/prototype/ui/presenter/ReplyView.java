/*
 * Contract for three login paths, by AuthRequest, by phone with a ByteString ticket, and by
 * account and password, attaching a LoadFailView.
 */
package com.ralreza.prototype.ui.presenter;

import com.google.protobuf.ByteString;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.ui.presenter2.LoadFailView;

public interface ReplyView extends BaseView {

  void authLogin(UserMessages.AuthRequest request);

  void phoneQuickLogin(String phone, ByteString ticket);

  void login(String account, String password);

  void attachView(LoadFailView loadFailView);
}
