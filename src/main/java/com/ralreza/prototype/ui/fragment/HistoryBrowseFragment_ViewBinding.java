/*
 * Looks up HistoryBrowseFragment's seven bound views in the inflated layout, assigns them to the
 * fragment's fields, and nulls them again on unbind. Each lookup uses findRequiredViewAsType, so a
 * missing id or a wrong view type fails at construction with a message naming the field. The base
 * binding is constructed first and unbound last, so it brackets this class's own fields.
 */
package com.ralreza.prototype.ui.fragment;

import android.support.annotation.UiThread;
import android.support.design.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.ralreza.library.widget.HLActionBar;
import com.ralreza.library.widget.HLImageView;
import com.ralreza.prototype.ui.base.BaseFragment_ViewBinding;
import com.ralreza.prototype.ui.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryBrowseFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HistoryBrowseFragment target;

  @UiThread
  public HistoryBrowseFragment_ViewBinding(HistoryBrowseFragment target, View source) {
    super(target, source);
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", HLActionBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.refresh,
        "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.recycler,
        "field 'recyclerView'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.loading_layout,
        "field 'loadingLayout'", LoadingLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.loading_background,
        "field 'loadingView'", HLImageView.class);
    target.emptyStub = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.empty,
        "field 'emptyStub'", ViewStub.class);
    target.networkErrorStub = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.network_error,
        "field 'networkErrorStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    HistoryBrowseFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.loadingLayout = null;
    target.loadingView = null;
    // Only the stub fields are cleared; emptyView and networkErrorView, inflated from them, are
    // not bound here and stay set on the fragment.
    target.emptyStub = null;
    target.networkErrorStub = null;

    super.unbind();
  }
}
