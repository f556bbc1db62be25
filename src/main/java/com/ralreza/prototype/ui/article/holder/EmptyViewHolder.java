/*
 * An empty feed row: bind is overridden to do nothing, so even the row tag is not set.
 */
package com.ralreza.prototype.ui.article.holder;

import android.view.View;

/**
 * 空条目，不绑定数据
 */

public class EmptyViewHolder extends BaseFeedViewHolder {


    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object data) {

    }
}
