/*
 * Shows a configurable dialog with an optional header image, icon, title, message, message colour
 * and up to two buttons. Callers go through showDialog or its wrappers showMessage and
 * showFromModel. These pack the texts into fragment arguments through newInstance, and onCreate
 * reads them back into fields. onViewCreated then applies each value and hides the parts left
 * empty. Button taps reach onClick, which reports to the ButtonListener and then dismisses the
 * dialog if it is cancelable; the listener and cancel flags live on the instance, not in the
 * arguments.
 */
package com.ralreza.prototype.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.library.util.ImageLoader2;
import com.ralreza.library.widget.HLImageView;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.DialogModel;
import com.ralreza.prototype.ui.base.BaseDialogFragment;

public class PlaneDialog extends BaseDialogFragment {

    /**
     * Bundle keys written by newInstance and read by onCreate; both sides must use the same key or
     * that value is silently lost.
     */
    private final static String ARG_IMAGE = "arg_image";
    private final static String ARG_ICON = "arg_icon";
    private final static String ARG_TITLE = "arg_title";
    private final static String ARG_MSG = "arg_msg";
    private final static String ARG_MSG_COL = "arg_msg_col";
    private final static String ARG_POSITIVE = "arg_positive";
    private final static String ARG_NEGATIVE = "arg_negative";

    /**
     * Filled in onCreate; null whenever the caller passed null or an empty string, because
     * newInstance stores only non-empty values.
     */
    private String imageUrl;
    private String iconUrl;
    private String title;
    private String message;
    private String messageColor;
    private String positiveText;
    private String negativeText;

    @BindView(R.id.header)
    HLImageView headerView;
    @BindView(android.support.v4.R.id.icon)
    HLImageView iconView;
    @BindView(android.support.v4.R.id.title)
    HLTextView titleView;
    @BindView(android.support.design.R.id.message)
    HLTextView messageView;
    @BindView(R.id.negative)
    HLTextView negativeView;
    @BindView(R.id.positive)
    HLTextView positiveView;

    /**
     * May be null; onClick checks it before each call.
     */
    private ButtonListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments every field stays null, so onViewCreated hides every optional part.
        Bundle args = getArguments();
        if (args != null) {
            imageUrl = args.getString(ARG_IMAGE);

            iconUrl = args.getString(ARG_ICON);

            title = args.getString(ARG_TITLE);

            message = args.getString(ARG_MSG);

            messageColor = args.getString(ARG_MSG_COL);

            positiveText = args.getString(ARG_POSITIVE);

            negativeText = args.getString(ARG_NEGATIVE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header bitmap arrives through a callback, possibly after the view is gone, so both
        // the callback and the posted Runnable check headerView before touching it.
        if (!TextUtils.isEmpty(imageUrl)) {
            new ImageLoader(getContext())
                    .load(imageUrl, new ImageLoader.LoadCallback() {
                        @Override
                        public void onLoaded(final Bitmap bitmap, Exception e) {
                            if (headerView != null && bitmap != null) {
                                // post runs the update on the view's UI thread; headerView is
                                // checked again inside because unbind can null the field between
                                // post and run.
                                headerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (headerView == null)
                                            return;
                                        // Adjusting bounds and clearing the minimum height let the
                                        // header size itself to the bitmap's aspect ratio instead
                                        // of to the layout's minimum height.
                                        headerView.setAdjustViewBounds(true);
                                        headerView.setMinimumHeight(0);
                                        headerView.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        }
                    });
        }


        // The icon is made visible only when a URL exists; otherwise its layout visibility is left
        // as it is.
        if (!TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImageFit(iconView, iconUrl);
        }

        // Empty title or message views are set to GONE so they take no space.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(messageColor)) {
            try {
                // short color codes are padded by repeating their digits
                if (messageColor.length() < 6) {
                    // Example: "#abc" becomes "#aabbcc". A name such as "red" is also shorter than
                    // six characters but has no '#', so the pattern leaves it unchanged for
                    // parseColor. "#abcd" matches nothing and stays as is, then parseColor rejects
                    // it.
                    messageColor = messageColor.replaceAll("^#(.)(.)(.)$", "#$1$1$2$2$3$3");
                }
                // If parsing fails, the message keeps the colour it already has.
                messageView.setTextColor(Color.parseColor(messageColor));
            } catch (Exception e) {

            }
        }

        // Each button shows only when it has text; with both texts empty, neither button appears.
        if (TextUtils.isEmpty(positiveText)) {
            positiveView.setVisibility(View.GONE);
        } else {
            positiveView.setText(positiveText);
        }

        if (TextUtils.isEmpty(negativeText)) {
            negativeView.setVisibility(View.GONE);
        } else {
            negativeView.setText(negativeText);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_plane;
    }

    /**
     * Both buttons share this handler. The listener runs first; the dialog then closes itself only
     * when the base class's cancelable flag is set, so a non-cancelable dialog stays open unless
     * the listener dismisses it.
     */
    @OnClick({R.id.positive, R.id.negative})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.positive:
                if (listener != null) listener.onPositiveClick(this);
                break;
            case R.id.negative:
                if (listener != null) listener.onNegativeClick(this);
                break;
        }

        if (cancelable) dismiss();
    }

    /**
     * Must be set before the user can click; the listener is not saved in the arguments.
     */
    public void setListener(ButtonListener l) {
        this.listener = l;
    }

    /**
     * Empty strings are left out of the bundle, so onCreate reads them back as null.
     */
    public static PlaneDialog newInstance(String image, String icon, String title,
                                          String content, String contentColor, String positive, String negative) {
        Bundle args = new Bundle();
        PlaneDialog fragment = new PlaneDialog();
        if (!TextUtils.isEmpty(image)) {
            args.putString(ARG_IMAGE, image);
        }
        if (!TextUtils.isEmpty(icon)) {
            args.putString(ARG_ICON, icon);
        }
        if (!TextUtils.isEmpty(title)) {
            args.putString(ARG_TITLE, title);
        }
        if (!TextUtils.isEmpty(content)) {
            args.putString(ARG_MSG, content);
        }
        if (!TextUtils.isEmpty(contentColor)) {
            args.putString(ARG_MSG_COL, contentColor);
        }
        if (!TextUtils.isEmpty(positive)) {
            args.putString(ARG_POSITIVE, positive);
        }
        if (!TextUtils.isEmpty(negative)) {
            args.putString(ARG_NEGATIVE, negative);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes all texts and the cancelable flag from the model, and only the touch-outside behaviour
     * from the caller.
     */
    public static boolean showFromModel(FragmentManager fm, DialogModel.Plane model,
                                        boolean canceledOnTouchOutside, ButtonListener listener) {
        return showDialog(fm, model.getImageUrl(), model.getIconUrl(), model.getTitle(),
                model.getMessage(), model.getMessageColor(), model.getPositiveText(), model.getNegativeText(),
                canceledOnTouchOutside, model.getCancelable(), listener);
    }

    /**
     * Text-only variant: no image, icon or colour; cancelable, but not closed by touching outside.
     */
    public static boolean showMessage(FragmentManager fm, String title, String message,
                                      String positiveText, String negativeText, ButtonListener listener) {
        return showDialog(fm, null, null, title, message, null,
                positiveText, negativeText, false, true, listener);
    }

    /**
     * All PlaneDialogs shown here share the class-name tag. If the manager already holds a
     * fragment with that tag, this returns false without creating a new one, so this path shows at
     * most one at a time. Otherwise the result is what safeShow returns.
     */
    public static boolean showDialog(FragmentManager fm, String image, String icon, String title,
                                     String content, String contentColor, String positive, String negative,
                                     boolean canceledOnTouchOutside, boolean cancelable, ButtonListener listener) {

        String tag = PlaneDialog.class.getSimpleName();
        if (fm.findFragmentByTag(tag) != null) {
            return false;
        }

        PlaneDialog dialogFragment = PlaneDialog.newInstance(image, icon, title,
                content, contentColor, positive, negative);
        dialogFragment.setCancelable(cancelable);
        dialogFragment.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialogFragment.setListener(listener);
        return dialogFragment.safeShow(fm, tag);
    }

    /**
     * Each callback receives the dialog, so the handler can dismiss it itself.
     */
    public interface ButtonListener {
        void onPositiveClick(PlaneDialog dialog);

        void onNegativeClick(PlaneDialog dialog);
    }
}
