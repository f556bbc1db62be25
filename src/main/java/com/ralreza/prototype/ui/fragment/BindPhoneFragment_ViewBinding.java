/*
 * Binds BindPhoneFragment's input fields, the captcha layout and the verify-code button by id, and
 * routes clicks on the verify-code, back and submit views to the fragment's onClick. The bound
 * views are found when the binding is constructed, and missing views fail then. unbind clears the
 * fields and removes the three click listeners, so the views no longer reference the fragment, and
 * it throws if called twice.
 */
package com.ralreza.prototype.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLEditText;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseFragment_ViewBinding;

public class BindPhoneFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BindPhoneFragment target;

  private View verifyCodeBtnView;
  private View backView;
  private View doBindPhoneView;

  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileView'", HLEditText.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordView'", HLEditText.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verifyCodeView'", HLEditText.class);

    View view;
    // The verify-code button is both a field and a click source, so it is looked up once, cast for
    // the field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.verify_code_btn, "field 'verifyCodeButton' and method 'onClick'");
    target.verifyCodeButton = Utils.castView(view, R.id.verify_code_btn, "field 'verifyCodeButton'", HLButton.class);

    verifyCodeBtnView = view;
    // Butter Knife's debouncing listener drops a rapid repeat click before passing it to the
    // fragment's single onClick dispatcher.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLayoutCaptcha = Utils.findRequiredView(source, R.id.layout_captcha, "field 'mLayoutCaptcha'");

    // The back and submit views are bound only for clicks, not as fields, so they are kept here
    // just so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_bind_phone, "method 'onClick'");

    doBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileView = null;
    target.passwordView = null;
    target.verifyCodeView = null;
    target.verifyCodeButton = null;
    target.mLayoutCaptcha = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment.
    verifyCodeBtnView.setOnClickListener(null);
    verifyCodeBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    doBindPhoneView.setOnClickListener(null);
    doBindPhoneView = null;

    super.unbind();
  }
}
