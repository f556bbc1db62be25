package com.ralreza.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 阅读进度圈: 围绕子视图画一圈, 已读部分 (0 到 1) 高亮
 */
public class ArticleCountDownView extends FrameLayout {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float process;

    public ArticleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this the ring is never drawn.
        setWillNotDraw(false);
        // 3 dp in pixels, e.g. 9 px at density 3.
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(0x33000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xfff5a623);
    }

    /**
     * @param process 已读比例, 限制在 0 到 1
     */
    public void setProcess(float process) {
        // 1.5 becomes 1 and -0.2 becomes 0.
        this.process = Math.max(0f, Math.min(process, 1f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the ring stays inside the view. It uses the shorter side, so
        // a non-square view draws it at the top left.
        float inset = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        ringBounds.set(inset, inset, size - inset, size - inset);
        canvas.drawOval(ringBounds, trackPaint);
        // -90 starts at twelve o'clock and the sweep runs clockwise: 0.25 gives 90 degrees.
        // Children are drawn later, over the ring.
        canvas.drawArc(ringBounds, -90, 360 * process, false, progressPaint);
    }
}
