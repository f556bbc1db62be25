package com.ralreza.prototype.ui.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.InputStream;

/**
 * 头像裁剪: 图片可拖动、双指缩放, 裁出居中正方形框内的部分
 */
public class CropView extends View {

    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }

    // 裁剪框边长占短边的比例
    private static final float FRAME_RATIO = 0.8f;

    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    private CropCallback cropCallback;
    private float lastX;
    private float lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Semi-transparent black that dims everything outside the frame.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // 2dp border regardless of screen density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                // Zooming out past the frame is undone right away.
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setCropCallback(CropCallback cropCallback) {
        this.cropCallback = cropCallback;
    }

    public void setImageUri(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the size, so no pixels are allocated.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            int maxSide = Math.max(getWidth(), getHeight());
            options.inSampleSize = 1;
            // Doubles while the halved long side still reaches the view's long side. Example:
            // 4000px image, 1920px view: sample 2, decoded 2000px. Before layout maxSide is 0 and
            // the image is decoded full size.
            while (maxSide > 0 && Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The old bitmap is recycled only after the size pass succeeds; any failure leaves
            // bitmap null.
            release();
            bitmap = decode(uri, options);
        } catch (Exception e) {
            bitmap = null;
        }
        // Before layout frame is empty and the matrix stays identity until onSizeChanged.
        resetMatrix();
        invalidate();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws Exception {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * 裁出框内的图片交给回调, 没有图片时回调 null
     */
    public void crop() {
        Bitmap result = null;
        if (bitmap != null) {
            Matrix inverse = new Matrix();
            // Maps the on-screen frame back into bitmap pixels.
            matrix.invert(inverse);
            RectF src = new RectF(frame);
            inverse.mapRect(src);
            int left = Math.max(0, Math.round(src.left));
            int top = Math.max(0, Math.round(src.top));
            // Clamped so createBitmap never reaches past the bitmap's edges; rounding can make the
            // square a pixel smaller than the frame.
            int size = Math.min(Math.round(src.width()), Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
            if (size > 0) {
                result = Bitmap.createBitmap(bitmap, left, top, size, size);
            }
        }
        if (cropCallback != null) {
            cropCallback.onCropped(result);
        }
    }

    public void release() {
        if (bitmap != null) {
            // Recycled pixels cannot be drawn or cropped again; set a new image before reuse.
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h) * FRAME_RATIO;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        maskPath.reset();
        maskPath.addRect(0, 0, w, h, Path.Direction.CW);
        // Opposite winding cuts the frame out of the full-view rectangle, so the mask dims only
        // the outside.
        maskPath.addRect(frame, Path.Direction.CCW);
        // The frame changed, so the image is fitted again and any zoom or pan is lost.
        resetMatrix();
    }

    // 图片居中, 缩放到刚好盖住裁剪框
    private void resetMatrix() {
        matrix.reset();
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger ratio lets the short side fill the frame. Example: 2000x1000 bitmap, 864px
        // frame: scale 0.864, giving 1728x864.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
    }

    // 缩小或移动后裁剪框内不能留空
    private void keepFrameCovered() {
        if (bitmap == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        if (bounds.width() < frame.width() || bounds.height() < frame.height()) {
            // Scales up around the frame centre until both sides reach the frame again.
            float scale = Math.max(frame.width() / bounds.width(), frame.height() / bounds.height());
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            // Bounds are mapped again because the scale just changed them.
            bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(bounds);
        }
        // After the scale the image is at least as wide as the frame, so at most one side can be
        // short; shift that edge back to the frame.
        float dx = bounds.left > frame.left ? frame.left - bounds.left : Math.max(0, frame.right - bounds.right);
        float dy = bounds.top > frame.top ? frame.top - bounds.top : Math.max(0, frame.bottom - bounds.bottom);
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first so it can tell a pinch from a drag.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch running.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                    invalidate();
                }
                // Updated on every move so the next pan is relative to the latest point.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Always true so the view keeps getting the rest of the gesture after DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        // Drawn over the bitmap, then the border over the mask.
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(frame, framePaint);
    }
}
