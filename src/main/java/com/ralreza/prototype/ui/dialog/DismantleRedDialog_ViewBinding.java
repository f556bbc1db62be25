/*
 * Connects DismantleRedDialog to its layout. The constructor finds each required view by id, casts
 * it to the field's type, stores it, and attaches debounced click handlers that call dismantle(),
 * action() and close(). unbind() clears those fields and detaches the handlers, and it throws if
 * it is called a second time.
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

public class DismantleRedDialog_ViewBinding implements Unbinder {
  private DismantleRedDialog target;

  /**
   * The clicked views are kept here so that unbind() can remove their listeners after the target's
   * fields are cleared.
   */
  private View dismantleClickView;
  private View actionClickView;
  private View closeClickView;

  @UiThread
  public DismantleRedDialog_ViewBinding(final DismantleRedDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from the view tree, so
    // every bound view must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.dismantle, "field 'dismantle' and method 'dismantle'");
    target.dismantle = Utils.castView(view, R.id.dismantle, "field 'dismantle'", HLImageView.class);
    dismantleClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismantle();
      }
    });
    target.bg2 = Utils.findRequiredView(source, R.id.bg2, "field 'bg2'");
    target.headBg = Utils.findRequiredView(source, R.id.head_bg, "field 'headBg'");
    target.root1 = Utils.findRequiredView(source, R.id.root1, "field 'root1'");
    target.root2 = Utils.findRequiredView(source, R.id.root2, "field 'root2'");
    target.text11 = Utils.findRequiredViewAsType(source, R.id.text11, "field 'text11'", HLTextView.class);
    target.text21 = Utils.findRequiredViewAsType(source, R.id.text21, "field 'text21'", HLTextView.class);
    target.text12 = Utils.findRequiredViewAsType(source, R.id.text12, "field 'text12'", HLTextView.class);
    target.text31 = Utils.findRequiredViewAsType(source, R.id.text31, "field 'text31'", HLTextView.class);
    target.text22 = Utils.findRequiredViewAsType(source, R.id.text22, "field 'text22'", HLTextView.class);
    target.text32 = Utils.findRequiredViewAsType(source, R.id.text32, "field 'text32'", HLTextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", HLTextView.class);
    view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'action'");
    target.action = Utils.castView(view, R.id.action, "field 'action'", HLTextView.class);
    actionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.action();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'close'");
    // close is declared as a plain View, so it needs no cast.
    target.close = view;
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.fail = Utils.findRequiredView(source, R.id.fail, "field 'fail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DismantleRedDialog target = this.target;
    // A second call throws here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismantle = null;
    target.bg2 = null;
    target.headBg = null;
    target.root1 = null;
    target.root2 = null;
    target.text11 = null;
    target.text21 = null;
    target.text12 = null;
    target.text31 = null;
    target.text22 = null;
    target.text32 = null;
    target.money = null;
    target.action = null;
    target.close = null;
    target.fail = null;

    // The listeners are removed through the kept click views, because the target's fields are
    // already null at this point.
    dismantleClickView.setOnClickListener(null);
    dismantleClickView = null;
    actionClickView.setOnClickListener(null);
    actionClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
