package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.presenter2.ArticleWelfareView;

public interface CouponView extends BaseView {

  void showCoupon(ArticleModel.ReadAction coupon);

  void bindView(ArticleWelfareView couponView);

  void showMessage(String msg);
}
