package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.ui.presenter2.ShareView;

public interface MorningAwardView extends BaseView {

  void setSignState(int currentDay, int state);

  void share(int articleId, int rewardCoin, AppDataModel.ShareChannel channel);

  void share(int articleId, int rewardCoin, AppDataModel.ShareChannel channel, String detail);

  void bindView(ShareView shareView);
}
