/*
 * Paged contract that adds bindView and load to ClearableView's loadMore and isEnd.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.ListPageView;

public interface GiftView extends BaseView, ClearableView {

  void bindView(ListPageView pageView);

  void load();
}
