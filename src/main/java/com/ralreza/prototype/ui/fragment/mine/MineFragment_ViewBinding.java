/*
 * Binds MineFragment's layout views and click handlers in the Butter Knife style. The constructor
 * first lets the base binding bind inherited fields. It then looks up each id under source, casts
 * the view to the field's type and assigns it to the fragment. Eight views get a debouncing
 * listener that forwards to the fragment's single onClick, which has to tell them apart by view.
 * Those clickable views are also kept here so unbind can detach their listeners. unbind nulls
 * every field it set, defers to the base binding, and may run only once.
 */
package com.ralreza.prototype.ui.fragment.mine;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLCircleImageView;
import com.ralreza.library.widget.HLGridLayout;
import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseFragment_ViewBinding;
import com.ralreza.prototype.ui.widget.IncomeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null while bound; unbind clears it first and uses that to detect a second call.
     */
    private MineFragment target;

    /**
     * Held only so unbind can remove the listeners; three of these (service, setting, notice) have
     * no fragment field and exist only here.
     */
    private View avatarClickView;
    private View toLoginClickView;
    private View inviteCodeClickView;
    private View chiefInviteCodeClickView;
    private View copyInviteIdClickView;
    private View serviceClickView;
    private View settingClickView;
    private View noticeClickView;

    /**
     * Must run on the main thread, since it reads views and sets listeners.
     */
    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws with the quoted field description when the id is missing
        // or the view has a different type, so a layout mismatch shows up at bind time rather than
        // as a null later.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mFragmentContainerLayout = Utils.findRequiredViewAsType(source, android.support.design.R.id.container, "field 'mFragmentContainerLayout'", HLLinearLayout.class);

        // Clickable views are first found untyped because the same view is both cast into the
        // fragment field and given the listener; the description names both uses for the error
        // message.
        View view = Utils.findRequiredView(source, R.id.avatar, "field 'avatarView' and method 'onClick'");
        target.avatarView = Utils.castView(view, R.id.avatar, "field 'avatarView'", HLCircleImageView.class);
        avatarClickView = view;
        // The debouncing listener drops a click that arrives while a previous click from any such
        // listener is still being handled, and otherwise forwards the view so onClick can branch
        // on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.to_login, "field 'toLoginView' and method 'onClick'");
        target.toLoginView = Utils.castView(view2, R.id.to_login, "field 'toLoginView'", HLButton.class);
        toLoginClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid, "field 'gridLayout'", HLGridLayout.class);

        View view3 = Utils.findRequiredView(source, R.id.invite_code, "field 'inviteCodeView' and method 'onClick'");
        target.inviteCodeView = Utils.castView(view3, R.id.invite_code, "field 'inviteCodeView'", HLTextView.class);
        inviteCodeClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.incomeLayout = Utils.findRequiredViewAsType(source, R.id.layout_income, "field 'incomeLayout'", IncomeLayout.class);
        // Plain findRequiredView leaves these typed as View, with no cast check.
        target.mInviteLabel = Utils.findRequiredView(source, R.id.invite_code_label, "field 'mInviteLabel'");
        target.mChiefInviteLabel = Utils.findRequiredView(source, R.id.chief_invite_code_label, "field 'mChiefInviteLabel'");

        View view4 = Utils.findRequiredView(source, R.id.chief_invite_code, "field 'mChiefInviteCodeView' and method 'onClick'");
        target.mChiefInviteCodeView = Utils.castView(view4, R.id.chief_invite_code, "field 'mChiefInviteCodeView'", HLTextView.class);
        chiefInviteCodeClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.flipperLayout = Utils.findRequiredView(source, R.id.layout_flipper, "field 'flipperLayout'");
        target.flipperView = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipperView'", AdapterViewFlipper.class);

        View view5 = Utils.findRequiredView(source, R.id.copy_invite_id, "field 'copyInviteId' and method 'onClick'");
        target.copyInviteId = view5;
        copyInviteIdClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mArrowView = Utils.findRequiredView(source, R.id.arrow, "field 'mArrowView'");

        // Bound for the click only; the fragment keeps no reference to this view.
        View view6 = Utils.findRequiredView(source, R.id.service, "method 'onClick'");
        serviceClickView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View view7 = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
        settingClickView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        View view8 = Utils.findRequiredView(source, R.id.notice, "method 'onClick'");
        noticeClickView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        // Nulling these fields stops the fragment from holding views after its view hierarchy is
        // gone; only fields set in the constructor are cleared.
        target.refreshLayout = null;
        target.mFragmentContainerLayout = null;
        target.avatarView = null;
        target.toLoginView = null;
        target.recyclerView = null;
        target.gridLayout = null;
        target.inviteCodeView = null;
        target.incomeLayout = null;
        target.mInviteLabel = null;
        target.mChiefInviteLabel = null;
        target.mChiefInviteCodeView = null;
        target.flipperLayout = null;
        target.flipperView = null;
        target.copyInviteId = null;
        target.mProgressBar = null;
        target.mArrowView = null;

        // Each listener is removed before its view reference is dropped, so the anonymous
        // listener, which captures target, can no longer reach the fragment through the view.
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;

        toLoginClickView.setOnClickListener(null);
        toLoginClickView = null;

        inviteCodeClickView.setOnClickListener(null);
        inviteCodeClickView = null;

        chiefInviteCodeClickView.setOnClickListener(null);
        chiefInviteCodeClickView = null;

        copyInviteIdClickView.setOnClickListener(null);
        copyInviteIdClickView = null;

        serviceClickView.setOnClickListener(null);
        serviceClickView = null;

        settingClickView.setOnClickListener(null);
        settingClickView = null;

        noticeClickView.setOnClickListener(null);
        noticeClickView = null;

        // The base bindings are released last, after this class's own fields.
        super.unbind();
    }
}
