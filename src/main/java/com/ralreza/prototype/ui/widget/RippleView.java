/*
 * An image view that draws expanding, fading circles centred on itself, beneath the image. A
 * single background thread, started on attach, advances the ripple radii about every 32 ms and
 * requests a redraw. onDraw then paints each ripple outside the view's half-width. Ripples form a
 * linked list that grows one ring at a time up to waveCount extra rings, and each ring wraps to 0
 * when it passes maxRadius. The styleable is read by raw index: 0 for the colour, 1 for the wave
 * count and 2 for the maximum radius.
 */
package com.ralreza.prototype.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ralreza.library.widget.HLImageView;
import com.ralreza.news.pangxiekx.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class RippleView extends HLImageView {

    private float radius;
    /**
     * This counts the rings appended after the head and is capped at waveCount, so the list holds
     * at most waveCount + 1 rings.
     */
    private int rippleCount = 0;
    private int color;

    private final Paint paint = new Paint();

    private ExecutorService executor;
    private RippleAnimator rippleAnimator;

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RippleView);
        // The radius is in pixels and defaults to 100 when the attribute is absent.
        float maxRadius = arr.getDimension(2, 100f);
        int waveCount = arr.getInt(1, 3);
        rippleAnimator = new RippleAnimator(maxRadius, waveCount);
        color = arr.getColor(0, 0x00000000);
        // Keep only the RGB part; alpha is applied per ripple
        color &= 0x00FFFFFF;
        arr.recycle();

        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ripple radii are added to half the measured width, so rings start at the view's edge.
        radius = getMeasuredWidth() / 2f;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing the flag lets a reattached view run the loop again. The single-thread executor
        // queues a new run behind any earlier loop that is still exiting.
        rippleAnimator.stopped.set(false);
        executor.submit(rippleAnimator);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting the flag ends the loop. The executor stays alive so it can accept another run on
        // reattach.
        rippleAnimator.stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rippleAnimator.drawRipples(getMeasuredWidth(), getMeasuredHeight(), canvas);
        // Ripples are drawn first so the image is painted over them.
        super.onDraw(canvas);
    }

    private class RippleAnimator implements Runnable {

        private Ripple headRipple;
        private int waveCount;
        private float maxRadius;
        private float speed;

        private AtomicBoolean stopped = new AtomicBoolean(false);

        private RippleAnimator(float maxRadius, int waveCount) {
            this.maxRadius = maxRadius;
            this.waveCount = waveCount;
            // The speed is in pixels per second, so one ring crosses maxRadius in waveCount
            // seconds. For example, 100 / 3 is about 33.3 px/s, or roughly 3 seconds per ring.
            speed = this.maxRadius / waveCount;
            headRipple = new Ripple();
        }

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            long last = now;

            long delta;

            // Advance all ripples roughly every 32 ms until stopped
            while (!stopped.get()) {
                // The loop polls the clock without sleeping and acts only once more than 32 ms
                // have passed.
                delta = now - last;
                if (delta > 32) {
                    last = now;
                    Ripple ripple = headRipple;
                    // The head ripple is never null, so the do-while always advances it.
                    do {
                        ripple.advance(delta);
                        ripple = ripple.next;
                    } while (ripple != null);
                    postInvalidate();
                }
                now = System.currentTimeMillis();
            }
        }

        private void stop() {
            stopped.set(true);
        }

        private void drawRipples(int width, int height, @NonNull Canvas canvas) {
            Ripple ripple = headRipple;
            do {
                // Ripples fade out as they grow towards the maximum radius
                int alpha = (int) ((1 - (float) ripple.radius / maxRadius) * 255);
                alpha = alpha << 24;
                // Adding is enough here because the stored colour has its alpha byte cleared.
                paint.setColor((alpha & 0xFF000000) + color);
                // The outer radius field is the view's half-width, and ripple.radius is the ring's
                // growth beyond it.
                canvas.drawCircle(width / 2f, height / 2f, radius + ripple.radius, paint);
                ripple = ripple.next;
            } while (ripple != null);
        }

        private class Ripple {

            private float radius;
            private Ripple next;

            private void advance(long delta) {
                radius += speed * (delta / 1000f);
                // A ring spawns its successor once it has travelled one speed step, about a second
                // in. The next == null check means each ring spawns at most one successor.
                if (rippleCount < waveCount && radius > speed && next == null) {
                    rippleCount++;
                    next = new Ripple();
                }
                if (radius > maxRadius) {
                    // A ring that passes maxRadius restarts at the view's edge instead of being
                    // removed.
                    radius = 0;
                }
            }
        }
    }
}
