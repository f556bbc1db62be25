/*
 * Tab button that shows a tab's title and an icon fetched on a background thread as a state
 * drawable with selected and normal images. Each attach starts a load when a tab is set, and the
 * result is posted back to the UI thread. If it arrives before the icon view is found, it is
 * parked in iconDrawable and applied in onFinishInflate. The item also acts as an Animatable that
 * spins its icon, and for refreshable tabs it swaps the title for a fixed label while selected. It
 * holds the tab's fragment and a flag for its owner.
 */
package com.ralreza.prototype.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.R;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.library.widget.HLImageView;
import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.prototype.data.proto.ArticleData;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class HLTabItem extends HLLinearLayout implements Animatable {

    /**
     * AtomicBoolean because it is written on the UI thread and read on the loader thread.
     */
    private AtomicBoolean detached = new AtomicBoolean(false);

    private ArticleData.Tab tab;
    private Fragment fragment;
    private HLImageView imageView;
    private HLTextView textView;
    /**
     * Holds a loaded icon that arrived before onFinishInflate had found imageView.
     */
    private Drawable iconDrawable;
    private int tabFlag;

    /**
     * Shared by every icon load this item starts.
     */
    final ImageLoader imageLoader;

    public HLTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageLoader = new ImageLoader(context);
    }

    public void setTab(ArticleData.Tab tab) {
        this.tab = tab;
        // textView is assigned in onFinishInflate, so this must be called after inflation.
        textView.setText(tab.getTitle());
    }

    public ArticleData.Tab getTab() {
        return tab;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getTabFlag() {
        return tabFlag;
    }

    public void setTabFlag(int tabFlag) {
        this.tabFlag = tabFlag;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (HLImageView) findViewById(R.id.icon);
        if (iconDrawable != null) {
            imageView.setBackgroundDrawable(iconDrawable);
        }
        textView = (HLTextView) findViewById(R.id.text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tab != null) {
            // A new loader thread starts on each attach, and only when a tab is already set, so
            // setTab must come before attach for the icon to load.
            new IconLoader(getContext()).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set before super so that a loader finishing during detach sees it and skips posting.
        detached.set(true);
        super.onDetachedFromWindow();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Any selection change stops a spin started by start().
        imageView.clearAnimation();
        // For refreshable tabs, selecting shows a fixed literal label and deselecting restores the
        // tab title; other tabs keep their title.
        if (tab.getCanRefresh()) {
            if (selected) {
                textView.setText("刷新");
            } else {
                textView.setText(tab.getTitle());
            }
        }
    }

    @Override
    public void start() {
        // One turn per second around the icon's centre, repeating until stop or a selection change
        // clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        // Without fill-after, clearing the animation returns the icon to its unrotated pose.
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotateAnimation);
    }

    @Override
    public void stop() {
        imageView.clearAnimation();
    }

    @Override
    public boolean isRunning() {
        // Counts as running whenever any animation is attached to the icon, not only the spin from
        // start().
        return imageView.getAnimation() != null;
    }

    /**
     * Loads the tab's normal and selected icons off the UI thread.
     */
    private final class IconLoader extends Thread {

        private WeakReference<Context> contextRef;

        private IconLoader(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            Context context = contextRef.get();
            Resources res = context.getResources();
            try {
                // The selected state is added first because StateListDrawable uses the first
                // matching entry, and the empty state set matches everything; with the order
                // reversed, the selected icon would never show.
                final StateListDrawable stateDrawable = new StateListDrawable();

                String imgUrl;

                imgUrl = tab.getSelectedIcon();
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Both size arguments are dimen resource ids, giving a 24dp square target.
                    Bitmap bitmap = imageLoader.loadBitmap(context, imgUrl, com.ralreza.news.pangxiekx.R.dimen.dimen24dp,
                            com.ralreza.news.pangxiekx.R.dimen.dimen24dp);
                    if (bitmap != null) {
                        stateDrawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(res, bitmap));
                    }
                }

                imgUrl = tab.getIcon();
                if (!TextUtils.isEmpty(imgUrl)) {
                    Bitmap bitmap = imageLoader.loadBitmap(context, imgUrl, com.ralreza.news.pangxiekx.R.dimen.dimen24dp,
                            com.ralreza.news.pangxiekx.R.dimen.dimen24dp);
                    if (bitmap != null) {
                        // The empty state set makes this the fallback image whenever the view is
                        // not selected.
                        stateDrawable.addState(new int[]{}, new BitmapDrawable(res, bitmap));
                    }
                }

                // Checked only after both loads finish, so a detach during loading drops the
                // result.
                if (!detached.get()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A null imageView means inflation has not finished; the drawable is
                            // parked and applied in onFinishInflate.
                            if (imageView == null) {
                                iconDrawable = stateDrawable;
                            } else {
                                imageView.setBackgroundDrawable(stateDrawable);
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    public boolean hasFragment() {
        return fragment != null;
    }
}
