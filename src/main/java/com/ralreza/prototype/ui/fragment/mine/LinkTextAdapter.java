/*
 * Feeds a list of link items to an AdapterView as single-line, ellipsized text views that show
 * each item's HTML-formatted text. The adapter itself is the shared click listener: each view
 * carries its item as its tag, and a click opens the item's URL through AppRouter when one is set.
 */
package com.ralreza.prototype.ui.fragment.mine;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralreza.library.widget.HLTextView;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.MineProtos;

import java.util.List;

public class LinkTextAdapter extends BaseAdapter implements View.OnClickListener {

    private final AppRouter listener;
    /**
     * getCount and getItem read this list directly, so its contents decide what every bind shows.
     */
    private List<MineProtos.LinkItem> items;

    public LinkTextAdapter(AppRouter listener, List<MineProtos.LinkItem> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view already has the listener, ellipsizing and single-line mode, so only a
        // new view needs them. Tag, colour, gravity and text are reset on every bind because the
        // view may have shown another item.
        HLTextView textView = (HLTextView) view;
        if (textView == null) {
            textView = new HLTextView(viewGroup.getContext());
            textView.setOnClickListener(this);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
        }

        MineProtos.LinkItem data = (MineProtos.LinkItem) getItem(i);
        textView.setTag(data);
        textView.setTextColor(Color.parseColor("#202E3D"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(Html.fromHtml(data.getText()));

        return textView;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // The tag check ignores any view without a LinkItem, and an item with no URL does nothing
        // on click.
        if (object instanceof MineProtos.LinkItem) {
            MineProtos.LinkItem data = (MineProtos.LinkItem) object;
            if (data.hasUrl()) {
                listener.openUrl(v.getContext(), data.getUrl());
            }
        }
    }
}
