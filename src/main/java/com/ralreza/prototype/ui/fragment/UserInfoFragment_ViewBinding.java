/*
 * Connects UserInfoFragment's bound fields and its single click handler to a view hierarchy. The
 * constructor looks up each required view by id, casts it to the field's type, and gives the six
 * clickable rows a debouncing listener that forwards to target.onClick. It keeps those six views
 * so unbind can detach their listeners. unbind clears every field and listener, then lets
 * BaseFragment_ViewBinding release its own part; a second call throws.
 */
package com.ralreza.prototype.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLActionBar;
import com.ralreza.library.widget.HLCircleImageView;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseFragment_ViewBinding;

public class UserInfoFragment_ViewBinding extends BaseFragment_ViewBinding {

  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private UserInfoFragment target;

  /**
   * This and the next five fields are kept only so unbind can remove the listeners set here.
   */
  private View bindPhoneClick;

  private View bindWeChatClick;

  private View avatarClick;

  private View nicknameClick;

  private View birthClick;

  private View sexClick;

  @UiThread
  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    // The base binding runs first and fills the fields that BaseFragment declares.
    super(target, source);
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has the wrong type.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", HLActionBar.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickname_value, "field 'nickNameView'", HLTextView.class);
    target.birthView = Utils.findRequiredViewAsType(source, R.id.birth_value, "field 'birthView'", HLTextView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.sex_value, "field 'sexView'", HLTextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneView'", HLTextView.class);
    target.weChatView = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'weChatView'", HLTextView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatarView, "field 'avatarView'", HLCircleImageView.class);
    // bind_phone is both a field and a click target, so it is found once, cast for the field, and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.bind_phone, "field 'bindPhoneLayout' and method 'onClick'");
    target.bindPhoneLayout = Utils.castView(view, R.id.bind_phone, "field 'bindPhoneLayout'", RelativeLayout.class);
    bindPhoneClick = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View spacesToZeroInClassNameClicked) {
        target.onClick(spacesToZeroInClassNameClicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_wechat, "field 'bindWeChatLayout' and method 'onClick'");
    target.bindWeChatLayout = Utils.castView(view, R.id.bind_wechat, "field 'bindWeChatLayout'", RelativeLayout.class);
    bindWeChatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View spacesToZeroInClassNameClicked) {
        target.onClick(spacesToZeroInClassNameClicked);
      }
    });
    // The avatar row only takes clicks and has no matching field.
    view = Utils.findRequiredView(source, R.id.avatar, "method 'onClick'");
    avatarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View spacesToZeroInClassNameClicked) {
        target.onClick(spacesToZeroInClassNameClicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname, "method 'onClick'");
    nicknameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View spacesToZeroInClassNameClicked) {
        target.onClick(spacesToZeroInClassNameClicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth, "method 'onClick'");
    birthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View spacesToZeroInClassNameClicked) {
        target.onClick(spacesToZeroInClassNameClicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex, "method 'onClick'");
    sexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View spacesToZeroInClassNameClicked) {
        target.onClick(spacesToZeroInClassNameClicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // A second unbind fails here instead of clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.nickNameView = null;
    target.birthView = null;
    target.sexView = null;
    target.phoneView = null;
    target.weChatView = null;
    target.avatarView = null;
    target.bindPhoneLayout = null;
    target.bindWeChatLayout = null;

    // Listeners are removed so these views no longer hold the fragment through their anonymous
    // listeners.
    bindPhoneClick.setOnClickListener(null);
    bindPhoneClick = null;
    bindWeChatClick.setOnClickListener(null);
    bindWeChatClick = null;
    avatarClick.setOnClickListener(null);
    avatarClick = null;
    nicknameClick.setOnClickListener(null);
    nicknameClick = null;
    birthClick.setOnClickListener(null);
    birthClick = null;
    sexClick.setOnClickListener(null);
    sexClick = null;

    // The base part is released last, after this class's fields and listeners.
    super.unbind();
  }
}
