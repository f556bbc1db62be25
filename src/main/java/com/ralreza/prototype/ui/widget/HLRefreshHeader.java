/*
 * Pull-to-refresh header for the SmartRefreshLayout library. Its icon turns with the pull distance
 * and spins continuously while refreshing. Its text follows the refresh state: pull-down, release
 * and refreshing labels from onStateChanged, and a completed label from onFinish. The icon and
 * text views are found in onFinishInflate, so every callback relies on inflation having finished
 * and on the layout containing views with the icon and text ids.
 */
package com.ralreza.prototype.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralreza.library.widget.HLRelativeLayout;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HLRefreshHeader extends HLRelativeLayout implements RefreshHeader {

    /**
     * The four labels are read once in the constructor, so state changes only swap references.
     */
    private final String pullDownText;
    private final String releaseText;
    private final String refreshingText;
    private final String refreshCompletedText;

    private View icon;
    private HLTextView textView;

    private ObjectAnimator spinnerAnimator;

    public HLRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        pullDownText = context.getString(R.string.fragment_article_list_pull_down);
        releaseText = context.getString(R.string.fragment_article_list_release);
        refreshingText = context.getString(R.string.fragment_article_list_refreshing);
        refreshCompletedText = context.getString(R.string.fragment_article_list_refresh_completed);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = findViewById(android.support.v4.R.id.icon);
        textView = (HLTextView) findViewById(android.support.v4.R.id.text);

        // One turn per second at a constant speed, restarting at 0 and repeating until onFinish
        // cancels it.
        spinnerAnimator = ObjectAnimator.ofFloat(icon, View.ROTATION, 0, 360);
        spinnerAnimator.setInterpolator(new LinearInterpolator());
        spinnerAnimator.setDuration(1000);
        spinnerAnimator.setRepeatMode(ValueAnimator.RESTART);
        spinnerAnimator.setRepeatCount(ValueAnimator.INFINITE);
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
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        // Rotation tracks pull progress: percent 0.25 gives 90°, and over-pulling past 1 keeps
        // turning the icon.
        icon.setRotation(360 * percent);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int headerHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headerHeight, int maxDragHeight) {
        // Starts the continuous spin when the refresh animation begins, taking over from
        // drag-driven rotation.
        spinnerAnimator.start();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The completed label is set here and not in onStateChanged. Because onStateChanged leaves
        // other states alone, this text stays until the next pull-down state.
        textView.setText(refreshCompletedText);
        // Cancelling leaves the icon at the angle the spin had reached when refreshing ended.
        spinnerAnimator.cancel();
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull com.scwang.smartrefresh.layout.constant.RefreshState oldState,
            @NonNull com.scwang.smartrefresh.layout.constant.RefreshState newState) {
        // Only three states change the label; any other state keeps whatever text is currently
        // shown.
        switch (newState) {
            case PullDownToRefresh:
                textView.setText(pullDownText);
                break;
            case Refreshing:
                textView.setText(refreshingText);
                break;
            case ReleaseToRefresh:
                textView.setText(releaseText);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is not supported, so the empty onHorizontalDrag never matters.
        return false;
    }
}
