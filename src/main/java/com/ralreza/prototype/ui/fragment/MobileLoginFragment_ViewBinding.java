/*
 * Links MobileLoginFragment to its layout: it assigns the two input fields and the register view,
 * and routes the six control clicks to the fragment's onClick. Each click listener is a debouncing
 * one, which drops clicks that come in too quickly one after another.
 */
package com.ralreza.prototype.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLEditText;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseFragment_ViewBinding;

public class MobileLoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MobileLoginFragment target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener later.
   */
  private View registerView;

  private View backView;

  private View loginView;

  private View resetPwView;

  private View contactView;

  private View licenseView;

  @UiThread
  public MobileLoginFragment_ViewBinding(MobileLoginFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileView'", HLEditText.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordView'", HLEditText.class);
    View view;
    // The register view is fetched once and used twice: it is assigned to the fragment field and
    // also given a click listener.
    view = Utils.findRequiredView(source, R.id.mobile_register, "field 'mobileRegsiterView' and method 'onClick'");
    target.mobileRegsiterView = view;
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick. The fragment tells the controls apart by the view
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_pw, "method 'onClick'");
    resetPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license, "method 'onClick'");
    licenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's fields and removes every click listener, so the views no longer point
   * back to the fragment. A second call throws, because the target has already been cleared.
   */
  @Override
  public void unbind() {
    MobileLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileView = null;
    target.passwordView = null;
    target.mobileRegsiterView = null;

    registerView.setOnClickListener(null);
    registerView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    resetPwView.setOnClickListener(null);
    resetPwView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    licenseView.setOnClickListener(null);
    licenseView = null;

    super.unbind();
  }
}
