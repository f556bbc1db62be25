/*
 * Base holder for feed rows. bind stores the data object as the row view's tag, and the other
 * methods are hooks that do nothing until a subclass overrides them. loadThumbnail is the shared
 * image path, using center crop with a default drawable.
 */
package com.ralreza.prototype.ui.article.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralreza.library.util.ImageLoader2;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.ArticleModel.Article;

/**
 * Feed Item 基类
 */

public class BaseFeedViewHolder extends RecyclerView.ViewHolder {

    public BaseFeedViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses call this first so click handling on the row can read the bound object back from
     * the tag.
     */
    public void bind(Object data) {
        itemView.setTag(data);
    }

    public void setDividerVisible(boolean visible) {

    }

    /**
     * 根据是否已读设置标题颜色
     */
    public void setTitleHighlighted(boolean readed) {

    }


    /**
     * 绑定时间
     */
    public void bindTime(Article data, long now) {

    }


    /**
     * 加载缩略图，使用默认图
     */
    protected static void loadThumbnail(ImageView imageView, String url) {
        // Center-crops the image into the view and supplies img_default_s as the default drawable.
        ImageLoader2.loadImageCenterCrop(imageView, url, R.drawable.img_default_s);
    }

}
