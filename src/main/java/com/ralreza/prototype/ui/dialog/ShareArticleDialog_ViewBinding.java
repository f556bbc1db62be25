/*
 * Connects a ShareArticleDialog to its layout: the content text view goes into mA2View, and the
 * button gets a debounced listener calling onClick. The button itself is not stored on the dialog;
 * unbind clears both bindings.
 */
package com.ralreza.prototype.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;

public class ShareArticleDialog_ViewBinding implements Unbinder {
  private ShareArticleDialog target;

  private View viewButton;

  @UiThread
  public ShareArticleDialog_ViewBinding(ShareArticleDialog target, View source) {
    this.target = target;

    View view;
    target.mA2View = Utils.findRequiredViewAsType(source, R.id.content, "field 'mA2View'", HLTextView.class);
    // The button has no field on the dialog, so it is held here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareArticleDialog target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mA2View = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
