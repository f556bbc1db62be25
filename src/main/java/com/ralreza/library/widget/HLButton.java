package com.ralreza.library.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 按钮
 */
public class HLButton extends AppCompatButton {

    public HLButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
