/*
 * Contract for uploading read actions, requesting tips by a route string, and attaching an
 * ArticleWelfareView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.presenter2.ArticleWelfareView;

public interface CouponView extends BaseView {

  void uploadReadAction(ArticleModel.ReadAction action);

  void attachView(ArticleWelfareView couponView);

  /**
   * Alias that just calls attachView, so implementers write attachView only.
   */
  default void attach(ArticleWelfareView couponView) {
    attachView(couponView);
  }

  void requestTips(String route);
}
