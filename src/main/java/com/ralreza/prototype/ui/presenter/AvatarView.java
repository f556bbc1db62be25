/*
 * Contract for uploading an avatar given as an Android Uri, submitting a ChangeUserInfoRequest,
 * and attaching an ExceptionView.
 */
package com.ralreza.prototype.ui.presenter;

import android.net.Uri;

import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.ui.presenter2.ExceptionView;

public interface AvatarView extends BaseView {

  void uploadAvatar(Uri avatarUri);

  void submitUserInfo(UserMessages.ChangeUserInfoRequest request);

  void attachView(ExceptionView exceptionView);
}
