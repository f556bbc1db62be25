package com.ralreza.prototype.ui.widget.dragsort;

import android.support.annotation.LayoutRes;

import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums;

/**
 * 显示的频道, 编辑时可拖动排序
 */
public class SortAdapter extends ChannelAdapter {

    public interface OnItemMoveListener {
        void onItemMoved(int orginPos, int lastPos);
    }

    private OnItemMoveListener onItemMoveListener;

    public SortAdapter(@LayoutRes int layoutId) {
        super(layoutId);
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        this.onItemMoveListener = listener;
    }

    public ArticleEnums getChannel(int position) {
        return getItem(position);
    }

    /**
     * The item is removed before it is reinserted, so `to` counts in the shortened list and must
     * lie in 0..size-1. Listeners hear of the move only after the redraw.
     */
    void moveItem(int from, int to) {
        getData().add(to, getData().remove(from));
        notifyDataSetChanged();
        if (onItemMoveListener != null) {
            onItemMoveListener.onItemMoved(from, to);
        }
    }
}
