/*
 * Static helpers that set ripple-style backgrounds from the current theme, generate view ids, read
 * the status bar height, center an inflated layout in a container, and load images into ImageView
 * instances or a bitmap callback. The three scale-specific loaders (inside, fit-center,
 * center-crop) first reject a null view or empty url. They then treat any url not starting with
 * "http" as a drawable name in the app package and set it directly, while http urls go through one
 * lazily built, process-wide Picasso from getPicasso. The short-named loaders only forward to
 * those three with placeholder 0. Bitmap loads keep their Target in pendingTargets until Picasso
 * reports success or failure.
 */
package com.ralreza.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoader2 {


    /**
     * 自定义背景按钮背景
     *
     * @param selectorResId
     * @param contentView
     */
    public static void setSelectableBackground(Resources.Theme selectorResId, View contentView) {
        // Resolves the theme attribute to the resource id it points at; resolveRefs true follows
        // attribute-to-attribute references so resourceId is the final one.
        TypedValue typedValue = new TypedValue();
        selectorResId.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        final int selectionBg = typedValue.resourceId;
        int[] attrs = new int[]{android.R.attr.selectableItemBackground};
        // The resolved id is passed as the style argument, and index 0 of the TypedArray matches
        // the single entry of attrs, so getDrawable(0) yields the selectable background drawable,
        // or null if the attribute has no value there.
        TypedArray typedArray = selectorResId.obtainStyledAttributes(selectionBg, attrs);
        Drawable selectionBgDrawable = typedArray.getDrawable(0);
        contentView.setBackground(selectionBgDrawable);
    }

    /**
     * 无边框背景按钮背景
     *
     * @param selectorResId
     * @param contentView
     */
    public static void setSelectableBorderlessBackground(Resources.Theme selectorResId, View contentView) {
        TypedValue typedValue = new TypedValue();
        int[] attrs = null;
        // Borderless selectable backgrounds exist only from API 21; older devices get the bounded
        // selectableItemBackground instead, so the view still shows press feedback.
        if (Build.VERSION.SDK_INT >= 21) {
            selectorResId.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
            attrs = new int[]{android.R.attr.selectableItemBackgroundBorderless};
        } else {
            selectorResId.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            attrs = new int[]{android.R.attr.selectableItemBackground};
        }
        // Same lookup as setSelectableBackground: the resolved resource id becomes the style
        // argument and entry 0 is read as the drawable.
        final int selectionBg = typedValue.resourceId;
        if (attrs.length >= 1) {
            TypedArray typedArray = selectorResId.obtainStyledAttributes(selectionBg, attrs);
            Drawable selectionBgDrawable = typedArray.getDrawable(0);
            contentView.setBackground(selectionBgDrawable);
        }
    }

    /***************************************************
     * 加载图片,本地资源以CENTER_INSIDE显示
     *
     * @param imageView
     * @param url
     ***************************************************/
    public static void loadImage(ImageView imageView, String url) {
        // Placeholder 0 means no placeholder, because loadImageInside only sets one for ids above
        // zero.
        loadImageInside(imageView, url, 0);
    }

    /** 同 {@link #loadImage} */
    public static void load(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    /** 同 {@link #loadImage} */
    public static void display(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    /** 图标,同 {@link #loadImageFit} */
    public static void loadIcon(ImageView imageView, String url) {
        loadImageFit(imageView, url);
    }

    /** 横幅,同 {@link #loadImageCrop} */
    public static void loadBanner(ImageView imageView, String url) {
        loadImageCrop(imageView, url);
    }

    /***************************************************
     * 加载图片,本地资源以CENTER_INSIDE显示
     *
     * @param imageView
     * @param url
     ***************************************************/
    public static void loadImageInside(ImageView imageView, String url, int placeholderResId) {
        // A null view or a null or empty url returns without touching the view, so whatever image
        // it already shows stays.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null) {
            return;
        }
        // Any url not beginning with "http" (which also covers "https") is taken as a drawable
        // name and resolved with getDrawableId; CENTER_INSIDE is set by hand to match the
        // centerInside used for network images.
        if (!url.startsWith("http")) {//内部资源
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(getDrawableId(context,url));
        } else {
            // fit() resizes the download to the ImageView's measured size, waiting for layout if
            // needed, and centerInside keeps the whole image visible inside it; noFade shows the
            // result without the fade-in.
            RequestCreator requestCreator = getPicasso(context).load(url);
            if (placeholderResId > 0) {
                requestCreator.placeholder(placeholderResId);
            }
            requestCreator.noFade()
                    .fit()
                    .centerInside()
                    .into(imageView);
        }
    }
    /***************************************************
     * 加载图片,本地资源以FIT_CENTER显示
     *
     * @param imageView
     * @param url
     ***************************************************/
    public static void loadImageFit(ImageView imageView, String url) {
        loadImageFitCenter(imageView, url, 0);
    }

    /**
     * Next id handed out on devices below API 17; shared by all callers and changed only through
     * compareAndSet.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        // API 17 and above delegate to the framework; the loop below is only the fallback.
        if (Build.VERSION.SDK_INT >= 17) {
            return View.generateViewId();
        } else {
            // Lock-free retry: read the counter, compute its successor and return the read value
            // only if no other thread changed the counter in between, otherwise try again.
            // Example: counter 0x00FFFFFF returns 0x00FFFFFF and stores 1.
            for (; ; ) {
                final int result = nextId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (nextId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }

    /***************************************************
     * 加载图片,本地资源以FIT_CENTER显示
     *
     * @param imageView
     * @param url
     ***************************************************/
    public static void loadImageFitCenter(ImageView imageView, String url, int placeholderResId) {
        // Same rules as loadImageInside: a null view, empty url or null context leaves the view
        // unchanged.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null) {
            return;
        }
        // Drawable names bypass Picasso and use FIT_CENTER; network images get fit() alone, with
        // neither centerInside nor centerCrop.
        if (!url.startsWith("http")) {//内部资源
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(getDrawableId(context, url));
        } else {

            RequestCreator requestCreator = getPicasso(context).load(url);
            if (placeholderResId > 0) {
                requestCreator.placeholder(placeholderResId);
            }
            requestCreator.noFade()
                    .fit()
                    .into(imageView);
        }

    }

    /***************************************************
     * 加载Bitmap并回调结果
     *
     * @param context
     * @param callback
     * @param url
     ***************************************************/
    public static void loadBitmap(Context context, final ImageLoader2.BitmapCallback callback, String url) {
        // Returns without ever calling back when context, callback or url is missing, so the
        // caller receives no result in those cases.
        if (context == null || callback == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Each completion path removes this target from pendingTargets before calling back, so the
        // set holds only loads still in flight.
        Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull Picasso.LoadedFrom from) {
                        pendingTargets.remove(this);
                        callback.onResult(bitmap, null);
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        pendingTargets.remove(this);
                        callback.onResult(null, e);
                    }

                    // Nothing is done while loading; the callback fires only on completion.
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
        // Picasso keeps only a weak reference to a Target, so this anonymous one is held in the
        // static set; without it the target could be garbage collected and the callback never run.
        pendingTargets.add(target);
        getPicasso(context)
                .load(url)
                .into(target);
    }

    /**
     * Strong references to bitmap targets still in flight, wrapped with synchronizedSet so
     * concurrent add and remove calls do not corrupt the HashSet.
     */
    private static final Set<Target> pendingTargets = Collections.synchronizedSet(new HashSet<Target>());

    /***************************************************
     * 简单加载图片
     *
     * @param imageView
     * @param url
     ***************************************************/
    public static void loadImageSimple(ImageView imageView, String url) {
        // Unlike the other loaders, every url goes to Picasso, even without an http prefix, and no
        // fit, scaling or placeholder is applied.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null) {
            return;
        }
        getPicasso(context).load(url).into(imageView);
    }

    /***************************************************
     * 加载中间内容,四周裁减
     *
     * @param imageView
     * @param url
     ***************************************************/
    public static void loadImageCrop(ImageView imageView, String url) {
        // Placeholder 0 means none, since loadImageCenterCrop only sets a nonzero one.
        loadImageCenterCrop(imageView, url, 0);
    }

    /***************************************************
     * 加载中间内容,四周裁减
     *
     * @param imageView
     * @param url
     ***************************************************/
    public static void loadImageCenterCrop(ImageView imageView, String url, int placeholder) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Context context = imageView.getContext();
        if (context == null) {
            return;
        }
        // Drawable names bypass Picasso and are shown with CENTER_CROP; network images use
        // fit().centerCrop() so the view is filled and the overflow trimmed.
        if (!url.startsWith("http")) {//内部资源
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(getDrawableId(context, url));
        } else {
            RequestCreator requestCreator = getPicasso(context).load(url);
            // Any nonzero id is used as placeholder here, whereas the inside and fit-center
            // loaders require a positive id.
            if (placeholder != 0) {
                requestCreator.placeholder(placeholder);
            }
            requestCreator.noFade()
                    .fit()
                    .centerCrop()
                    .into(imageView);
        }

    }

    public static int getDrawableId(Context context, String name) {
        // getIdentifier returns 0 when no drawable of that name exists in this package; name is a
        // bare resource name with no extension or R.drawable prefix.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Single Picasso shared by every loader; volatile lets the double-checked lock in getPicasso
     * publish a fully built instance to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Picasso picassoInstance;

    public static Picasso getPicasso(@NonNull Context context) {
        // Double-checked locking: the outer check avoids the lock once initialized, and the inner
        // check stops two threads that both saw null from building two instances. Only the context
        // of the first call is used; later contexts are ignored.
        if (picassoInstance == null) {
            synchronized (ImageLoader2.class) {
                if (picassoInstance == null) {
                    picassoInstance = new Picasso.Builder(context).build();
                }
            }
        }
        return picassoInstance;
    }

    public static int getStatusBarHeight(Resources resources) {
        // Looks up the platform's status_bar_height dimension by name; if it is missing the id is
        // 0, getDimensionPixelSize throws, and the empty catch leaves the height at 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        try {
            height = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {

        }
        return height;
    }

    /**
     * 在容器中居中添加View
     *
     * @param container     父容器
     * @param layoutResId 要添加的资源布局
     */
    public static void addCenteredView(@NonNull ViewGroup container, @LayoutRes int layoutResId) {
        Context context = container.getContext();
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            return;
        }
        // Inflating against container with attachToRoot false gives the view layout params parsed
        // from its root XML attributes without adding it yet.
        View errorView = inflater.inflate(layoutResId, container, false);
        ViewGroup.LayoutParams layoutParams = errorView.getLayoutParams();
        FrameLayout.LayoutParams lp;
        // Width and height from the layout are kept by copying them into FrameLayout params, and a
        // layout without params falls back to wrap_content both ways; CENTER gravity takes effect
        // when container is a FrameLayout.
        if (layoutParams != null) {
            lp = new FrameLayout.LayoutParams(layoutParams);
        } else {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.gravity = Gravity.CENTER;
        container.addView(errorView, lp);
    }

    /**
     * Result callback for loadBitmap: success passes the bitmap with a null exception, failure
     * passes a null bitmap with Picasso's exception.
     */
    public interface BitmapCallback {

        void onResult(Bitmap bitmap, Exception e);
    }
}
