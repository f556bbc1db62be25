/*
 * Full-screen overlay that centres one image over a black background and removes itself from its
 * parent once a timeout passes. The timer starts on each attach. When it fires, it marks the
 * timeout as elapsed and calls dismiss. The timeout listener is called on the first dismiss and
 * then cleared.
 */
package com.ralreza.prototype.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ralreza.library.widget.HLImageView;

public class HLPopupLayout extends FrameLayout implements View.OnClickListener {

    private HLImageView imageView;

    /**
     * Stays 0 until setTimeout is called; setTimeout never stores less than 1000.
     */
    private int timeoutMillis;
    private float backgroundAlpha;
    private TimeoutListener timeoutListener;

    private boolean timeoutElapsed;

    public interface TimeoutListener {
        void onTimeout();
    }

    public HLPopupLayout(Context context) {
        this(context, null);
    }

    public HLPopupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new HLImageView(context);
        addView(imageView);

        // backgroundAlpha is a 0..1 fraction scaled to the 0–255 alpha channel; for example, 0.5
        // gives 127.
        setBackgroundColor(Color.argb((int) (backgroundAlpha * 0xff), 0, 0, 0));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Scheduled with the timeoutMillis in effect at attach time, so setTimeout must be called
        // before the view is added to a window.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                timeoutElapsed = true;
                dismiss();
            }
        }, timeoutMillis);
    }

    /**
     * Removes the view from its parent if it has one, then notifies the listener and clears it, so
     * repeated dismiss calls notify only once.
     */
    public void dismiss() {
        ViewParent vp;
        if ((vp = getParent()) instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(this);
        }
        if (timeoutListener != null) {
            timeoutListener.onTimeout();
            timeoutListener = null;
        }
    }

    public void setBackgroundAlpha(float backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public void setTimeout(int timeoutMillis) {
        // Short timeouts are raised to one second: 500 becomes 1000, while 3000 stays 3000.
        this.timeoutMillis = Math.max(timeoutMillis, 1000);
    }

    public void setTimeoutListener(TimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    /**
     * The displayed size is the bitmap's pixel size × density / 3. For example, a 300 px bitmap
     * shows at 300 px at density 3 and at 200 px at density 2. A null bitmap is ignored.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            float density = getResources().getDisplayMetrics().density;
            int bmWidth = bitmap.getWidth();
            int bmHeight = bitmap.getHeight();
            LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.gravity = Gravity.CENTER;
            lp.width = (int) (bmWidth * density / 3);
            lp.height = (int) (bmHeight * density / 3);
            imageView.setLayoutParams(lp);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until the timer has fired.
        if (timeoutElapsed) {
            dismiss();
        }
    }
}
