/*
 * An error-state container whose child with id icon shows an AnimationDrawable. show makes the
 * layout visible and starts the frame animation, and hide hides it and stops the animation. The
 * drawable is looked up after inflation and looked up again in show if it was released on detach.
 */
package com.ralreza.prototype.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.R;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralreza.library.widget.HLImageView;

public class NetworkErrorLayout extends LinearLayout {

    private AnimationDrawable animation;

    public NetworkErrorLayout(@NonNull Context context) {
        super(context);
    }

    public NetworkErrorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        HLImageView hlImageView = findViewById(R.id.icon);
        // The cast requires the icon's drawable to be an AnimationDrawable.
        animation = (AnimationDrawable) hlImageView.getDrawable();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
            // The reference is dropped only if the animation was running; show fetches it again on
            // the next call.
            animation = null;
        }
        super.onDetachedFromWindow();
    }

    public void show() {
        setVisibility(VISIBLE);
        if (animation == null) {
            HLImageView hlImageView = findViewById(R.id.icon);
            animation = (AnimationDrawable) hlImageView.getDrawable();
        }
        // The animation restarts on every show call.
        animation.start();
    }

    public void hide() {
        setVisibility(GONE);
        if (animation != null) {
            animation.stop();
        }
    }
}
