/*
 * Binds an Article to a summary row with one thumbnail, title, publish time, comment, author, read
 * count and share view. The share and delete views get the bound object as their tag so their
 * handlers can read it. bind hides the locale time view, and bindTime later writes either the time
 * label or a relative time into it.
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

public class ArticleSummaryViewHolder extends BaseFeedViewHolder {

    private final HLTextView title;
    private final HLImageView icon;
    private final HLTextView time;
    private final HLTextView comment;
    private final HLTextView author;
    private final HLTextView localeTime;
    private final HLImageView deleteButton;
    private final View shareView;
    private final HLTextView readCount;

    public ArticleSummaryViewHolder(View itemView) {
        super(itemView);
        title = (HLTextView) itemView.findViewById(R.id.title);
        icon = (HLImageView) itemView.findViewById(R.id.icon);
        time = (HLTextView) itemView.findViewById(R.id.time);
        comment = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.comment);
        author = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.auth);

        localeTime = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.locale_time);
        deleteButton = (HLImageView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.delete);
        shareView = itemView.findViewById(com.ralreza.news.pangxiekx.R.id.share);
        readCount = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.read_count);

    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        // Both optional views are tagged with the bound object when present; findViewById yields
        // null for ids the layout lacks.
        if (deleteButton != null) {
            deleteButton.setTag(data);
        }
        if (shareView != null) {
            shareView.setTag(data);
        }

        Article article = (Article) data;
        title.setText(article.getTitle());
        // Only the first image is loaded, through the shared thumbnail loader with its default
        // drawable.
        if (article.getImagesCount() > 0) {
            loadThumbnail(icon, article.getImagesList().get(0));
        }

        // The comment label takes priority. Otherwise a positive count is formatted through the
        // string resource, and a count of 0 or less hides the view.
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
        author.setText(article.getAuthor());
        // The author text is always set, even when empty. Its color changes only when a color
        // string is given.
        if (!TextUtils.isEmpty(article.getAuthorColor())) {
            author.setTextColor(ColorUtils.parseColor(article.getAuthorColor()));
        }

        // The time view shows the publish time string as-is, not the relative time from bindTime.
        time.setText(article.getPublishTime());

        // The share view is shown only for shareable articles; no share style is consulted here.
        if (shareView != null) {
            shareView.setTag(data);
            if (article.getShareable()) {
                shareView.setVisibility(View.VISIBLE);
            } else {
                shareView.setVisibility(View.GONE);
            }
        }

        // The read count is shown whenever its view exists, including a count of 0.
        if (readCount != null) {
            readCount.setVisibility(View.VISIBLE);
            readCount.setText(String.valueOf(article.getReadCount()));
        }

        // The locale time view is hidden here; bindTime only sets its text.
        if (localeTime != null) {
            localeTime.setVisibility(View.GONE);
        }
    }


    @Override
    public void setTitleHighlighted(boolean readed) {
        if (readed) {
            title.setTextColor(ActivityCompat.getColor(itemView.getContext(), com.ralreza.news.pangxiekx.R.color.textColor3));
        } else {
            title.setTextColor(ActivityCompat.getColor(itemView.getContext(), com.ralreza.news.pangxiekx.R.color.textColor4));
        }
    }

    @Override
    public void bindTime(Article data, long now) {
        String t = TextUtils.isEmpty(data.getTimeLabel()) ? TimeFormatter.formatRelativeTime(System.currentTimeMillis() / 1000 - now) : data.getTimeLabel();
        localeTime.setText(t);
    }
}
