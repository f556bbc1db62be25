package com.ralreza.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DimenRes;

import java.io.IOException;

/**
 * 按 url 取 Bitmap; 异步加载即 {@link ImageLoader2#loadBitmap}
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * 异步加载,结果(或异常)回调给 callback
     */
    public void load(String url, final LoadCallback callback) {
        // callback is not checked here; a null callback fails only when the result arrives.
        ImageLoader2.loadBitmap(context, new ImageLoader2.BitmapCallback() {
            @Override
            public void onResult(Bitmap bitmap, Exception e) {
                callback.onLoaded(bitmap, e);
            }
        }, url);
    }

    /**
     * 同步加载并缩放到给定的尺寸资源,不能在主线程调用
     *
     * @return 失败返回 null
     */
    public Bitmap loadBitmap(Context context, String url, @DimenRes int widthResId, @DimenRes int heightResId) {
        try {
            // Picasso's get() blocks and throws on the main thread. Only IOException becomes null;
            // other exceptions go to the caller.
            return ImageLoader2.getPicasso(context).load(url).resizeDimen(widthResId, heightResId).get();
        } catch (IOException e) {
            return null;
        }
    }

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap, Exception e);
    }

    /**
     * 同 {@link LoadCallback}
     */
    public interface Callback extends LoadCallback {
    }
}
