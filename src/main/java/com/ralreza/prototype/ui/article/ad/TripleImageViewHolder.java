/*
 * Binds an Article to a row that shows up to three cropped images beside the title, time, comment
 * label and author. Each bind decides which of the three image views are visible from the
 * article's image count. The views are reused across binds, so bind must reset any icon the
 * current article does not fill.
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

import java.util.List;

/**
 * 三张图片样式
 */

public class TripleImageViewHolder extends BaseFeedViewHolder {

    private final HLTextView title;

    private final HLImageView firstIcon;
    private final HLImageView secondIcon;
    private final HLImageView thirdIcon;


    private final HLTextView time;
    private final HLTextView comment;
    private final HLTextView author;

    public TripleImageViewHolder(View itemView) {
        super(itemView);
        title = (HLTextView) itemView.findViewById(R.id.title);

        firstIcon = (HLImageView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.icon1);
        secondIcon = (HLImageView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.icon2);
        thirdIcon = (HLImageView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.icon3);

        time = (HLTextView) itemView.findViewById(R.id.time);
        comment = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.comment);
        author = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.auth);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        Article article = (Article) data;
        title.setText(article.getTitle());
        // With no images, all three image views are hidden, including the first.
        if (article.getImagesCount() == 0) {
            firstIcon.setVisibility(View.GONE);
            secondIcon.setVisibility(View.GONE);
            thirdIcon.setVisibility(View.GONE);
        } else {
            List<String> images = article.getImagesList();
            int imageCount = images.size();
            // The second and third icons are hidden before the loop so a reused row shows none
            // left over from a previous article. For example, with 2 images the loop shows the
            // first two and the third stays GONE.
            secondIcon.setVisibility(View.GONE);
            thirdIcon.setVisibility(View.GONE);
            // Indices above 2 match no case, so a list of five images still fills only the three
            // views.
            for (int i = 0; i < imageCount; i++) {
                switch (i) {
                    case 0:
                        // The first icon is made visible again because an earlier bind with zero
                        // images may have hidden it.
                        firstIcon.setVisibility(View.VISIBLE);
                        ImageLoader2.loadImageCrop(firstIcon, images.get(0));
                        break;
                    case 1:
                        secondIcon.setVisibility(View.VISIBLE);
                        ImageLoader2.loadImageCrop(secondIcon, images.get(1));
                        break;
                    case 2:
                        thirdIcon.setVisibility(View.VISIBLE);
                        ImageLoader2.loadImageCrop(thirdIcon, images.get(2));
                        break;
                }
            }
        }
        // A null or empty time label falls back to 刚刚.
        time.setText(TextUtils.isEmpty(article.getTimeLabel()) ? "刚刚" : article.getTimeLabel());
        comment.setText(article.getCommentLabel());
        author.setText(article.getAuthor());
    }

}
