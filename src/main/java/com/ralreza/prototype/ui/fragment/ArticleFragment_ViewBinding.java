package com.ralreza.prototype.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLImageView;
import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseFragment_ViewBinding;
import com.ralreza.prototype.ui.widget.NavigationLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds ArticleFragment's views and click handlers. A required view missing from the layout makes
 * the constructor throw.
 */
public class ArticleFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ArticleFragment target;

    /**
     * References are kept so that unbind can remove the click listeners, which capture target.
     */
    private View toggleViewRef;
    private View firstChlTipRef;
    private View iconViewRef;
    private View hongbaoViewRef;

    @UiThread
    public ArticleFragment_ViewBinding(final ArticleFragment target, View source) {
        super(target, source);

        this.target = target;

        target.actionBar = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar, "field 'actionBar'", HLLinearLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.id1, "field 'linearLayout'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", NavigationLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        View viewById = Utils.findRequiredView(source, R.id.toggle, "field 'toggleView' and method 'onClick'");
        target.toggleView = viewById;
        toggleViewRef = viewById;
        // The debouncing listener collapses clicks arriving in quick succession, so one tap cannot
        // run onClick twice.
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The bound stub fields are only usable before inflation, which is why the fragment keeps
        // the inflated views in separate fields.
        target.reloadStub = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reloadStub'", ViewStub.class);
        target.networkErrorStub = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'networkErrorStub'", ViewStub.class);
        viewById = Utils.findRequiredView(source, R.id.first_chl_tip, "field 'firstChlTipView' and method 'onClick'");
        target.firstChlTipView = Utils.castView(viewById, R.id.first_chl_tip, "field 'firstChlTipView'", HLTextView.class);
        firstChlTipRef = viewById;
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewById = Utils.findRequiredView(source, android.support.v4.R.id.icon, "field 'iconVIew' and method 'onClick'");
        target.iconVIew = Utils.castView(viewById, android.support.v4.R.id.icon, "field 'iconVIew'", HLImageView.class);
        iconViewRef = viewById;
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewById = Utils.findRequiredView(source, R.id.hongbao, "field 'homebaoView' and method 'onClick'");
        target.homebaoView = Utils.castView(viewById, R.id.hongbao, "field 'homebaoView'", GifImageView.class);
        hongbaoViewRef = viewById;
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ArticleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fields are cleared so the fragment holds no views after its view is destroyed.
        target.actionBar = null;
        target.linearLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.toggleView = null;
        target.reloadStub = null;
        target.networkErrorStub = null;
        target.firstChlTipView = null;
        target.iconVIew = null;
        target.homebaoView = null;

        toggleViewRef.setOnClickListener(null);
        toggleViewRef = null;
        firstChlTipRef.setOnClickListener(null);
        firstChlTipRef = null;
        iconViewRef.setOnClickListener(null);
        iconViewRef = null;
        hongbaoViewRef.setOnClickListener(null);
        hongbaoViewRef = null;

        // The base bindings are released last, after this class's own fields and listeners.
        super.unbind();
    }
}
