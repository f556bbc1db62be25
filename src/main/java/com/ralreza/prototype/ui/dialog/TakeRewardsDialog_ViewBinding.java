/*
 * Connects TakeRewardsDialog's four bound fields to views in its layout and routes the action
 * button's clicks to its onClick. title and info resolve through the support library R imported
 * here, while action and infos use the app's R. The action view is kept so unbind can remove its
 * listener. unbind nulls the fields and throws if called a second time.
 */
package com.ralreza.prototype.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.library.widget.HLTextView;

public class TakeRewardsDialog_ViewBinding implements Unbinder {
  private TakeRewardsDialog target;

  /**
   * Holds the action view so unbind can detach its click listener.
   */
  private View view2131230738;

  @UiThread
  public TakeRewardsDialog_ViewBinding(TakeRewardsDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", HLTextView.class);
    target.mInfoView = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfoView'", HLTextView.class);
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.action, "field 'mBtnView' and method 'onClick'");
    target.mBtnView = Utils.castView(view, com.ralreza.news.pangxiekx.R.id.action, "field 'mBtnView'", HLButton.class);
    view2131230738 = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling the dialog's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInfosLayout = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.infos, "field 'mInfosLayout'", HLLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeRewardsDialog target = this.target;
    // A second unbind finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mInfoView = null;
    target.mBtnView = null;
    target.mInfosLayout = null;

    view2131230738.setOnClickListener(null);
    view2131230738 = null;
  }
}
