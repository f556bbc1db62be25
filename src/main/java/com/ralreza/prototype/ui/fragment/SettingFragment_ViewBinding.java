/*
 * Binds SettingFragment's views from the inflated layout into its fields and sends clicks and the
 * notice switch's check changes to the fragment's handlers. Teardown in unbind reverses this. The
 * constructor looks up each view by id and throws if one is missing or has the wrong type. The
 * binding also keeps its own reference to each view that gets a listener, so unbind can detach
 * every listener, including those on views the fragment has no field for. unbind may run only once
 * per binding.
 */
package com.ralreza.prototype.ui.fragment;

import android.support.annotation.UiThread;
import android.support.design.R;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLActionBar;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.prototype.ui.base.BaseFragment_ViewBinding;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as cleared and makes a second unbind throw.
   */
  private SettingFragment target;
  /**
   * These view fields exist only so unbind can remove listeners. clearCacheView through
   * contactView have no matching fragment field, so these are the only references to those views.
   */
  private View logoutView;
  private View userInfoView;
  private View modifyPwdView;
  private View noticeView;
  private View favoriteView;
  private View clearCacheView;
  private View marketView;
  private View checkUpdateView;
  private View fontSizeView;
  private View licenceView;
  private View aboutView;
  private View contactView;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    // The base class binds its own views first; this class's unbind calls super.unbind last,
    // mirroring that order.
    super(target, source);

    this.target = target;

    // Scratch variable reused for each view that gets a listener, so the same View can be stored,
    // cast and wired.
    View view;
    // A required lookup throws when the id is absent from source; the quoted description becomes
    // part of that error message.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", HLActionBar.class);
    target.cacheSizeView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.cache_size, "field 'cacheSizeView'", HLTextView.class);
    target.newVerView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.new_ver, "field 'newVerView'", HLTextView.class);
    target.versionView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.version, "field 'versionView'", HLTextView.class);
    // Found as a plain View first, because the listener and the binding's own field need the View,
    // while the fragment field gets a typed cast of the same object.
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.logout, "field 'logoutView' and method 'onClick'");
    target.logoutView = Utils.castView(view, com.ralreza.news.pangxiekx.R.id.logout, "field 'logoutView'", HLTextView.class);
    logoutView = view;
    // Debouncing drops a repeat click that arrives before the previous one is handled. All eleven
    // clickable views share target.onClick, so that method must tell them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.user_info, "field 'userInfoView' and method 'onClick'");
    target.userInfoView = view;
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.modify_pwd, "field 'modifyPwdView' and method 'onClick'");
    target.modifyPwdView = view;
    modifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.infoView = Utils.findRequiredViewAsType(source, android.support.v4.R.id.info, "field 'infoView'", HLTextView.class);
    target.pwdView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.pwd, "field 'pwdView'", HLTextView.class);
    target.favView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.fav, "field 'favView'", HLTextView.class);
    // The notice switch gets a check-change listener rather than a click listener, and it is not
    // debounced. Every state change, including setChecked from code, reaches onCheckedChanged.
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.notice, "field 'noticeSwitch' and method 'onCheckedChanged'");
    target.noticeSwitch = Utils.castView(view, com.ralreza.news.pangxiekx.R.id.notice, "field 'noticeSwitch'", SwitchCompat.class);
    noticeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        target.onCheckedChanged(view, isChecked);
      }
    });
    target.fontSizeValue = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.font_size_value, "field 'fontSizeValue'", HLTextView.class);
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.favorite, "field 'favoriteView' and method 'onClick'");
    target.favoriteView = view;
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Only a handler is bound here, with no fragment field, so clearCacheView is the sole
    // reference unbind can use to remove the listener.
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.market, "method 'onClick'");
    marketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.check_update, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.font_size, "method 'onClick'");
    fontSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.licence, "method 'onClick'");
    licenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.contact, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target and nulls the field before clearing anything, so a repeated call fails fast
    // instead of touching views that are already released.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field set in the constructor, so the fragment holds no views once the
    // binding is released.
    target.actionBar = null;
    target.cacheSizeView = null;
    target.newVerView = null;
    target.versionView = null;
    target.logoutView = null;
    target.userInfoView = null;
    target.modifyPwdView = null;
    target.infoView = null;
    target.pwdView = null;
    target.favView = null;
    target.noticeSwitch = null;
    target.fontSizeValue = null;
    target.favoriteView = null;

    // Each listener is an anonymous class that captures target, so it is detached before the view
    // reference is dropped. Otherwise the view would keep the fragment reachable.
    logoutView.setOnClickListener(null);
    logoutView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    ((CompoundButton) noticeView).setOnCheckedChangeListener(null);
    noticeView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    marketView.setOnClickListener(null);
    marketView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    fontSizeView.setOnClickListener(null);
    fontSizeView = null;
    licenceView.setOnClickListener(null);
    licenceView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    super.unbind();
  }
}
