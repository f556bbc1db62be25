/*
 * Binds the five views declared on ArticleDetailFragmentX after the superclass binding has bound
 * its own, and clears them again in reverse order on unbind.
 */
package com.ralreza.prototype.ui.hybrid;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.library.widget.ArticleCountDownView;
import com.ralreza.news.pangxiekx.R;

public class ArticleDetailFragmentX_ViewBinding extends HybridFragmentX_ViewBinding {
  private ArticleDetailFragmentX target;

  @UiThread
  public ArticleDetailFragmentX_ViewBinding(ArticleDetailFragmentX target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so the layout must contain all five ids with these types.
    target.mBridgeView = Utils.findRequiredViewAsType(source, R.id.bridge, "field 'mBridgeView'", HLBridgeWebView.class);
    target.mBottomBarStub = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBarStub'", ViewStub.class);
    target.mWelfareStub = Utils.findRequiredViewAsType(source, R.id.welfare, "field 'mWelfareStub'", ViewStub.class);
    target.mVideoStub = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoStub'", ViewStub.class);
    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.count_view, "field 'mCountDownView'", ArticleCountDownView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailFragmentX target = this.target;
    // A second unbind fails here, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBridgeView = null;
    target.mBottomBarStub = null;
    target.mWelfareStub = null;
    target.mVideoStub = null;
    target.mCountDownView = null;

    // The superclass is unbound last, after this class's fields, which mirrors the constructor
    // where super ran first.
    super.unbind();
  }
}
