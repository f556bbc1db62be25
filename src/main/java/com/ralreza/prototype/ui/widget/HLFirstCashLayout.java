/*
 * Shows a list of FirstCash acts as inflated item views with thin divider views between them. It
 * reuses the children already present and adds or removes children as the list size changes.
 * childViews mirrors the children in order: it is captured on attach and cleared on detach, so
 * setActs does its work only while attached. Each item stores its act under first_cash_tag, so the
 * shared child click listener can read the act from the clicked view.
 */
package com.ralreza.prototype.ui.widget;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.FirstCash;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HLFirstCashLayout extends HLLinearLayout {

    /**
     * Set true on detach, and setActs returns early while it is true; it starts false, so before
     * the first attach setActs runs against an empty childViews.
     */
    private boolean detached;
    /**
     * Items sit at even indexes and dividers at odd indexes, matching the layout's children one
     * for one.
     */
    private List<View> childViews = new ArrayList<>();

    private OnClickListener childClickListener;

    /**
     * Only items inflated after this call get the listener; items that setActs reuses keep
     * whatever listener they already had.
     */
    public void setOnChildClickListener(OnClickListener listener) {
        this.childClickListener = listener;
    }

    public HLFirstCashLayout(Context context) {
        super(context);
    }

    public HLFirstCashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Rebuild the snapshot from the current children, so children declared in XML or kept from
        // an earlier bind are reused as items.
        childViews.clear();
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            childViews.add(getChildAt(i));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
        childViews.clear();
    }

    public void setActs(List<FirstCash.ActInfo.Act> acts) {
        if (acts == null || acts.size() == 0 || detached) {
            return;
        }
        // children alternate: item, divider, item, ...
        int vcount = acts.size();
        // Number of items already present: children item, divider, item (3) give 2, and no
        // children give 0.
        int scount = (childViews.size() + 1) / 2;
        if (vcount < scount) {
            // 移除多出的
            int rc = vcount * 2 - 1;
            removeViews(rc, getChildCount() - rc);
            childViews.subList(rc, childViews.size()).clear();
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int acount = acts.size();
        for (int i = 0; i < acount; ++i) {
            FirstCash.ActInfo.Act act = acts.get(i);

            View childView;
            if (i < scount) {
                // Reuse the existing item at even index i*2 instead of inflating a new one.
                childView = childViews.get(i * 2);
            } else {
                // Every appended item except the first is preceded by a divider, which keeps the
                // item/divider alternation that the index math depends on.
                if (i != 0) {
                    View divider = new View(getContext());
                    divider.setBackgroundColor(ActivityCompat.getColor(getContext(), R.color.article_list_divider_color));
                    addView(divider, new LinearLayoutCompat.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dimen05dp), LinearLayoutCompat.LayoutParams.MATCH_PARENT));
                    childViews.add(divider);
                }

                // Inflated with attachToRoot false so it gets this parent's layout params, then
                // added explicitly after its divider.
                childView = inflater.inflate(R.layout.fragment_mine_first_sub_item, this, false);
                childView.setOnClickListener(childClickListener);
                childViews.add(childView);
                addView(childView);
            }

            childView.setTag(R.id.first_cash_tag, act);
            ((HLTextView) childView.findViewById(android.support.v4.R.id.title)).setText(act.getTitle());
            ((HLTextView) childView.findViewById(R.id.task_step)).setText(String.format(Locale.CHINA, "%d/%d%s", act.getCurrent(), act.getTarget(), act.getUnit()));

            // Only exact equality counts as done, so 5/5 shows the done view and 4/5 shows the
            // undone view.
            if (act.getCurrent() == act.getTarget()) {
                childView.findViewById(R.id.done).setVisibility(View.VISIBLE);
                childView.findViewById(R.id.undone).setVisibility(View.GONE);
            } else {
                childView.findViewById(R.id.undone).setVisibility(View.VISIBLE);
                childView.findViewById(R.id.done).setVisibility(View.GONE);
            }
        }
    }
}
