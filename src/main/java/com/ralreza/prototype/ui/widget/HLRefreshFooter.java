/*
 * Load-more footer for the SmartRefreshLayout library. While the list is dragged, the icon turns
 * in proportion to drag progress. During loading it spins continuously until onFinish cancels the
 * spin. When setNoMoreData is called with true, the icon is hidden and a completed message is
 * shown. The icon and text views are looked up in onFinishInflate, so the other callbacks rely on
 * inflation having finished and on the layout containing views with those ids.
 */
package com.ralreza.prototype.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralreza.library.widget.HLRelativeLayout;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HLRefreshFooter extends HLRelativeLayout implements RefreshFooter {

    /**
     * Both labels are resolved once from resources in the constructor, so setNoMoreData only swaps
     * references.
     */
    private final String loadingText;
    private final String completedText;

    private View icon;
    private HLTextView textView;

    private ObjectAnimator spinnerAnimator;

    public HLRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingText = context.getString(R.string.network_loading);
        completedText = context.getString(R.string.fragment_article_list_completed);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = findViewById(android.support.v4.R.id.icon);
        textView = (HLTextView) findViewById(android.support.v4.R.id.text);

        // One full turn per second at a constant speed, restarting from 0 so the motion looks
        // continuous; it repeats until cancelled.
        spinnerAnimator = ObjectAnimator.ofFloat(icon, View.ROTATION, 0, 360);
        spinnerAnimator.setInterpolator(new LinearInterpolator());
        spinnerAnimator.setDuration(1000);
        spinnerAnimator.setRepeatMode(ValueAnimator.RESTART);
        spinnerAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    private void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // Rotation follows drag progress: percent 0.5 gives 180°, and values past 1 keep turning
        // the icon.
        icon.setRotation(360 * percent);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int footerHeight, int extendHeight) {
        // Switches from drag-driven rotation to the continuous spin once loading begins.
        spinnerAnimator.start();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int footerHeight, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Cancelling leaves the icon at whatever angle the spin reached.
        spinnerAnimator.cancel();
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState oldState,
            @NonNull com.scwang.smartrefresh.layout.constant.RefreshState newState) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // With no more data the icon is hidden and only the completed text shows; otherwise the
        // icon and the loading text return.
        if (noMoreData) {
            icon.setVisibility(GONE);
            setText(completedText);
        } else {
            icon.setVisibility(VISIBLE);
            setText(loadingText);
        }
        return true;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is not supported, which matches the empty onHorizontalDrag.
        return false;
    }
}
