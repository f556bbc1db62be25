package com.ralreza.prototype.helper;

/**
 * 应用常量
 */
public final class Constants {

    /**
     * 字体大小档位 (小, 标准, 大, 特大) 对应的缩放比例, 下标即 AppPrefs 中保存的字体大小
     */
    public static final float[] FONT_SCALES = {0.85f, 1.0f, 1.15f, 1.3f};

    /**
     * Not instantiable; only the static constants are meant to be used.
     */
    private Constants() {
    }
}
