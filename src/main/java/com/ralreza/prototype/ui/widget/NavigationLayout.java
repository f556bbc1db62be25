/*
 * A horizontally scrolling tab strip kept in step with a ViewPager. setItems inflates one tab per
 * item from itemLayoutId into an inner LinearLayout and tags each tab with its index; clicking a
 * tab pages the pager to that index. The page listener stores the current page and swipe fraction,
 * which both the indicator drawing and the auto-scroll read to slide between neighbouring tabs,
 * and it bolds the selected tab's text. setItemLayoutId, setOnLoadWidgetListener, setEqualWidth
 * and setArticleCateType take effect only if called before setItems, because populateTabs reads
 * them. Tab clicks need setViewPager first.
 */
package com.ralreza.prototype.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.ArticleModel;

import java.util.List;

public class NavigationLayout extends HorizontalScrollView implements View.OnClickListener {

    public interface OnLoadWidgetListener {
        void onLoadWidget(View view, ArticleModel.ArticleEnums.ChannelItem articleExtra, int position);
    }

    private LayoutInflater inflater;

    /**
     * Each tab's root is later cast to ViewGroup and searched for a TextView with id
     * android.R.id.text1. The page listener casts that view to HLTextView, so the item layout must
     * provide all three.
     */
    private int itemLayoutId;

    private OnLoadWidgetListener loadWidgetListener;

    /**
     * When false, populateTabs gives every tab zero width and weight 1 so the tabs split the strip
     * evenly. When true, each tab keeps the width from its item layout.
     */
    private boolean equalWidth;

    private ViewPager viewPager;
    private LinearLayout tabContainer;
    /**
     * This is the page at the left of the current swipe; together with positionOffset it places
     * the indicator.
     */
    private int selectedPosition = 0;

    private List<ArticleModel.ArticleEnums> items;
    private int itemCount;
    /**
     * This is the fraction, from 0 to 1, of the way from selectedPosition towards the next tab, as
     * last reported by the pager.
     */
    private float positionOffset = 0;
    /**
     * The value starts as 10 dp and is converted to pixels in the constructor. It is the gap
     * scrollToSelected keeps between the selected tab and either edge.
     */
    private int edgeSpacing = 10;
    /**
     * This is the last x position scrollToSelected scrolled to; a scrollTo call is made only when
     * the new target differs from it.
     */
    private int scrollOffset = 0;

    private RectF indicatorRect;
    private Paint indicatorPaint;
    /**
     * This is the indicator thickness; it is drawn half above and half below the bottom edge of
     * the view.
     */
    private int indicatorHeight;

    private ArticleModel.ArticleEnums.DisplayType articleCateType;

    private TextView selectedTextView;

    public NavigationLayout(Context context) {
        this(context, null);
    }

    public NavigationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);

        // Stretching the container to at least the viewport width lets weighted tabs fill the
        // strip when they are narrower than the screen.
        setFillViewport(true);
        setWillNotDraw(false);

        indicatorRect = new RectF();

        tabContainer = new LinearLayout(context);
        // Turning off clipping lets tab content draw beyond its own bounds inside the container.
        tabContainer.setClipChildren(false);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabContainer);

        // For example, at density 2 the 10 dp gap becomes 20 px.
        edgeSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeSpacing, getResources().getDisplayMetrics());

        indicatorPaint = new Paint();
        indicatorPaint.setColor(ActivityCompat.getColor(context, R.color.navIndicatorColor));
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.dimen8dp);
    }

    public void setArticleCateType(ArticleModel.ArticleEnums.DisplayType articleCateType) {
        this.articleCateType = articleCateType;
    }

    private void populateTabs() {
        tabContainer.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            View view = inflater.inflate(itemLayoutId, tabContainer, false);
            view.setOnClickListener(this);
            view.setTag(i);

            // Weighted tabs need a width of 0 so the LinearLayout shares the free space by weight
            // alone.
            if (!equalWidth) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.width = 0;
                lp.weight = 1f;
            }

            ArticleModel.ArticleEnums item = items.get(i);
            // The "loc" tab gets a fixed id so updateLocationItem can find it later without
            // knowing its index.
            if ("loc".equals(item.getCateId())) {
                view.setId(R.id.article_cate_loc);
            }
            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(item.getName());
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            textView.setFocusable(true);
            // The first tab starts out bold and is remembered as selected, matching the reset to
            // page 0 in setItems.
            if (i == 0) {
                textView.getPaint().setFakeBoldText(true);
                selectedTextView = textView;
            }
            tabContainer.addView(view, i);

            // The widget callback fires only for items that carry an extra while the display type
            // is normal. In that case a listener must already be set.
            if (item.hasExtra() && articleCateType == ArticleModel.ArticleEnums.DisplayType.normal) {
                ArticleModel.ArticleEnums.ChannelItem articleExtra = item.getExtra();
                loadWidgetListener.onLoadWidget(view, articleExtra, i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Tags hold the tab index set in populateTabs; any other tag is ignored.
        if (tag instanceof Integer) {
            viewPager.setCurrentItem((Integer) tag);
        }
    }

    // Bounds of the selected tab's text, interpolated towards the next tab while paging
    private void computeTabBounds(RectF rect) {
        // This method computes the same horizontal interpolation as computeIndicatorBounds but
        // spans the text's own top to bottom. The scroll check uses only its left and right.
        ViewGroup child = (ViewGroup) tabContainer.getChildAt(selectedPosition);
        TextView textView = child.findViewById(android.R.id.text1);

        float left = child.getLeft() + textView.getLeft();
        float right = left + textView.getWidth();

        if (positionOffset > 0 && selectedPosition < itemCount - 1) {
            ViewGroup nextChild = (ViewGroup) tabContainer.getChildAt(selectedPosition + 1);
            TextView nextTextView = nextChild.findViewById(android.R.id.text1);
            float nextLeft = nextChild.getLeft() + nextTextView.getLeft();
            float nextRight = nextLeft + nextTextView.getWidth();
            // This is linear interpolation between the two tabs. For example, left 0, next left
            // 100 and an offset of 0.25 give 25.
            left = left * (1 - positionOffset) + nextLeft * positionOffset;
            right = right * (1 - positionOffset) + nextRight * positionOffset;
        }

        int l = (int) (left + getPaddingLeft());
        int r = (int) (right + getPaddingLeft());
        // Here t is the text's bottom and b its top. rect.set takes them in top, bottom order, so
        // the rectangle spans the text vertically.
        int t = child.getTop() + getPaddingTop() + textView.getTop() + textView.getHeight();
        int b = getPaddingTop() + child.getTop() + textView.getTop();
        rect.set(l, b, r, t);
    }

    private int getScrollRange() {
        // The largest x scroll is the content width minus the view width plus the horizontal
        // padding, with a floor of 0. For example, 900 px of tabs in a 400 px view without padding
        // gives 500.
        return getChildCount() > 0 ? Math.max(0, getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight()) : 0;
    }

    // Scrolls just enough to keep the selected tab inside the visible area
    private void scrollToSelected(int position, int offset) {
        // With no tabs, computeTabBounds would get a null child.
        if (itemCount == 0) return;

        // indicatorRect is reused here as scratch space; drawChild recomputes it before drawing.
        computeTabBounds(indicatorRect);
        int newOffset = scrollOffset;
        // The strip scrolls only when the tab crosses a margin. For example, with scrollX 0, width
        // 400 and a 20 px gap, a right edge at 450 gives an offset of 450 - 400 + 20 = 70.
        if (indicatorRect.left < getScrollX() + edgeSpacing) {
            newOffset = (int) (indicatorRect.left - edgeSpacing);
        } else if (indicatorRect.right > getScrollX() + getWidth() - edgeSpacing) {
            newOffset = (int) (indicatorRect.right - getWidth() + edgeSpacing);
        }
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            scrollTo(scrollOffset, 0);
        }
    }

    // Indicator sits centred on the bottom edge of the view
    private void computeIndicatorBounds(RectF rect) {
        View view = tabContainer.getChildAt(selectedPosition);
        // Before any tabs exist, the rectangle keeps its previous values and drawChild still
        // paints it.
        if (view == null) return;
        TextView textView = view.findViewById(android.R.id.text1);

        float left = view.getLeft() + textView.getLeft();
        float right = left + textView.getWidth();

        if (positionOffset > 0 && selectedPosition < itemCount - 1) {
            ViewGroup nextChild = (ViewGroup) tabContainer.getChildAt(selectedPosition + 1);
            TextView nextTextView = nextChild.findViewById(android.R.id.text1);
            float nextLeft = nextChild.getLeft() + nextTextView.getLeft();
            float nextRight = nextLeft + nextTextView.getWidth();
            left = left * (1 - positionOffset) + nextLeft * positionOffset;
            right = right * (1 - positionOffset) + nextRight * positionOffset;
        }

        int l = (int) left + getPaddingLeft();
        int r = (int) right + getPaddingLeft();
        // The bar is centred on the bottom edge. For example, a height of 100 and an
        // indicatorHeight of 16 give a span from 92 to 108.
        int t = getMeasuredHeight() - indicatorHeight / 2;
        int b = getMeasuredHeight() + indicatorHeight / 2;
        rect.set(l, t, r, b);
    }

    public void setEqualWidth() {
        equalWidth = true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // A HorizontalScrollView holds a single child, the tab container. The indicator is
        // therefore painted once per pass, before and beneath the tabs.
        computeIndicatorBounds(indicatorRect);
        // Corner radii of half the height give the bar round ends.
        canvas.drawRoundRect(indicatorRect, indicatorHeight / 2, indicatorHeight / 2, indicatorPaint);
        return super.drawChild(canvas, child, drawingTime);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another listener without removing earlier ones.
        viewPager.addOnPageChangeListener(new TabPageChangeListener());
    }

    public void setItems(List<ArticleModel.ArticleEnums> items) {
        // Going through the pager lets its listener update the selection; without a pager, the
        // field is reset directly.
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        } else {
            selectedPosition = 0;
        }
        this.items = items;
        itemCount = items.size();

        // This guards a selection that does not fit the new list, such as a leftover index from a
        // longer list.
        if (selectedPosition < 0 || selectedPosition >= items.size()) {
            selectedPosition = 0;
            positionOffset = 0;
        }

        populateTabs();
    }

    public void updateLocationItem(List<ArticleModel.ArticleEnums> items, String loc) {
        // Only the stored list and the "loc" tab's text change; the tabs are not rebuilt.
        this.items = items;
        ViewGroup tab = tabContainer.findViewById(R.id.article_cate_loc);
        if (tab != null) {
            TextView textView = tab.findViewById(android.R.id.text1);
            if (textView != null) {
                textView.setText(loc);
            }
        }
    }

    public void setItemLayoutId(@LayoutRes int id) {
        itemLayoutId = id;
    }

    public int getCurrentPosition() {
        return selectedPosition;
    }

    public void setOnLoadWidgetListener(OnLoadWidgetListener onLoadWidgetListener) {
        this.loadWidgetListener = onLoadWidgetListener;
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Callbacks for pages that have no tab are ignored.
            View selectedChild = tabContainer.getChildAt(position);
            if (selectedChild == null) {
                return;
            }

            selectedPosition = position;
            NavigationLayout.this.positionOffset = positionOffset;
            // scrollToSelected works from the fields just stored, not from these arguments.
            scrollToSelected(position, (int) (positionOffset * selectedChild.getWidth()));

            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once paging settles, the first page snaps the strip to its start and the last
                // page to its end. Any other page is scrolled only as far as needed to be visible.
                if (viewPager.getCurrentItem() == 0) {
                    scrollTo(0, 0);
                } else if (viewPager.getCurrentItem() == itemCount - 1) {
                    scrollTo(getScrollRange(), 0);
                } else {
                    scrollToSelected(viewPager.getCurrentItem(), 0);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The new tab is bolded and the previously selected one is un-bolded. postInvalidate
            // redraws both with the changed paint.
            HLTextView textView = (HLTextView) tabContainer.getChildAt(position).findViewById(android.R.id.text1);
            textView.getPaint().setFakeBoldText(true);
            textView.postInvalidate();
            if (selectedTextView != null) {
                selectedTextView.getPaint().setFakeBoldText(false);
                selectedTextView.postInvalidate();
            }
            selectedTextView = textView;
        }
    }
}
