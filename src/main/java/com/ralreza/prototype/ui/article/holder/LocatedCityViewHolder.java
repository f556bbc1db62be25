/*
 * Shows a prompt for switching to the located city, driven by the bound article's title. bind does
 * not call super.bind, so the row view gets no tag.
 */
package com.ralreza.prototype.ui.article.holder;

import android.support.design.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ralreza.library.widget.HLTextView;
import com.ralreza.prototype.data.proto.ArticleModel.Article;

/**
 * 切换到定位城市的提示view
 */

public class LocatedCityViewHolder extends BaseFeedViewHolder {

    private final View spacer;
    private final HLTextView locatedText;
    private final LinearLayout locatedContainer;

    public LocatedCityViewHolder(View itemView) {
        super(itemView);
        spacer = itemView.findViewById(R.id.spacer);
        locatedText = (HLTextView) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.textToLocated);
        locatedContainer = (LinearLayout) itemView.findViewById(com.ralreza.news.pangxiekx.R.id.change_to_located);
    }

    @Override
    public void bind(Object data) {
        Article article = (Article) data;
        // An empty or null title hides both the prompt container and the spacer, collapsing the
        // row.
        if (TextUtils.isEmpty(article.getTitle())) {
            locatedContainer.setVisibility(View.GONE);
            spacer.setVisibility(View.GONE);
        } else {
            spacer.setVisibility(View.VISIBLE);
            locatedContainer.setVisibility(View.VISIBLE);
            // The title is passed into the fragment_article_change_to_located_city string resource
            // as its format argument.
            locatedText.setText(itemView.getContext().getString(com.ralreza.news.pangxiekx.R.string.fragment_article_change_to_located_city, article.getTitle()));
        }
    }
}
