package com.ralreza.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * 网格布局
 */
public class HLGridLayout extends GridLayout {

    public HLGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
