package com.ralreza.prototype.helper;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse 选图页的图片引擎
 */
public class ImageLoader implements ImageEngine {
}
