/*
 * Paged contract that adds a withdraw call taking a type, an integer amount and account strings,
 * plus refresh and attaching a TagListView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.CashModel;
import com.ralreza.prototype.ui.presenter2.TagListView;

public interface LoginView extends BaseView, ClearableView {

  void withdraw(CashModel.Withdraw.WithdrawType type, int amount, String aliLoginId, String aliName);

  void attach(TagListView selectView);

  void refresh();
}
