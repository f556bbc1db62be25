package com.ralreza.prototype.ui.widget.dragsort;

import android.support.annotation.LayoutRes;

/**
 * 未显示的频道
 */
public class ExtraChannelAdapter extends ChannelAdapter {

    /**
     * Adds nothing to ChannelAdapter; the layout id comes from the caller.
     */
    public ExtraChannelAdapter(@LayoutRes int layoutId) {
        super(layoutId);
    }
}
