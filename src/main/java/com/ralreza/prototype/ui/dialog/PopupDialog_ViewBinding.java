/*
 * Connects a PopupDialog to its layout. The constructor stores the close view and the image view
 * in the dialog and attaches debounced click listeners to both that forward to
 * PopupDialog.onClick. unbind clears the fields and listeners and throws if called twice.
 */
package com.ralreza.prototype.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLImageView;
import com.ralreza.news.pangxiekx.R;

public class PopupDialog_ViewBinding implements Unbinder {
  private PopupDialog target;

  private View viewClose;

  private View viewImage;

  @UiThread
  public PopupDialog_ViewBinding(PopupDialog target, View source) {
    this.target = target;

    View view;
    // The close view stays a plain View, so no cast is needed; the image is cast to HLImageView.
    view = Utils.findRequiredView(source, R.id.close, "field 'closeView' and method 'onClick'");
    target.closeView = view;
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.image, "field 'imageView'", HLImageView.class);
    viewImage = view;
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
    PopupDialog target = this.target;
    // Guards against a second unbind; target is cleared before its fields so later calls fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeView = null;
    target.imageView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
