package com.ralreza.library.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑返回: 从 {@link DragEdge} 边缘拖动第一个子视图, 拖过宽度的 {@link #FINISH_ANCHOR} 或快速滑动时
 * 视图滑出并回调 {@link SwipeBackListener#onSwipeBack()}, 否则弹回.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final float FINISH_ANCHOR = 0.3f;

    public enum DragEdge {
        LEFT
    }

    public interface SwipeBackListener {
        /**
         * @param fractionAnchor 拖动距离 / 返回所需距离, 最大 1
         * @param fractionScreen 拖动距离 / 宽度
         */
        void onSwipeProgress(float fractionAnchor, float fractionScreen);

        void onSwipeBack();
    }

    private final ViewDragHelper dragHelper;
    private DragEdge dragEdge;
    private SwipeBackListener swipeBackListener;
    private View target;
    private int dragOffset;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        swipeBackListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (target == null) {
            target = child;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (target != null) {
            target.offsetLeftAndRight(dragOffset - target.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragEdge != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragEdge == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (target != null) {
                dragHelper.captureChildView(target, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dragOffset = left;
            if (swipeBackListener != null && getWidth() > 0) {
                float fractionScreen = (float) left / getWidth();
                swipeBackListener.onSwipeProgress(Math.min(1f, fractionScreen / FINISH_ANCHOR), fractionScreen);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            boolean back = xvel > dragHelper.getMinVelocity() || dragOffset > getWidth() * FINISH_ANCHOR;
            dragHelper.settleCapturedViewAt(back ? getWidth() : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && dragOffset > 0 && dragOffset >= getWidth() && swipeBackListener != null) {
                swipeBackListener.onSwipeBack();
            }
        }
    }
}
