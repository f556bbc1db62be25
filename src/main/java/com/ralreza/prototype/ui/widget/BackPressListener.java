package com.ralreza.prototype.ui.widget;

import android.graphics.drawable.Animatable;

/**
 * 再次点击当前底部 Tab 时刷新页面, 刷新期间由 animatable 转动
 */
public interface BackPressListener {

    /**
     * Receives the drawable to animate; no return value signals completion.
     */
    void startRefresh(Animatable animatable);
}
