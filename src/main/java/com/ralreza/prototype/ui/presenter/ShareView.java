/*
 * Paged contract with reload, attaching an ArticleDualListView; it differs from presenter2's
 * ShareView.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.prototype.ui.presenter2.ArticleDualListView;

public interface ShareView extends BaseView, ClearableView {

  void attach(ArticleDualListView listView);

  void reload();
}
