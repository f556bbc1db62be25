package com.ralreza.library.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 列表视图
 */
public class HLRecyclerView extends RecyclerView {

    public HLRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
