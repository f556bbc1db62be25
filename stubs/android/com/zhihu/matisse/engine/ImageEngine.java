// Stand-in for Matisse: draws the picker's thumbnails; the stand-in picker is the system one, which draws its own.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
