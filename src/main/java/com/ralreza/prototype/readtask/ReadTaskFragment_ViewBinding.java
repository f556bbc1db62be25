/*
 * Binds three ReadTaskFragment view fields to views in a root View, after the BaseFragment binding
 * has resolved its own fields. unbind clears this class's fields before delegating to the parent,
 * the reverse of the constructor's order.
 */
package com.ralreza.prototype.readtask;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ralreza.library.widget.HLActionBar;
import com.ralreza.library.widget.HLRecyclerView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ReadTaskFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReadTaskFragment target;

  @UiThread
  public ReadTaskFragment_ViewBinding(ReadTaskFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another class. The action bar id
    // comes from the design support library's R, not from the app's R.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", HLRecyclerView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar, "field 'actionBar'", HLActionBar.class);
  }

  @Override
  public void unbind() {
    ReadTaskFragment target = this.target;
    // Makes a second unbind fail loudly, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.actionBar = null;

    super.unbind();
  }
}
