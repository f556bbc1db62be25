/*
 * A pull-to-refresh header for the SmartRefresh layout: a centred white label with a small icon to
 * its left. While the user drags, onMoving turns the icon in proportion to the pull, and
 * onStateChanged swaps the label between the pull, release and refreshing texts. onStartAnimator
 * starts an endless linear spin, and onFinish cancels it and shows the completed text. The
 * background colour arrives through setPrimaryColors and is handed to the kernel in onInitialized,
 * so it must be set before that call or 0 is passed.
 */
package com.ralreza.prototype.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MineRefreshHeader extends RelativeLayout implements RefreshHeader {

    private final String pullDownText;
    private final String releaseText;
    private final String refreshingText;
    private final String completedText;

    private final HLTextView titleView;
    private final View arrowView;
    private int primaryColor;
    private ObjectAnimator rotateAnimator;

    public MineRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        pullDownText = resources.getString(R.string.fragment_article_list_pull_down);
        releaseText = resources.getString(R.string.fragment_article_list_release);
        refreshingText = resources.getString(R.string.fragment_article_list_refreshing);
        completedText = resources.getString(R.string.fragment_article_list_refresh_completed);

        titleView = new HLTextView(context);
        // The icon's LEFT_OF rule points at this id, so without it the icon would lose its anchor
        // next to the title.
        titleView.setId(android.R.id.title);
        titleView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        titleView.setText(pullDownText);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleView, params);

        // Spinning icon placed to the left of the title
        arrowView = new View(context);
        // The icon is a plain View whose background is the drawable, which is why rotating the
        // view turns the picture.
        arrowView.setBackgroundResource(R.drawable.page_icon_reflash_w);
        LayoutParams arrowParams = new LayoutParams(resources.getDimensionPixelSize(R.dimen.dimen16dp), resources.getDimensionPixelSize(R.dimen.dimen16dp));
        arrowParams.addRule(RelativeLayout.LEFT_OF, android.R.id.title);
        arrowParams.rightMargin = resources.getDimensionPixelSize(R.dimen.dimen8dp);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(arrowView, arrowParams);

        // One full turn every 1000 ms with a linear interpolator and endless restarts, so the spin
        // runs at a constant rate until onFinish cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(arrowView, View.ROTATION, 0f, 360f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.dimen12dp);
        // Equal dimen12dp padding at the top and bottom only; the horizontal padding is zero.
        setPadding(0, dimensionPixelSize, 0, dimensionPixelSize);
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content instead of being stretched.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... ints) {
        // Only the first colour is kept, so at least one value must be passed; an empty array
        // throws ArrayIndexOutOfBoundsException.
        primaryColor = ints[0];
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        // Uses whatever primaryColor holds at this moment, which is 0 if setPrimaryColors has not
        // run yet.
        kernel.requestDrawBackgroundFor(this, primaryColor);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        // The rotation follows the drag fraction directly. For example, percent 0.25 gives 90
        // degrees and 1.0 a full turn, and a pull past the trigger height keeps turning the icon.
        arrowView.setRotation(percent * 360);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        rotateAnimator.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // The success flag is not consulted, so the same completed text shows either way. It stays
        // until the next PullDownToRefresh state replaces it.
        titleView.setText(completedText);
        rotateAnimator.cancel();
        // In the SmartRefresh API the return value is a delay in milliseconds before the header
        // closes; 0 asks for none.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Any state not listed here leaves the current text unchanged, so the completed text set
        // in onFinish survives until the next pull.
        switch (newState) {
            case PullDownToRefresh:
                titleView.setText(pullDownText);
                break;
            case Refreshing:
                titleView.setText(refreshingText);
                break;
            case ReleaseToRefresh:
                titleView.setText(releaseText);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        // The header is its own view, so the refresh layout hosts this RelativeLayout directly.
        return this;
    }

}
