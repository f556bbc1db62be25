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
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.j;

public class HLRefreshFooter extends HLRelativeLayout implements f {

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
    public com.scwang.smartrefresh.layout.b.c_2 getSpinnerStyle() {
        return com.scwang.smartrefresh.layout.b.c_2.a;
    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        icon.setRotation(360 * percent);
    }

    @Override
    public void a(float percent, int offset, int footerHeight) {

    }

    @Override
    public void b(@NonNull j refreshLayout, int footerHeight, int extendHeight) {
        spinnerAnimator.start();
    }

    @Override
    public void a(@NonNull j refreshLayout, int footerHeight, int extendHeight) {

    }

    @Override
    public int a(@NonNull j refreshLayout, boolean success) {
        spinnerAnimator.cancel();
        return 0;
    }

    @Override
    public void a(@NonNull j refreshLayout, @NonNull com.scwang.smartrefresh.layout.b.b_2 oldState,
            @NonNull com.scwang.smartrefresh.layout.b.b_2 newState) {

    }

    @Override
    public boolean a(boolean noMoreData) {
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
    public void a(@NonNull i kernel, int height, int extendHeight) {

    }

    @Override
    public boolean a() {
        return false;
    }
}
