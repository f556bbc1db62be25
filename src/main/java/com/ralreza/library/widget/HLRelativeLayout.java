package com.ralreza.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 相对布局
 */
public class HLRelativeLayout extends RelativeLayout {

    public HLRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
