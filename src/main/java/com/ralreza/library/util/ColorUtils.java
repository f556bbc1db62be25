package com.ralreza.library.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 颜色字符串解析
 */
public class ColorUtils {

    /**
     * 解析 "#RRGGBB" / "#AARRGGBB" (可省略 #) 或颜色名
     *
     * @return 解析失败返回 0
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            // Tried as given, then with "#" in front, so "ff0000" parses. 0 is also transparent
            // black.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            try {
                return Color.parseColor("#" + color);
            } catch (IllegalArgumentException ignored) {
                return 0;
            }
        }
    }
}
