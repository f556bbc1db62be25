// Stand-in for SmartRefreshLayout 1.x: pull-down refresh and pull-up / end-of-list load more around one content view.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private int headerHeight;
    private int footerHeight;
    private boolean initialized;

    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    // >0: content pulled down by this many pixels, <0: pushed up
    private int spinner;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    private final Paint backgroundPaint = new Paint();
    private int headerBackgroundColor;
    private int footerBackgroundColor;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor) {
            if (internal == header) {
                headerBackgroundColor = backgroundColor;
            } else if (internal == footer) {
                footerBackgroundColor = backgroundColor;
            }
            invalidate();
            return this;
        }
    };

    // loads more by itself once the content is scrolled to its end
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (state == RefreshState.None && canLoadMore() && content != null
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshHeader && header == null) {
            header = (RefreshHeader) child;
        } else if (child instanceof RefreshFooter && footer == null) {
            footer = (RefreshFooter) child;
        } else if (content == null) {
            content = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (content != null) {
            content.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int wrapSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        if (header != null) {
            header.getView().measure(widthSpec, wrapSpec);
            headerHeight = header.getView().getMeasuredHeight();
        }
        if (footer != null) {
            footer.getView().measure(widthSpec, wrapSpec);
            footerHeight = footer.getView().getMeasuredHeight();
        }
        if (!initialized) {
            initialized = true;
            if (header != null) {
                header.onInitialized(kernel, headerHeight, maxDrag(headerHeight));
            }
            if (footer != null) {
                footer.onInitialized(kernel, footerHeight, maxDrag(footerHeight));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            content.layout(0, spinner, width, spinner + height);
        }
        if (header != null) {
            header.getView().layout(0, spinner - headerHeight, width, spinner);
        }
        if (footer != null) {
            footer.getView().layout(0, height + spinner, width, height + spinner + footerHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (spinner > 0 && headerBackgroundColor != 0) {
            backgroundPaint.setColor(headerBackgroundColor);
            canvas.drawRect(0, 0, getWidth(), spinner, backgroundPaint);
        } else if (spinner < 0 && footerBackgroundColor != 0) {
            backgroundPaint.setColor(footerBackgroundColor);
            canvas.drawRect(0, getHeight() + spinner, getWidth(), getHeight(), backgroundPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && isEnabled() && state == RefreshState.None && content != null && Math.abs(dy) > touchSlop
                        && (dy > 0 ? canRefresh() && !content.canScrollVertically(-1)
                        : canLoadMore() && !content.canScrollVertically(1))) {
                    // take the gesture from the content from here on
                    dragging = true;
                    downY = ev.getY() + (dy > 0 ? -touchSlop : touchSlop);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    moveSpinner((int) ((ev.getY() - downY) * DRAG_RATE), true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else if (state == RefreshState.ReleaseToLoad) {
                        startLoadMore();
                    } else {
                        moveSpinner(0, false);
                        setState(RefreshState.None);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void moveSpinner(int offset, boolean isDragging) {
        if (offset > 0) {
            // Without a header or footer the pull is blocked here; SmartRefreshLayout adds a
            // default one instead.
            offset = header == null ? 0 : Math.min(offset, maxDrag(headerHeight));
        } else if (offset < 0) {
            offset = footer == null ? 0 : Math.max(offset, -maxDrag(footerHeight));
        }
        // The spinner jumps straight to its new offset; SmartRefreshLayout animates it there.
        spinner = offset;
        if (isDragging) {
            if (offset > 0) {
                setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (offset < 0) {
                setState(-offset >= footerHeight && !noMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
        if (header != null && offset >= 0) {
            header.onMoving(isDragging, percent(offset, headerHeight), offset, headerHeight, maxDrag(headerHeight));
        }
        if (footer != null && offset <= 0) {
            footer.onMoving(isDragging, percent(-offset, footerHeight), -offset, footerHeight, maxDrag(footerHeight));
        }
        requestLayout();
        invalidate();
    }

    private static float percent(int offset, int height) {
        return height == 0 ? 0 : (float) offset / height;
    }

    private static int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private boolean canRefresh() {
        return enableRefresh && refreshListener != null;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null && !noMoreData;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        moveSpinner(headerHeight, false);
        setNoMoreData(false);
        if (header != null) {
            header.onReleased(this, headerHeight, maxDrag(headerHeight));
            header.onStartAnimator(this, headerHeight, maxDrag(headerHeight));
        }
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        moveSpinner(-footerHeight, false);
        if (footer != null) {
            footer.onReleased(this, footerHeight, maxDrag(footerHeight));
            footer.onStartAnimator(this, footerHeight, maxDrag(footerHeight));
        }
        loadMoreListener.onLoadMore(this);
    }

    // lets the header or footer show its finished state for the time it asks, then closes
    private void finish(RefreshState from, RefreshState finished, RefreshInternal internal) {
        if (state != from) {
            return;
        }
        setState(finished);
        int delay = internal == null ? 0 : internal.onFinish(this, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                moveSpinner(0, false);
                setState(RefreshState.None);
            }
        }, delay);
    }

    private void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        finish(RefreshState.Refreshing, RefreshState.RefreshFinish, header);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        finish(RefreshState.Loading, RefreshState.LoadFinish, footer);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Without a refresh listener this stub refuses; SmartRefreshLayout still refreshes and
        // closes the header by itself after a delay.
        if (state != RefreshState.None || !canRefresh()) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
