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
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.j;

public class HLRefreshHeader extends HLRelativeLayout implements g {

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
    public com.scwang.smartrefresh.layout.b.c_2 getSpinnerStyle() {
        return com.scwang.smartrefresh.layout.b.c_2.a;
    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        icon.setRotation(360 * percent);
    }

    @Override
    public void a(float percent, int offset, int headerHeight) {

    }

    @Override
    public void b(@NonNull j refreshLayout, int headerHeight, int maxDragHeight) {
        spinnerAnimator.start();
    }

    @Override
    public void a(@NonNull j refreshLayout, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void a(@NonNull i kernel, int height, int maxDragHeight) {

    }

    @Override
    public int a(@NonNull j refreshLayout, boolean success) {
        textView.setText(refreshCompletedText);
        spinnerAnimator.cancel();
        return 0;
    }

    @Override
    public void a(@NonNull j refreshLayout, @NonNull com.scwang.smartrefresh.layout.b.b_2 oldState,
            @NonNull com.scwang.smartrefresh.layout.b.b_2 newState) {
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
    public boolean a() {
        return false;
    }
}
