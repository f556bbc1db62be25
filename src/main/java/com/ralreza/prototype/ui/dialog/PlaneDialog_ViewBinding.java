/*
 * Connects a PlaneDialog to its inflated layout. The constructor finds each required view by id,
 * stores it in the dialog's fields and gives the two buttons debounced click listeners that
 * forward to PlaneDialog.onClick. unbind undoes this and may run only once.
 */
package com.ralreza.prototype.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLImageView;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;

public class PlaneDialog_ViewBinding implements Unbinder {
  private PlaneDialog target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewNegative;

  private View viewPositive;

  @UiThread
  public PlaneDialog_ViewBinding(PlaneDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has the wrong type; the description
    // string names the field in that error.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", HLImageView.class);
    target.iconView = Utils.findRequiredViewAsType(source, android.support.v4.R.id.icon, "field 'iconView'", HLImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'titleView'", HLTextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, android.support.design.R.id.message, "field 'messageView'", HLTextView.class);
    // The button is fetched as a plain View so one reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.negative, "field 'negativeView' and method 'onClick'");
    target.negativeView = Utils.castView(view, R.id.negative, "field 'negativeView'", HLTextView.class);
    viewNegative = view;
    // The debouncing listener filters rapid repeated taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positive, "field 'positiveView' and method 'onClick'");
    target.positiveView = Utils.castView(view, R.id.positive, "field 'positiveView'", HLTextView.class);
    viewPositive = view;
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
    PlaneDialog target = this.target;
    // A second unbind throws; clearing target first marks the bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.iconView = null;
    target.titleView = null;
    target.messageView = null;
    target.negativeView = null;
    target.positiveView = null;

    // Detaching the listeners drops the views' references back to the dialog.
    viewNegative.setOnClickListener(null);
    viewNegative = null;
    viewPositive.setOnClickListener(null);
    viewPositive = null;
  }
}
