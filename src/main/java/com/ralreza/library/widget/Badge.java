package com.ralreza.library.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * 角标: 画在所属视图上的圆点或文字. 位置 offset 以视图中心为原点, 以半宽 / 半高为单位 (1, -1 为右上角).
 */
public class Badge {

    private final View target;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private boolean visible;
    private boolean dot = true;
    private String text;
    private int radius;
    private int color = Color.RED;
    private int strokeWidth;
    private float offsetX = 1f;
    private float offsetY = -1f;

    /**
     * Created by ActionItem.getBadge. Defaults: radius 4 dp, text 10 sp, red dot at the top-right
     * corner.
     */
    Badge(View target) {
        this.target = target;
        float density = target.getResources().getDisplayMetrics().density;
        radius = (int) (4 * density);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, target.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Badge setDot(boolean dot) {
        this.dot = dot;
        return this;
    }

    public Badge setText(String text) {
        this.text = text;
        // Text turns dot mode off; setDot(true) afterwards shows a dot again.
        this.dot = false;
        return this;
    }

    public Badge setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public Badge setColor(int color) {
        this.color = color;
        return this;
    }

    public Badge setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public Badge setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }

    /**
     * 应用样式, 不改变显示状态
     */
    public void apply() {
        // Setters only store values, so call this or setVisible to redraw.
        target.invalidate();
    }

    public void show() {
        setVisible(true);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        target.invalidate();
    }

    void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        // Width 40 and offsetX 1 give cx 40, the right edge; 0 is the centre and -1 the left edge.
        float cx = target.getWidth() / 2f * (1 + offsetX);
        float cy = target.getHeight() / 2f * (1 + offsetY);
        // Empty text draws a dot even when dot is false.
        if (dot || TextUtils.isEmpty(text)) {
            // The one Paint serves every shape, so style and color are set again each time.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawCircle(cx, cy, radius, paint);
            if (strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Height is the text height plus radius. The width is never below the height, so one
        // character draws a circle.
        float halfHeight = (metrics.descent - metrics.ascent) / 2 + radius / 2f;
        float halfWidth = Math.max(paint.measureText(text) / 2 + radius, halfHeight);
        rect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRoundRect(rect, halfHeight, halfHeight, paint);
        paint.setColor(Color.WHITE);
        // Shifts the baseline so the glyphs are centred on cy.
        canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, paint);
    }
}
