/*
 * Binds an Article to a feed row with up to three thumbnails plus title, comment, author, read
 * count and share controls. The constructor resolves every view once; the optional ones stay null
 * when the layout lacks them, and bind checks each before use. Which share controls appear depends
 * on the shareable flag and share style, handled by showShareOnly and showActionButtons. bind
 * hides the time view; its text is written separately through bindTime, which uses the time label
 * or a relative time.
 */
package com.ralreza.prototype.ui.article.holder;

import android.content.res.Resources;
import android.support.v4.R;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.ralreza.library.util.ColorUtils;
import com.ralreza.library.widget.HLImageView;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.prototype.data.proto.ArticleModel.Article;
import com.ralreza.prototype.helper.TimeFormatter;

import java.util.List;

public class ArticleImagesViewHolder extends BaseFeedViewHolder {

    private final HLTextView title;

    private final HLImageView firstIcon;
    private final HLImageView secondIcon;
    private final HLImageView thirdIcon;


    private final HLTextView time;
    private final HLTextView comment;
    private final HLTextView author;

    /**
     * The fields from here down are optional: findViewById returns null when the inflated layout
     * has no view with that id.
     */
    private final HLImageView deleteButton;
    private final View leftAction;
    private final View rightAction;
    private final View shareView;
    private final View topFlag;
    private final HLTextView readCount;

    public ArticleImagesViewHolder(View itemView) {
        super(itemView);
        title = (HLTextView) itemView.findViewById(R.id.title);

        firstIcon = (HLImageView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.icon1);
        secondIcon = (HLImageView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.icon2);
        thirdIcon = (HLImageView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.icon3);

        time = (HLTextView) itemView.findViewById(R.id.time);
        comment = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.comment);
        author = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.auth);

        deleteButton = (HLImageView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.delete);
        leftAction = itemView.findViewById(com.ralreza.news.pangxiekx.R.id.f);
        rightAction = itemView.findViewById(com.ralreza.news.pangxiekx.R.id.w);

        shareView = itemView.findViewById(com.ralreza.news.pangxiekx.R.id.share);
        topFlag = itemView.findViewById(com.ralreza.news.pangxiekx.R.id.top_flag);
        readCount = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.read_count);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        // The delete button carries the bound object as its tag, the same object super.bind put on
        // the row view.
        if (deleteButton != null) {
            deleteButton.setTag(data);
        }

        Article article = (Article) data;
        // A top article shows the flag and prefixes its title with nine spaces. Other articles
        // hide the flag and use the plain title.
        if (article.getTop()) {
            if (topFlag != null) {
                topFlag.setVisibility(View.VISIBLE);
            }
            title.setText("         " + article.getTitle());
        } else {
            if (topFlag != null) {
                topFlag.setVisibility(View.GONE);
            }
            title.setText(article.getTitle());
        }
        // Zero images hides all three thumbnails. Otherwise the second and third are reset to
        // GONE, and the loop re-shows one view per image, up to three; images beyond index 2 match
        // no case.
        if (article.getImagesCount() == 0) {
            firstIcon.setVisibility(View.GONE);
            secondIcon.setVisibility(View.GONE);
            thirdIcon.setVisibility(View.GONE);
        } else {
            List<String> images = article.getImagesList();
            int imageCount = images.size();
            secondIcon.setVisibility(View.GONE);
            thirdIcon.setVisibility(View.GONE);
            for (int i = 0; i < imageCount; i++) {
                switch (i) {
                    case 0:
                        firstIcon.setVisibility(View.VISIBLE);
                        // loadThumbnail center-crops the image and uses the shared default
                        // drawable.
                        loadThumbnail(firstIcon, images.get(0));
                        break;
                    case 1:
                        secondIcon.setVisibility(View.VISIBLE);
                        loadThumbnail(secondIcon, images.get(1));
                        break;
                    case 2:
                        thirdIcon.setVisibility(View.VISIBLE);
                        loadThumbnail(thirdIcon, images.get(2));
                        break;
                }
            }
        }
        // A non-empty comment label wins. Otherwise a positive comment count is formatted through
        // a string resource, for example a count of 12 passes 12 into
        // fragment_article_list_comment_format. A count of 0 or less hides the view.
        if (!TextUtils.isEmpty(article.getCommentLabel())) {
            comment.setText(article.getCommentLabel());
            comment.setVisibility(View.VISIBLE);
        } else {
            if (article.getCommentCount() > 0) {
                Resources res = itemView.getResources();
                comment.setText(res.getString(com.ralreza.news.pangxiekx.R.string.fragment_article_list_comment_format, article.getCommentCount()));
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }
        }
        // An empty author hides the author view. The author color is applied only when a color
        // string is present.
        if (TextUtils.isEmpty(article.getAuthor())) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(article.getAuthor());
            if (!TextUtils.isEmpty(article.getAuthorColor())) {
                author.setTextColor(ColorUtils.parseColor(article.getAuthorColor()));
            }
        }

        // A read count of 0 or less hides the view; a positive count is shown as its plain decimal
        // number.
        if (readCount != null) {
            if (article.getReadCount() > 0) {
                readCount.setVisibility(View.VISIBLE);
                readCount.setText(String.valueOf(article.getReadCount()));
            } else {
                readCount.setVisibility(View.GONE);
            }
        }

        // The time view is hidden on every bind; bindTime only changes its text.
        if (time != null) {
            time.setVisibility(View.GONE);
        }

        // When shareable, the def and join styles show only the share view, split shows the two
        // action views, and any other style falls back to share-only.
        if (article.getShareable()) {
            switch (article.getShareStyle()) {
                case def:
                case join:
                    showShareOnly(article);
                    break;
                case split:
                    showActionButtons(article);
                    break;
                default:
                    showShareOnly(article);
                    break;
            }
        } else {
            // An article that is not shareable hides all three share-related views.
            if (shareView != null) {
                shareView.setVisibility(View.GONE);
            }
            if (leftAction != null) {
                leftAction.setVisibility(View.GONE);
            }
            if (rightAction != null) {
                rightAction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tags the share view with the article and shows it, then hides both action views so only one
     * control set is ever visible.
     */
    private void showShareOnly(Article article) {
        if (shareView != null) {
            shareView.setTag(article);
            shareView.setVisibility(View.VISIBLE);
        }
        if (leftAction != null) {
            leftAction.setVisibility(View.GONE);
        }
        if (rightAction != null) {
            rightAction.setVisibility(View.GONE);
        }

    }

    /**
     * Tags and shows both action views with the article and hides the share view, the reverse of
     * showShareOnly.
     */
    private void showActionButtons(Article article) {
        if (leftAction != null) {
            leftAction.setTag(article);
            leftAction.setVisibility(View.VISIBLE);
        }
        if (rightAction != null) {
            rightAction.setTag(article);
            rightAction.setVisibility(View.VISIBLE);
        }

        if (shareView != null) {
            shareView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setTitleHighlighted(boolean readed) {
        if (readed) {
            title.setTextColor(ActivityCompat.getColor(itemView.getContext(), com.ralreza.news.pangxiekx.R.color.textColor2));
        } else {
            title.setTextColor(ActivityCompat.getColor(itemView.getContext(), com.ralreza.news.pangxiekx.R.color.textColor1));
        }
    }

    @Override
    public void bindTime(Article data, long now) {
        String t = TextUtils.isEmpty(data.getTimeLabel()) ? TimeFormatter.formatRelativeTime(System.currentTimeMillis() / 1000 - now) : data.getTimeLabel();
        time.setText(t);
    }
}
