/*
 * Downloads an image with FileDownloader and shows it inside a loading view placed in a parent.
 * The constructor adds loadingView to parentView, and load starts the download. When the download
 * finishes, the file is decoded as a GIF or a bitmap into loadedImage. A task then posted to the
 * parent sizes the R.id.gif view, sets the image and hands loadingView to the listener. If nothing
 * was decoded, the loading view is removed instead.
 */
package com.ralreza.prototype.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralreza.library.util.Logger;
import com.ralreza.news.pangxiekx.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WelfareImageLoader {

    private final class DownloadCallback implements BaseDownloadTask.FinishListener {

        @Override
        public void over(BaseDownloadTask task) {
            Logger.debug("Welfare", "Thread name: " + Thread.currentThread().getName());

            try {
                String targetFilePath = task.getTargetFilePath();
                File targetFile = new File(targetFilePath);
                if (targetFile.exists()) {
                    // The choice rests on the URL suffix, not on the file contents.
                    if (task.getUrl().endsWith("gif")) {
                        loadedImage = new GifDrawable(targetFile);
                    } else {
                        loadedImage = BitmapFactory.decodeFile(targetFilePath);
                    }
                }
            } catch (Exception ignore) {
            }

            // Views may only be touched on the UI thread
            if (parentView != null) {
                parentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (parentView != null && loadingView != null) {
                            try {
                                showImage();
                            } catch (Exception ignore) {
                            }
                        }
                    }
                });
            }
        }
    }

    private ViewGroup parentView;
    private ViewGroup loadingView;

    /**
     * This holds either a Bitmap or a GifDrawable; it is written on the download callback and read
     * in the posted task.
     */
    private Object loadedImage;

    /**
     * Each call to load replaces the listener.
     */
    private OnImageLoadedListener callback;

    public interface OnImageLoadedListener {
        void onLoaded(ViewGroup view);
    }

    public WelfareImageLoader(ViewGroup loadingView, ViewGroup parentView) {
        this.loadingView = loadingView;
        this.parentView = parentView;
        // The loading view is shown immediately, before any download starts.
        parentView.addView(loadingView);
    }

    public void load(String url, OnImageLoadedListener callback) {
        // For an empty or null URL nothing is downloaded, and the loading view stays in place.
        if (TextUtils.isEmpty(url)) return;

        this.callback = callback;

        FileDownloader.getImpl().create(url)
                .addFinishListener(new DownloadCallback())
                .start();
    }

    private void showImage() {
        if (loadedImage == null) {
            parentView.removeView(loadingView);
            return;
        }

        Bitmap bitmap;
        GifDrawable gifDrawable;

        if (loadedImage instanceof Bitmap) {
            bitmap = (Bitmap) loadedImage;
            gifDrawable = null;
        } else {
            bitmap = null;
            gifDrawable = (GifDrawable) loadedImage;
        }

        GifImageView gifImageView = loadingView.findViewById(R.id.gif);

        float scale = parentView.getResources().getDisplayMetrics().density;

        ViewGroup.LayoutParams lp = gifImageView.getLayoutParams();
        if (gifDrawable != null) {
            // The displayed size is the intrinsic size times density divided by 3. For example, a
            // 300 px wide image at density 3 is shown 300 px wide, and at density 2 it is 200 px
            // wide.
            lp.width = (int) (gifDrawable.getIntrinsicWidth() * scale / 3);
            lp.height = (int) (gifDrawable.getIntrinsicHeight() * scale / 3);
        } else {
            lp.width = (int) (bitmap.getWidth() * scale / 3);
            lp.height = (int) (bitmap.getHeight() * scale / 3);
        }
        gifImageView.setLayoutParams(lp);
        if (gifDrawable != null) {
            gifImageView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } else {
            gifImageView.setImageBitmap(bitmap);
        }
        if (callback != null) {
            // The listener receives the loading view, not the parent.
            callback.onLoaded(loadingView);
        }
        // Clearing the field keeps a later empty result from reusing this image.
        loadedImage = null;
    }

}
