/*
 * Contract for WeChat binding and authorisation, starting auth by AuthType, binding with a code,
 * and attaching an AuthView. It pairs each integer type constant with a destination string.
 */
package com.ralreza.prototype.ui.presenter;

import android.app.Activity;

import com.google.protobuf.ByteString;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.ui.presenter2.AuthView;

public interface OAuthView extends BaseView {

  /**
   * Interface fields are implicitly public static final, so these constants are shared by every
   * implementation.
   */
  int TYPE_LOGIN = 1;
  String DEST_LOGIN = "oauth_dest_login";
  int TYPE_BIND = 2;
  String DEST_BIND = "oauth_dest_bind";

  void bindWeChat(Activity activity);

  void authWechat(Activity activity, ByteString extraData, ArticleData.AuthResult result);

  /**
   * Overload of authWechat that takes an extra dest string after the same three arguments.
   */
  void authWechat(Activity activity, ByteString extraData, ArticleData.AuthResult result, String dest);

  void beginAuth(UserMessages.AuthRequest.AuthType type);

  void attachView(AuthView authView);

  void bindWithData(String code, int ope);

  /**
   * Default that only calls bindWeChat with the given activity.
   */
  default void authorize(Activity activity) {
    bindWeChat(activity);
  }
}
