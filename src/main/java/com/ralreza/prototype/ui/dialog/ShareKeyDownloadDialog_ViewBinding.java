/*
 * Connects a ShareKeyDownloadDialog's fields to the views of its layout and routes clicks on
 * confirm and cancel to its onClick. The constructor looks up each required view in the source
 * tree, failing if one is missing or has the wrong type. It keeps the two clickable views so
 * unbind can detach their listeners. unbind clears every field and listener and can run only once
 * per binding.
 */
package com.ralreza.prototype.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.library.widget.HLTextView;

public class ShareKeyDownloadDialog_ViewBinding implements Unbinder {
  private ShareKeyDownloadDialog target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public ShareKeyDownloadDialog_ViewBinding(ShareKeyDownloadDialog target, View source) {
    this.target = target;

    View view;
    // title resolves through the support library R imported above. Every other id uses the app's R
    // spelled out in full.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", HLTextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.content, "field 'contentView'", HLTextView.class);
    target.buttonsView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.buttons, "field 'buttonsView'", HLLinearLayout.class);
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.confirm, "field 'confirmButton' and method 'onClick'");
    target.confirmButton = Utils.castView(view, com.ralreza.news.pangxiekx.R.id.confirm, "field 'confirmButton'", HLButton.class);
    viewConfirm = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before forwarding to the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.progress, "field 'progressBar'", ProgressBar.class);
    // cancel has no field, so only its click is bound.
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.cancel, "method 'onClick'");
    viewCancel = view;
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
    ShareKeyDownloadDialog target = this.target;
    // A second unbind finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.contentView = null;
    target.buttonsView = null;
    target.confirmButton = null;
    target.progressBar = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
