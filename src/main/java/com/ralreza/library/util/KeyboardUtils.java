package com.ralreza.library.util;

import android.view.View;

/**
 * 软键盘显示/隐藏,即 {@link SystemUtils#showSoftInput} / {@link SystemUtils#hideSoftInput}
 */
public class KeyboardUtils {

    public static void show(View view) {
        // Thin wrappers; the behaviour lives in SystemUtils.
        SystemUtils.showSoftInput(view);
    }

    public static void hide(View view) {
        SystemUtils.hideSoftInput(view);
    }
}
