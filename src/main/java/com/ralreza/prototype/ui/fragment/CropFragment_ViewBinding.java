/*
 * Looks up CropFragment's action bar and crop view in the inflated layout and clears both fields
 * again on unbind. findRequiredViewAsType fails at construction if either id is missing or has
 * another view type. unbind works only once: it nulls target first, so a second call throws.
 */
package com.ralreza.prototype.ui.fragment;

import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;

import butterknife.internal.Utils;

import com.ralreza.library.widget.HLActionBar;
import com.ralreza.prototype.ui.base.BaseFragment_ViewBinding;
import com.ralreza.prototype.ui.widget.crop.CropView;

public class CropFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CropFragment target;

  @UiThread
  public CropFragment_ViewBinding(CropFragment target, View source) {
    super(target, source);
    this.target = target;

    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", HLActionBar.class);
    target.cropView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.crop, "field 'cropView'",
        CropView.class);
  }

  @Override
  public void unbind() {
    CropFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.cropView = null;

    super.unbind();
  }
}
