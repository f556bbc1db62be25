package com.ralreza.prototype.ui.presenter;

import com.google.protobuf.ByteString;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.ui.presenter2.LoadFailView;

public interface ReplyView extends BaseView {

  void showReply(UserMessages.AuthRequest reply);

  void submitReply(String code, ByteString result);

  void submitReply(String code, String nickname);

  void bindView(LoadFailView loadFailView);
}
