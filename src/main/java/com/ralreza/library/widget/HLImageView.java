package com.ralreza.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 图片视图, 可带角标
 */
public class HLImageView extends AppCompatImageView {

    private Badge badge;

    public HLImageView(Context context) {
        super(context);
    }

    public HLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Badge getBadge() {
        if (badge == null) {
            badge = new Badge(this);
        }
        return badge;
    }

    // the badge is drawn after onDraw, outside any clip a subclass sets there (HLCircleImageView)
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (badge != null) {
            badge.draw(canvas);
        }
    }
}
