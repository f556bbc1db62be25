/*
 * Binds SplashFragment's splash image and ad container from the inflated layout after the base
 * class's bindings, and nulls both in unbind. A missing or wrongly typed view throws during
 * lookup. A second unbind throws IllegalStateException because target is cleared on the first
 * call.
 */
package com.ralreza.prototype.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.ralreza.library.widget.HLImageView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseFragment_ViewBinding;

public class SplashFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SplashFragment target;

  @UiThread
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    super(target, source);

    this.target = target;

    target.splashImg = Utils.findRequiredViewAsType(source, R.id.splash_img, "field 'splashImg'", HLImageView.class);
    target.adsParent = Utils.findRequiredViewAsType(source, R.id.adsRl, "field 'adsParent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashImg = null;
    target.adsParent = null;

    super.unbind();
  }
}
