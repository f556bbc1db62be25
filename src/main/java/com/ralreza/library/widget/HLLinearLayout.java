package com.ralreza.library.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;

/**
 * 线性布局, 子视图使用 LinearLayoutCompat.LayoutParams
 */
public class HLLinearLayout extends LinearLayoutCompat {

    public HLLinearLayout(Context context) {
        super(context);
    }

    public HLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
