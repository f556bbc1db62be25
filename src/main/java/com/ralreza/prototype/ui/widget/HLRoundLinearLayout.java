/*
 * LinearLayout that clips itself and its children to a rounded rectangle, with corner radii read
 * from the ShapeLayout styleable. The radii are fixed at construction. When all four are zero, no
 * path is allocated and drawing is not clipped. Otherwise the clip path is rebuilt from the
 * measured size on every draw.
 */
package com.ralreza.prototype.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.news.pangxiekx.R;

public class HLRoundLinearLayout extends HLLinearLayout {

    private Path clipPath;
    private RectF clipBounds;
    /**
     * Eight values, one x/y pair per corner, clockwise from top-left, in the layout
     * Path.addRoundRect expects.
     */
    private float[] radii;
    /**
     * Turned off for good the first time the canvas rejects path clipping.
     */
    private boolean clipEnabled = true;

    public HLRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        float topLeftRadius;
        float topRightRadius;
        float bottomLeftRadius;
        float bottomRightRadius;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShapeLayout);
        // index 2: one radius for all corners; 3, 4, 0, 1: top-left, top-right, bottom-left, bottom-right
        if (ta.hasValue(2)) {
            // A single radius of, say, 8 px applies to all four corners and overrides the
            // per-corner attributes.
            topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = ta.getDimensionPixelSize(2, 0);
        } else {
            topLeftRadius = ta.getDimensionPixelSize(3, 0);
            topRightRadius = ta.getDimensionPixelSize(4, 0);
            bottomLeftRadius = ta.getDimensionPixelSize(0, 0);
            bottomRightRadius = ta.getDimensionPixelSize(1, 0);
        }
        ta.recycle();

        // When all radii are zero, clipPath stays null and draw skips clipping entirely.
        if (topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0) {
            radii = new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            };

            clipPath = new Path();
            clipBounds = new RectF();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // save/restore confines the clip to this draw pass, so it does not leak into sibling
        // drawing.
        canvas.save();
        if (clipEnabled && clipPath != null) {
            clipPath.reset();
            // Bounds come from the measured size each frame, so the rounded shape follows size
            // changes.
            clipBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.addRoundRect(clipBounds, radii, Path.Direction.CW);
            try {
                canvas.clipPath(clipPath);
            } catch (UnsupportedOperationException e) {
                // The current frame and all later frames then draw without rounding.
                clipEnabled = false;
            }
        }
        super.draw(canvas);
        canvas.restore();
    }
}
