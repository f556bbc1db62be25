package com.ralreza.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面根布局: 内容视图 (第一个子视图) 之上显示加载浮层和提示气泡, 并可侧滑返回.
 * 加载浮层拦截点击; 提示气泡显示在目标视图的上方 (Gravity.TOP) 或下方; 可取消的提示在下一次触摸时隐藏.
 */
public class YRootLayout extends SwipeBackLayout {

    /**
     * 加载状态监听 (调用方均传 null)
     */
    public interface LoadingListener {
    }

    private View loadingView;
    // 目标视图 -> 提示气泡
    private final Map<View, HLTextView> tips = new HashMap<>();
    private final Map<View, Integer> tipGravities = new HashMap<>();
    private final List<View> cancelableTips = new ArrayList<>();
    private final Rect anchorRect = new Rect();

    public YRootLayout(Context context) {
        super(context);
    }

    public YRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading(LoadingListener listener) {
        if (loadingView == null) {
            loadingView = new LoadingView(getContext());
            addView(loadingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadingView.setVisibility(VISIBLE);
        loadingView.bringToFront();
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * @param anchor     提示指向的视图
     * @param text       提示文字
     * @param gravity    Gravity.TOP 显示在上方, 否则在下方
     * @param cancelable 下一次触摸时隐藏
     */
    public void showTip(View anchor, String text, int gravity, boolean cancelable) {
        HLTextView tipView = tips.get(anchor);
        if (tipView == null) {
            tipView = new HLTextView(getContext());
            float density = getResources().getDisplayMetrics().density;
            int padding = (int) (8 * density);
            tipView.setPadding(padding, padding / 2, padding, padding / 2);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tipView.setTextColor(0xffffffff);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xcc000000);
            background.setCornerRadius(4 * density);
            tipView.setBackground(background);
            addView(tipView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tips.put(anchor, tipView);
        }
        tipView.setText(text);
        tipGravities.put(anchor, gravity);
        if (cancelable) {
            cancelableTips.add(tipView);
        }
    }

    public void hideTip(View anchor) {
        HLTextView tipView = tips.remove(anchor);
        tipGravities.remove(anchor);
        if (tipView != null) {
            cancelableTips.remove(tipView);
            removeView(tipView);
        }
    }

    /**
     * 下一次触摸时隐藏 tipView
     */
    public void addCancelableTip(View tipView) {
        cancelableTips.add(tipView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !cancelableTips.isEmpty()) {
            for (View tipView : new ArrayList<>(cancelableTips)) {
                View anchor = anchorOf(tipView);
                if (anchor != null) {
                    hideTip(anchor);
                } else {
                    tipView.setVisibility(GONE);
                }
            }
            cancelableTips.clear();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private View anchorOf(View tipView) {
        for (Map.Entry<View, HLTextView> entry : tips.entrySet()) {
            if (entry.getValue() == tipView) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (Map.Entry<View, HLTextView> entry : tips.entrySet()) {
            View anchor = entry.getKey();
            HLTextView tipView = entry.getValue();
            if (!isDescendant(anchor)) {
                continue;
            }
            anchorRect.set(0, 0, anchor.getWidth(), anchor.getHeight());
            offsetDescendantRectToMyCoords(anchor, anchorRect);
            int w = tipView.getMeasuredWidth();
            int h = tipView.getMeasuredHeight();
            int x = Math.max(0, Math.min(anchorRect.centerX() - w / 2, width - w));
            int y = tipGravities.get(anchor) == Gravity.TOP ? anchorRect.top - h : anchorRect.bottom;
            tipView.layout(x, y, x + w, y + h);
        }
    }

    private boolean isDescendant(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent == this) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * 加载浮层: 居中进度圈, 拦截点击
     */
    private static final class LoadingView extends android.widget.FrameLayout {

        LoadingView(Context context) {
            super(context);
            setClickable(true);
            addView(new ProgressBar(context), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
