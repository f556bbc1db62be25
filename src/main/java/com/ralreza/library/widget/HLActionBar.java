package com.ralreza.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航栏: 左侧 / 右侧按钮, 居中标题, 底部进度条. 按钮点击时以按钮 id 回调 {@link ActionClickListener}.
 * 导航按钮 (返回) 的 id 为 {@link #NAVIGATION}, 可由 setNavigationType 或布局属性 navigationType 添加.
 */
public class HLActionBar extends RelativeLayout {

    /**
     * getAction returns the first item with an id, so another action with id 0 can be taken for
     * the navigation button.
     */
    public static final int NAVIGATION = 0;

    public interface ActionClickListener {
        /**
         * @param action 按钮 id
         * @return 是否已处理
         */
        boolean onActionClick(int action);
    }

    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final TextView titleView;
    private final View progressView;
    /**
     * Every added item in insertion order, for lookup by id. Items are never removed.
     */
    private final List<ActionItem> actions = new ArrayList<>();
    private ActionClickListener actionClickListener;

    public HLActionBar(Context context) {
        this(context, null);
    }

    public HLActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        leftLayout = new LinearLayout(context);
        // Both button groups fill the bar height. The title is centred on the whole bar, whatever
        // the button widths.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, lp);

        rightLayout = new LinearLayout(context);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, lp);

        titleView = new HLTextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);

        progressView = new View(context);
        // Pivot on the left edge so setScaleX grows the bar from the left.
        progressView.setPivotX(0);
        progressView.setVisibility(GONE);
        // 2 dp tall by default, along the bottom edge.
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (2 * density));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressView, lp);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HLActionBar);
        // The default of 0 adds no navigation button.
        setNavigationType(ta.getInt(R.styleable.HLActionBar_navigationType, 0));
        // Set after setNavigationType, since with no button the icon is dropped.
        if (ta.hasValue(R.styleable.HLActionBar_navigationIcon)) {
            setNavigationIcon(ta.getResourceId(R.styleable.HLActionBar_navigationIcon, 0));
        }
        // recycle returns the TypedArray to the shared pool.
        ta.recycle();
    }

    public ActionItem addLeftAction(int id) {
        // Appended after existing items, so in both groups items run left to right in call order.
        return addAction(leftLayout, leftLayout.getChildCount(), id);
    }

    public ActionItem addRightAction(int id) {
        return addAction(rightLayout, rightLayout.getChildCount(), id);
    }

    /**
     * 添加按钮到右侧
     */
    public ActionItem addAction(int id) {
        return addRightAction(id);
    }

    /**
     * Duplicate ids are not checked. The click passes only id, so items with the same id can't be
     * told apart.
     */
    private ActionItem addAction(LinearLayout layout, int index, final int id) {
        ActionItem item = new ActionItem(getContext(), id);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionClickListener != null) {
                    // The return value of onActionClick is not used here.
                    actionClickListener.onActionClick(id);
                }
            }
        });
        layout.addView(item, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actions.add(item);
        return item;
    }

    /**
     * @return id 对应的按钮, 没有则为 null
     */
    public ActionItem getAction(int id) {
        for (ActionItem item : actions) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * @param type 0 不显示导航按钮, 其他值在最左侧显示导航按钮 (id 为 {@link #NAVIGATION})
     */
    public HLActionBar setNavigationType(int type) {
        // The button is made once and never removed; later calls only show or hide it.
        ActionItem navigation = getAction(NAVIGATION);
        if (type != 0 && navigation == null) {
            // Index 0 keeps it leftmost even when left actions were added before it.
            addAction(leftLayout, 0, NAVIGATION);
        } else if (navigation != null) {
            navigation.setVisible(type != 0);
        }
        return this;
    }

    public HLActionBar setNavigationIcon(int resId) {
        ActionItem navigation = getAction(NAVIGATION);
        // Does nothing until setNavigationType has made the button.
        if (navigation != null) {
            navigation.setIcon(resId);
        }
        return this;
    }

    public void setOnActionClickListener(ActionClickListener listener) {
        actionClickListener = listener;
    }

    public void setActionClickListener(ActionClickListener listener) {
        setOnActionClickListener(listener);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * @param progress 0 到 1, 到 1 时隐藏进度条
     */
    public void setProgress(float progress) {
        // 0.3 shows 30% of the width from the left. Values of 0 or below and 1 or above hide the
        // bar.
        progressView.setScaleX(progress);
        progressView.setVisibility(progress > 0 && progress < 1 ? VISIBLE : GONE);
    }

    public void setProgressHeight(int height) {
        // The layout params exist because the view was added in the constructor.
        ViewGroup.LayoutParams lp = progressView.getLayoutParams();
        lp.height = height;
        progressView.setLayoutParams(lp);
    }

    public void setProgressColor(int color) {
        progressView.setBackgroundColor(color);
    }

    /**
     * 导航栏按钮: 图标和 / 或文字 (并排), 可带角标. 资源图标有同名字符串时, 那是它的文字 (显示在图标旁)
     */
    public static class ActionItem extends LinearLayout {

        /**
         * One Picasso for all items, built from the application context on the first setImageUrl.
         */
        private static Picasso picasso;

        final int id;
        private final HLImageView iconView;
        private final HLTextView textView;
        private Badge badge;
        private boolean iconWord;

        ActionItem(Context context, int id) {
            super(context);
            this.id = id;
            // 12 dp of padding on each side.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
            setGravity(Gravity.CENTER);
            iconView = new HLImageView(context);
            // Icon and text start hidden; an item with neither takes only its padding.
            iconView.setVisibility(GONE);
            addView(iconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView = new HLTextView(context);
            textView.setVisibility(GONE);
            addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public ActionItem setIcon(int resId) {
            iconView.setImageResource(resId);
            iconView.setVisibility(VISIBLE);
            // Looks for a string named like the icon's resource entry: drawable ic_share maps to
            // string ic_share. resId 0 skips the lookup, because getResourceEntryName throws on
            // it.
            int word = resId == 0 ? 0 : getResources().getIdentifier(getResources().getResourceEntryName(resId), "string", getContext().getPackageName());
            // Text comes from the icon only when there is none or it came from an earlier icon, so
            // text set explicitly stays.
            if (word != 0 && (iconWord || textView.length() == 0)) {
                setText(getResources().getString(word));
                // Set after setText, which clears the flag.
                iconWord = true;
            }
            return this;
        }

        public ActionItem setImageResource(int resId) {
            return setIcon(resId);
        }

        public ActionItem setImageUrl(String url) {
            if (picasso == null) {
                picasso = new Picasso.Builder(getContext().getApplicationContext()).build();
            }
            // The icon view is shown at once; the image appears when loading ends. No text is
            // taken from a url.
            picasso.load(url).into(iconView);
            iconView.setVisibility(VISIBLE);
            return this;
        }

        public ActionItem setText(CharSequence text) {
            // Clearing the flag keeps this text through later setIcon calls.
            iconWord = false;
            textView.setText(text);
            // Null or empty text hides the text view.
            textView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
            return this;
        }

        public ActionItem setTitle(CharSequence title) {
            return setText(title);
        }

        /**
         * @param size 像素
         */
        public ActionItem setTextSize(float size) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            return this;
        }

        public ActionItem setTitleSize(float size) {
            return setTextSize(size);
        }

        public ActionItem setTextColor(int color) {
            textView.setTextColor(color);
            return this;
        }

        public ActionItem setTitleColor(int color) {
            return setTextColor(color);
        }

        public void setVisible(boolean visible) {
            setVisibility(visible ? VISIBLE : GONE);
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            // Disabled items show at 40% opacity. Enabling resets alpha to 1, replacing any alpha
            // set elsewhere.
            setAlpha(enabled ? 1f : 0.4f);
        }

        public Badge getBadge() {
            if (badge == null) {
                // Made on first use; dispatchDraw draws nothing until then.
                badge = new Badge(this);
            }
            return badge;
        }

        public Badge badge() {
            return getBadge();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Drawn after the children so the badge sits over icon and text.
            super.dispatchDraw(canvas);
            if (badge != null) {
                badge.draw(canvas);
            }
        }
    }
}
