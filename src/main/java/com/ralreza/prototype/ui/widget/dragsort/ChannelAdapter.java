package com.ralreza.prototype.ui.widget.dragsort;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道格子的公共部分: 编辑状态, 移动动画期间藏起刚加入的末项和将被移走的项
 */
public abstract class ChannelAdapter extends BaseAdapter {

    private final int layoutId;
    private final List<ArticleEnums> channels = new ArrayList<>();
    private boolean editing;
    private boolean lastVisible = true;
    /**
     * -1 means no item is waiting to be removed.
     */
    private int removePosition = -1;

    ChannelAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public void setData(List<ArticleEnums> data) {
        channels.clear();
        if (data != null) {
            channels.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<ArticleEnums> getData() {
        // Returns the backing list itself; changes made through it show only after a notify.
        return channels;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    public void setLastVisible(boolean lastVisible) {
        // Does not notify; takes effect on the next redraw.
        this.lastVisible = lastVisible;
    }

    public void addItem(ArticleEnums item) {
        channels.add(item);
        notifyDataSetChanged();
    }

    public void setRemovePosition(int removePosition) {
        this.removePosition = removePosition;
        notifyDataSetChanged();
    }

    /**
     * 移走 {@link #setRemovePosition(int)} 记下的项
     */
    public void removeItem() {
        // An out-of-range position removes nothing but still clears the mark and refreshes.
        if (removePosition >= 0 && removePosition < channels.size()) {
            channels.remove(removePosition);
        }
        removePosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ArticleEnums getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so they change whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout must contain an item_text TextView.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ((TextView) view.findViewById(R.id.item_text)).setText(channels.get(position).getName());
        // Item views are activated while editing.
        view.setActivated(editing);
        boolean hidden = position == removePosition || (!lastVisible && position == channels.size() - 1);
        // INVISIBLE, not GONE, so the cell keeps its place in the grid during the animation.
        view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
