package com.ralreza.prototype.ui.presenter;

import com.google.protobuf.ByteString;
import com.ralreza.prototype.ui.presenter2.SaveDeleteView;

public interface FeedbackView extends BaseView {

  void showMessage(String message);

  void bindView(SaveDeleteView saveView);

  void submit(String type, String desc, String contact, String code, String memo, ByteString extra, String device);
}
