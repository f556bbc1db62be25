/*
 * Connects ExitRemindDialog to its layout. The constructor finds the title, content, tip list and
 * two buttons, stores them in the dialog's fields, and routes clicks on both buttons to onClick
 * with the clicked view. unbind() clears the fields and listeners, and it throws if it is called
 * again.
 */
package com.ralreza.prototype.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.R;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLTextView;

public class ExitRemindDialog_ViewBinding implements Unbinder {
    private ExitRemindDialog target;

    /**
     * The clicked views are kept so that unbind() can detach their listeners.
     */
    private View buttonClickView;
    private View exitClickView;

    @UiThread
    public ExitRemindDialog_ViewBinding(final ExitRemindDialog target, View source) {
        this.target = target;

        View view;
        // The unqualified R here is the support library's, which matches the title id bound in the
        // dialog; the other ids are taken from the app's R by its full name.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", HLTextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.content, "field 'mContentView'", HLTextView.class);
        target.mTipsLinearView = Utils.findRequiredViewAsType(source, com.ralreza.news.pangxiekx.R.id.list_tips, "field 'mTipsLinearView'", LinearLayout.class);
        // Both buttons pass the view itself, so onClick and its listener can tell which one was
        // pressed.
        view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.button, "field 'mButtonView' and method 'onClick'");
        target.mButtonView = Utils.castView(view, com.ralreza.news.pangxiekx.R.id.button, "field 'mButtonView'", HLButton.class);
        buttonClickView = view;
        // Debounced, so a second click arriving before the first has been handled is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.ralreza.news.pangxiekx.R.id.exit, "field 'mExitView' and method 'onClick'");
        target.mExitView = Utils.castView(view, com.ralreza.news.pangxiekx.R.id.exit, "field 'mExitView'", HLButton.class);
        exitClickView = view;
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
        ExitRemindDialog target = this.target;
        // Guards against a second unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mContentView = null;
        target.mTipsLinearView = null;
        target.mButtonView = null;
        target.mExitView = null;

        // The listeners are detached through the kept click views, because the target's fields are
        // already null at this point.
        buttonClickView.setOnClickListener(null);
        buttonClickView = null;
        exitClickView.setOnClickListener(null);
        exitClickView = null;
    }
}
