/*
 * Contract with start and stop calls, config requests, login and app-exit notifications, loading
 * user data with an Android Context, and attaching a TabTipsView.
 */
package com.ralreza.prototype.ui.presenter;

import android.content.Context;

import com.ralreza.prototype.ui.presenter2.TabTipsView;

public interface UserView extends BaseView {

  void start();

  void stop();

  void requestConfig();

  void onUserLogin();

  void loadUserData(Context context);

  void attachView(TabTipsView tabTipsView);

  void notifyAppExit();
}
