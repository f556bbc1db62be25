package com.ralreza.prototype.ui.presenter;

import com.google.protobuf.ByteString;
import com.ralreza.prototype.ui.presenter2.SimpleErrorView;

public interface OrderView extends BaseView {

  void showMessage(String msg);

  void showOrder(String client, String channel, String order, String signature, ByteString payload);

  void bindView(SimpleErrorView errorView);
}
