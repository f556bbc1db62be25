package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.CashModel;
import com.ralreza.prototype.ui.presenter2.TagListView;

public interface LoginView extends BaseView, ClearableView {

  void showWithdraw(CashModel.Withdraw.WithdrawType type, int rate, String account, String memo);

  void bindView(TagListView selectView);

  void load();
}
