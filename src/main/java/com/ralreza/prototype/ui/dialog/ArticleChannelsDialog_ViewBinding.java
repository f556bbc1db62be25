/*
 * Connects ArticleChannelsDialog's annotated fields and close handler to views in an inflated
 * layout, and disconnects them on unbind. The constructor looks up five views by id and assigns
 * them to the dialog's fields, then wires the close view's click to the dialog's close method.
 * unbind nulls these fields and removes the listener.
 */
package com.ralreza.prototype.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.widget.dragsort.DragSortView;

public class ArticleChannelsDialog_ViewBinding implements Unbinder {
  private ArticleChannelsDialog target;

  private View closeView;

  @UiThread
  public ArticleChannelsDialog_ViewBinding(final ArticleChannelsDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the error
    // message names the field.
    target.completedView = Utils.findRequiredViewAsType(source, R.id.completed, "field 'completedView'", HLButton.class);
    target.cntChannelView = Utils.findRequiredViewAsType(source, R.id.grid_show, "field 'cntChannelView'", DragSortView.class);
    target.extraChannelView = Utils.findRequiredViewAsType(source, R.id.grid_hide, "field 'extraChannelView'", DragSortView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", HLTextView.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", HLTextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so close runs
    // once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleChannelsDialog target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completedView = null;
    target.cntChannelView = null;
    target.extraChannelView = null;
    target.label1 = null;
    target.label2 = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
