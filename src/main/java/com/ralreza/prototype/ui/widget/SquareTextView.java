package com.ralreza.prototype.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralreza.library.widget.HLTextView;

/**
 * 正方形文本 (倒计时的时/分/秒): 高度等于宽度
 */
public class SquareTextView extends HLTextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height follows width and the height spec is ignored, so content taller than the width is
        // clipped.
        int size = getMeasuredWidth();
        setMeasuredDimension(size, size);
    }
}
