package com.ralreza.prototype.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 浮层加载提示: 显示时拦下点击, 不让下面的页面响应
 */
public class LoadingHUD extends LoadingLayout {

    public LoadingHUD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches it; a GONE view receives none, so pages below respond
        // again.
        return true;
    }
}
