/*
 * Contract for share actions: requesting a share toolbar, sharing an article with a reward amount,
 * sending share parameters, and attaching the presenter2 ShareView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.ui.presenter2.ShareView;

public interface MorningAwardView extends BaseView {

  void requestShareToolbar(int type, int sourceId);

  void share(int articleId, int rewardCoin, AppDataModel.ShareChannel channel);

  void sendParams(int type, int sourceId, AppDataModel.ShareChannel channel, String platform);

  void attachView(ShareView shareView);

  /**
   * The defaults attach, bind and register all forward to attachView, so implementers override
   * only that one.
   */
  default void attach(ShareView shareView) {
    attachView(shareView);
  }

  default void bind(ShareView shareView) {
    attachView(shareView);
  }

  default void register(ShareView shareView) {
    attachView(shareView);
  }

  /**
   * Only forwards to BaseView's detach.
   */
  default void unbind() {
    detach();
  }

  /**
   * requestShare and requestShareInfo both pass their three arguments in order to share, so the
   * two behave the same.
   */
  default void requestShare(int type, int sourceId, AppDataModel.ShareChannel channel) {
    share(type, sourceId, channel);
  }

  default void requestShareInfo(int type, int sourceId, AppDataModel.ShareChannel channel) {
    share(type, sourceId, channel);
  }
}
