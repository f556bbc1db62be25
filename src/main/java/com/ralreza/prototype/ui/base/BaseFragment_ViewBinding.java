/*
 * Binds BaseFragment's firstCashLayout to the bottom_bar_layout view, which the bound view must
 * contain. unbind clears both the field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.ralreza.prototype.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.news.pangxiekx.R;

public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    @UiThread
    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        target.firstCashLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar_layout, "field 'firstCashLayout'", HLLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.firstCashLayout = null;
    }
}
