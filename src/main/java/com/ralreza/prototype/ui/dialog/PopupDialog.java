/*
 * Shows an image in a full-screen dialog, either a bitmap sized from its pixels or a drawable
 * resource, with an optional close button and optional timed dismissal. Callers set it up through
 * the setters or the two static show helpers before showing it. onViewCreated then reads those
 * fields once to apply the image, the cancel behaviour and the timer. Clicks on the image or the
 * close button go to a PopupListener, and the dialog then closes itself when cancelable.
 */
package com.ralreza.prototype.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.support.AndroidSupportInjection;

import com.ralreza.library.widget.HLImageView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.ui.base.BaseDialogFragment;

public class PopupDialog extends BaseDialogFragment {

    /**
     * Only showIn uses this tag; the static helpers pass the class's simple name instead.
     */
    private final String tag = "PopupDialog";

    @BindView(R.id.image)
    HLImageView imageView;

    @BindView(R.id.close)
    View closeView;

    /**
     * Held only until the view is built, then cleared once applied.
     */
    private Bitmap bitmap;
    private int imageResId;
    /**
     * Milliseconds; read only when autoDismiss is true and the value is positive.
     */
    private int autoDismissDelay;
    private boolean autoDismiss;
    private boolean closeButtonHidden;
    private PopupListener listener;

    @Override
    public void onAttach(Context context) {
        // An injection failure is swallowed, so attaching goes on without injected members.
        try {
            AndroidSupportInjection.inject(this);
        } catch (Exception e) {
        }
        super.onAttach(context);
        setFullScreen();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // a bitmap is shown at a third of its pixel size scaled by the screen density
        if (bitmap != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float density = metrics.density;
            int imgWidth = bitmap.getWidth();
            int imgHeight = bitmap.getHeight();
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Example: a 300x150 bitmap on a density-2.0 screen gets 300*2/3 = 200 by 150*2/3 =
            // 100 pixels; the int cast drops any fraction.
            params.width = (int) ((imgWidth * density) / 3);
            params.height = (int) ((imgHeight * density) / 3);
            imageView.setLayoutParams(params);
            imageView.setImageBitmap(bitmap);
            // With the bitmap dropped, a later rebuild of the view shows imageResId if it is set,
            // otherwise no image.
            bitmap = null;
        } else if (imageResId != 0) {
            imageView.setImageResource(imageResId);
        }

        if (autoDismiss) {
            // Auto-dismiss turns off back-key and outside-tap cancelling, so only the timer or the
            // close button ends the dialog.
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            // A positive delay hides the close button and lets the dialog close itself; a zero or
            // negative delay leaves only the close button.
            if (autoDismissDelay > 0) {
                closeView.setVisibility(View.GONE);
                // The runnable is posted on the image view and fires autoDismissDelay + 200 ms
                // later, e.g. 3000 gives 3200 ms; the listener hears onAutoDismiss before dismiss
                // runs.
                imageView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAutoDismiss(PopupDialog.this);
                        }
                        PopupDialog.this.dismiss();
                    }
                }, autoDismissDelay + 200);
            } else {
                closeView.setVisibility(View.VISIBLE);
            }
        } else {
            // Without auto-dismiss, outside taps always cancel, replacing whatever value the
            // static helpers set earlier.
            setCanceledOnTouchOutside(true);
            // When closeButtonHidden is false, the close button keeps its layout visibility and
            // cancelable is left as it was.
            if (closeButtonHidden) {
                closeView.setVisibility(View.GONE);
                setCancelable(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_popup;
    }

    @OnClick({R.id.image, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                if (listener != null) listener.onCloseClick(this);
                break;
            case R.id.image:
                // Image clicks are not reported while auto-dismiss is on.
                if (listener != null && !autoDismiss) listener.onImageClick(this);
                break;
        }

        // cancelable comes from the base class; either click closes the dialog only while it is
        // true.
        if (cancelable) dismiss();
    }

    public void setCloseButtonHidden(boolean closeButtonHidden) {
        this.closeButtonHidden = closeButtonHidden;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImageResource(int resId) {
        this.imageResId = resId;
    }

    public void setAutoDismissDelay(int autoDismissDelay) {
        this.autoDismissDelay = autoDismissDelay;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public boolean showIn(FragmentManager fm) {
        return safeShow(fm, tag);
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public static PopupDialog newInstance() {
        Bundle args = new Bundle();
        PopupDialog fragment = new PopupDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bitmap variant: its outside-tap setting is replaced in onViewCreated, and autoDismiss with a
     * positive delay closes the dialog on a timer. It returns safeShow's result.
     */
    public static boolean showImage(FragmentManager fm, Bitmap bitmap, float dimAmount, int autoDismissDelay,
                                    boolean closeButtonHidden, boolean autoDismiss, PopupListener listener) {
        PopupDialog dialog = PopupDialog.newInstance();
        dialog.setBitmap(bitmap);
        dialog.setDimAmount(dimAmount);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setAutoDismissDelay(autoDismissDelay);
        dialog.setCloseButtonHidden(closeButtonHidden);
        dialog.setAutoDismiss(autoDismiss);
        dialog.setListener(listener);
        return dialog.safeShow(fm, PopupDialog.class.getSimpleName());
    }

    /**
     * Resource variant: autoDismiss is never set, so the dialog stays open until it is closed or
     * cancelled.
     */
    public static boolean showImageResource(FragmentManager fm, int resId, float dimAmount,
                                            boolean closeOnTouchOutside, boolean closeButtonHidden, PopupListener listener) {
        PopupDialog dialog = PopupDialog.newInstance();
        dialog.setImageResource(resId);
        dialog.setDimAmount(dimAmount);
        dialog.setCanceledOnTouchOutside(closeOnTouchOutside);
        dialog.setCloseButtonHidden(closeButtonHidden);
        dialog.setListener(listener);
        return dialog.safeShow(fm, PopupDialog.class.getSimpleName());
    }

    /**
     * Each callback receives the dialog; onAutoDismiss comes only from the timer path.
     */
    public interface PopupListener {
        void onCloseClick(PopupDialog dialog);
        void onImageClick(PopupDialog dialog);
        void onAutoDismiss(PopupDialog dialog);
    }
}
