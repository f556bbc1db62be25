/*
 * Binds an Article to a single-image row with title, cropped image, time, comment label and
 * author. Views are resolved once in the constructor, and each bind rewrites them after super.bind
 * stores the article as the row's tag.
 */
package com.ralreza.prototype.ui.article.ad;

import android.support.v4.R;
import android.text.TextUtils;
import android.view.View;

import com.ralreza.library.util.ImageLoader2;
import com.ralreza.library.widget.HLImageView;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.prototype.data.proto.ArticleModel.Article;
import com.ralreza.prototype.ui.article.holder.BaseFeedViewHolder;

/**
 * 单张图片样式
 */

public class SingleImageViewHolder extends BaseFeedViewHolder {

    private final HLTextView title;
    private final HLImageView icon;
    private final HLTextView time;
    private final HLTextView comment;
    private final HLTextView author;

    public SingleImageViewHolder(View itemView) {
        super(itemView);
        title = (HLTextView) itemView.findViewById(R.id.title);
        icon = (HLImageView) itemView.findViewById(R.id.icon);
        time = (HLTextView) itemView.findViewById(R.id.time);
        comment = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.comment);
        author = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.auth);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        Article article = (Article) data;
        title.setText(article.getTitle());
        // Only image 0 is used, and only when the list is non-empty, so getImages(0) is never
        // called on an empty list.
        if (article.getImagesCount() > 0) {
            ImageLoader2.loadImageCrop(icon, article.getImages(0));
        }
        // A null or empty time label falls back to the fixed text 刚刚.
        time.setText(TextUtils.isEmpty(article.getTimeLabel()) ? "刚刚" : article.getTimeLabel());
        comment.setText(article.getCommentLabel());
        author.setText(article.getAuthor());
    }

}
