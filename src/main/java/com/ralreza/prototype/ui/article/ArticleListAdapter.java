/*
 * Keeps the article rows for a list adapter whose base class fetches each row through getItem.
 * Callers append pages, clear the list or remove one article, and each change sends its own change
 * notification.
 */
package com.ralreza.prototype.ui.article;

import android.view.View;

import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.data.proto.ArticleModel;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseArticleAdapter {
    private final List<ArticleModel.Article> items = new ArrayList<>();

    public ArticleListAdapter(TaskQueue queue, ArticleModel.ArticleEnums.DisplayType displayType, View.OnClickListener clickListener,
                              View.OnClickListener onDeleteClick) {
        super(queue, displayType, clickListener, onDeleteClick);
    }

    @Override
    protected ArticleModel.Article getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Null or empty input does nothing. Only a page added to an empty list is reported as a range
     * insert: 20 articles into an empty list report positions 0 to 19. Later pages trigger a full
     * refresh.
     */
    public void appendItems(List<ArticleModel.Article> articles) {
        if (articles != null && articles.size() != 0) {
            boolean shouldInsert = false;
            int insertAt = items.size();
            int insertLen = articles.size();
            if (insertAt == 0) {
                shouldInsert = true;
            }
            items.addAll(articles);
            if (shouldInsert) {
                notifyItemRangeInserted(insertAt, insertLen);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public void clearItems () {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Matches by reference, not equals, and removes only the first match. If the article is
     * absent, the list stays unchanged and no notification is sent.
     */
    public void removeItem(ArticleModel.Article removeItem) {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (items.get(i) != removeItem) {
                continue;
            }
            items.remove(i);
            notifyItemRemoved(i);
            break;
        }
    }
}
