/*
 * Connects a result dialog to its inflated layout. The constructor looks up four text views and a
 * button by resource id, stores them in the dialog's fields, and routes clicks on the button and
 * on the close view to the dialog's single onClick method. unbind reverses this by clearing the
 * fields and listeners so the dialog no longer holds the views. unbind may be called only once.
 */
package com.ralreza.prototype.hongbaolist;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;

public final class ResultDialog_ViewBinding implements Unbinder {
    private ResultDialog target;

    /**
     * Kept so that unbind can detach the listener. The dialog itself reaches this view through its
     * button field.
     */
    private View buttonView;

    /**
     * The close view has no dialog field, so this reference exists only to let unbind remove its
     * listener.
     */
    private View closeView;

    @UiThread
    public ResultDialog_ViewBinding(final ResultDialog target, View source) {
        this.target = target;

        target.errorContent = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'errorContent'", HLTextView.class);
        target.incomeView = Utils.findRequiredViewAsType(source, R.id.income, "field 'incomeView'", HLTextView.class);
        target.unitView = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unitView'", HLTextView.class);
        View view;
        // Looked up untyped first so the same view can be both cast for the field and given a
        // listener. A missing id throws, with the quoted description in the message.
        view = Utils.findRequiredView(source, R.id.btn, "field 'button' and method 'onClick'");
        target.button = Utils.castView(view, R.id.btn, "field 'button'", HLButton.class);
        buttonView = view;
        // Debouncing ignores further clicks until the main thread has processed the first one, so
        // a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title id comes from the support library's resources, not from the app's own R class.
        target.titleView = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'titleView'", HLTextView.class);
        view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ResultDialog target = this.target;
        // Because target is cleared first, a second unbind fails here instead of touching the view
        // references that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorContent = null;
        target.incomeView = null;
        target.unitView = null;
        target.button = null;
        target.titleView = null;

        buttonView.setOnClickListener(null);
        buttonView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
