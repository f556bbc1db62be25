package com.ralreza.library.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 输入框
 */
public class HLEditText extends AppCompatEditText {

    public HLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
