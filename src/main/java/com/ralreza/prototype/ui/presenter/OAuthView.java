package com.ralreza.prototype.ui.presenter;

import android.app.Activity;

import com.google.protobuf.ByteString;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.ui.presenter2.AuthView;

public interface OAuthView extends BaseView {

  int TYPE_LOGIN = 1;
  String DEST_LOGIN = "oauth_dest_login";
  int TYPE_BIND = 2;
  String DEST_BIND = "oauth_dest_bind";

  void startAuth(Activity activity);

  void startAuth(Activity activity, ByteString token, ArticleData.AuthResult result);

  void startAuth(Activity activity, ByteString token, ArticleData.AuthResult result, String message);

  void showAuthResult(UserMessages.AuthRequest.AuthType authResult);

  void bindView(AuthView authView);

  void bindAccount(String account, int type);
}
