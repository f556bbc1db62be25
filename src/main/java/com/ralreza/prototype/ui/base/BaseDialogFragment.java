/*
 * Base for dialog fragments that inflate a subclass layout, bind it with ButterKnife and style the
 * dialog window from a few flags. The flags are read only in onCreateDialog, so their setters must
 * run before the dialog is created. The show and dismiss helpers avoid state-loss exceptions:
 * dismiss allows state loss and ignores any exception, safeShow checks the manager first and
 * reports whether it showed, and showIfAbsent skips a tag that is already present.
 */
package com.ralreza.prototype.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralreza.news.pangxiekx.R;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    private Unbinder unbinder;
    private float dimAmount = 0.8f;
    protected boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean fullScreen;
    private boolean animated = true;

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog's title area for every subclass.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass that returns 0 gets no content view from this method.
        return getLayoutId() != 0 ? inflater.inflate(getLayoutId(), container, false) : null;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // A window animation of 0 turns animations off; otherwise the shared picker animation
            // style is used.
            if (animated) {
                window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
            } else {
                window.setWindowAnimations(0);
            }
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setDimAmount(dimAmount);
            // Clearing the decor view's padding lets MATCH_PARENT fill the screen instead of
            // leaving the default padding around the content.
            if (fullScreen) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        return dialog;
    }

    public void setDimAmount(float dimAmount) {
        // Exactly 0 counts as unset and becomes the 0.8 default, so setDimAmount(0f) still dims at
        // 0.8 while setDimAmount(0.3f) dims at 0.3.
        this.dimAmount = Float.compare(dimAmount, 0f) == 0 ? 0.8f : dimAmount;
    }

    /**
     * Changes only the field and does not call the framework's setCancelable, unlike the override
     * below, which does both.
     */
    public void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    public void setFullScreen() {
        fullScreen = true;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void dismiss() {
        try {
            // Allowing state loss means a dismiss after onSaveInstanceState does not throw; any
            // other exception is dropped.
            dismissAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    public boolean safeShow(FragmentManager manager, String tag) {
        // Showing after state is saved, or on a destroyed manager, would throw, so those cases
        // return false instead.
        if (manager != null && !manager.isStateSaved() && !manager.isDestroyed()) {
            try {
                super.show(manager, tag);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public static boolean showIfAbsent(FragmentManager manager, AppCompatDialogFragment dialogFragment, String tag) {
        boolean result = false;
        // Unlike safeShow, this does not check isDestroyed. Because showNow commits synchronously,
        // a repeated call with the same tag finds the fragment and returns false.
        if (manager != null && !manager.isStateSaved()) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                dialogFragment.showNow(manager, tag);
                result = true;
            }
        }

        return result;
    }
}
