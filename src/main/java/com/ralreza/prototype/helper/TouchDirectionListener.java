package com.ralreza.prototype.helper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * 嵌在可滚动列表里的网页：横向滑动留给网页，竖向滑动交给外层列表
 */
public class TouchDirectionListener implements View.OnTouchListener {

    private float downX;
    private float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claim the gesture at once so the list cannot take it before the direction is
                // known.
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                // Mostly horizontal keeps the list out; mostly vertical, or an exact tie, lets the
                // list intercept again.
                parent.requestDisallowInterceptTouchEvent(dx > dy);
                break;
            default:
                break;
        }
        // Returning false leaves the touch to the view's own handling.
        return false;
    }
}
