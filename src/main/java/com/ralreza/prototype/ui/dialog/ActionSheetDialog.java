/*
 * Shows a caller-supplied view as a full-width sheet anchored to the bottom of the screen. The
 * view is kept in a field, set through newInstance or setContent, that is not saved in the
 * instance state. show refuses to run without it. onCreate dismisses any instance the system
 * recreates without that view. onCreateDialog sizes and places the window, and when tracking is
 * on, it hooks SystemUtils soft-input calls to the dialog's show and dismiss events.
 */
package com.ralreza.prototype.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.ralreza.library.util.SystemUtils;
import com.ralreza.news.pangxiekx.R;

public class ActionSheetDialog extends AppCompatDialogFragment {

    private View contentView;
    private boolean visibilityTracking = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so it is already in place when onCreateDialog
        // builds the window later.
        setStyle(STYLE_NO_FRAME, R.style.fragment_dialog_theme);
        super.onCreate(savedInstanceState);
        // brought back by the system (a turn, a restart) without its content view: nothing to show
        if (contentView == null) {
            // Dialog mode is switched off before dismissing, so no empty dialog is built for a
            // fragment with no view.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // detach the content view from a previous parent before reusing it
        if (contentView != null) {
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }
        return contentView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together with setCancelable(true) in newInstance, this lets both the back key and an
        // outside touch close the sheet.
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.DefaultCityPickerAnimation);
            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // The listeners are added only when tracking was turned on through setContent; newInstance
        // leaves it false.
        if (visibilityTracking) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface di) {
                    if (contentView != null)
                        SystemUtils.toggleSoftInput(contentView);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    if (contentView != null)
                        SystemUtils.hideSoftInput(contentView);
                }
            });
        }
        return dialog;
    }

    public void showActionSheet(FragmentManager manager) {
        show(manager, "ActionSheet");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing after the state has been saved would throw, so the request is dropped
        // silently.
        if (manager == null || manager.isStateSaved())
            return;
        Fragment fragment;
        if (contentView == null)
            return;
        try {
            // Calling showActionSheet twice uses the same tag "ActionSheet", so the second call
            // finds the first sheet and shows nothing new.
            fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                super.show(manager, tag);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 创建对话框
     */
    public static ActionSheetDialog newInstance(View content) {
        ActionSheetDialog dialog = new ActionSheetDialog();
        dialog.setCancelable(true);
        dialog.contentView = content;
        return dialog;
    }

    /**
     * This must be called before show, because onCreateDialog reads the tracking flag when it
     * builds the dialog.
     */
    public void setContent(View content, boolean tracking) {
        contentView = content;
        visibilityTracking = tracking;
    }
}
