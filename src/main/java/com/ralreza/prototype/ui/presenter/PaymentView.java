package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.CommentView;

public interface PaymentView extends BaseView {

  void showPayment(int level, int maxPrice, String tip);

  void setState(int state, boolean enabled);

  void bindView(CommentView commentView);
}
