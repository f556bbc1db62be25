/*
 * Binds ReadDetailFragment's view fields to views inside a given root View and clears them again
 * on unbind. The constructor lets the HybridFragmentX binding resolve its fields first, then looks
 * up four views by id. unbind undoes this in reverse order: the subclass fields first, then the
 * parent's.
 */
package com.ralreza.prototype.readdetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.library.widget.ArticleCountDownView;
import com.ralreza.library.widget.HLHub;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX_ViewBinding;

public final class ReadDetailFragment_ViewBinding extends HybridFragmentX_ViewBinding {
  /**
   * Holds the bound fragment. The constructor sets it and unbind resets it to null, which is how a
   * second unbind is detected.
   */
  private ReadDetailFragment target;

  @UiThread
  public ReadDetailFragment_ViewBinding(ReadDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception if the id is absent from source or the view is not of
    // the requested class, so the layout must contain all four views.
    target.mBridgeView = Utils.findRequiredViewAsType(source, R.id.bridge, "field 'mBridgeView'", HLBridgeWebView.class);
    target.hub = Utils.findRequiredViewAsType(source, R.id.hub, "field 'hub'", HLHub.class);
    target.welfareStub = Utils.findRequiredViewAsType(source, R.id.welfare, "field 'welfareStub'", ViewStub.class);
    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'mCountDownView'", ArticleCountDownView.class);
  }

  @Override
  public void unbind() {
    ReadDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBridgeView = null;
    target.hub = null;
    target.welfareStub = null;
    target.mCountDownView = null;

    // The parent is unbound after this class has cleared its own fields.
    super.unbind();
  }
}
