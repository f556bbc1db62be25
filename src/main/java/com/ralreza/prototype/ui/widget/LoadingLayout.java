package com.ralreza.prototype.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中视图: 居中的转圈进度
 */
public class LoadingLayout extends FrameLayout {

    private final ProgressBar progressBar;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added in code, so no layout resource is needed; children from XML are added after it and
        // draw above.
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void hide() {
        // The bar and the layout are toggled together in show and hide.
        progressBar.setVisibility(GONE);
        setVisibility(GONE);
    }
}
