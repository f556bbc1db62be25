package com.ralreza.library.widget;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.AttributeSet;

/**
 * 加载状态浮标 (show / hide)
 */
public class HLHub extends ContentLoadingProgressBar {

    public HLHub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
