/*
 * Feeds a RecyclerView with ad and article rows, plus at most one synthetic header row (a login
 * prompt or a city picker) that sits at adapter position 0 ahead of the items list. Whenever
 * headerItem is non-null, every list index is shifted by one through toListIndex, and the notify
 * calls and getItemCount add the same offset. Ad rows get their own view types and holders here,
 * while ordinary articles are handed to BaseArticleAdapter. Nothing from items is counted until
 * setItems has run once.
 */
package com.ralreza.prototype.ui.article;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.article.ad.LocaleTimeViewHolder;
import com.ralreza.prototype.ui.article.ad.SingleImageViewHolder;
import com.ralreza.prototype.ui.article.ad.TripleImageViewHolder;
import com.ralreza.prototype.ui.article.holder.BaseFeedViewHolder;
import com.ralreza.prototype.ui.article.holder.EmptyViewHolder;
import com.ralreza.prototype.ui.article.holder.LocatedCityViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdListAdapter extends BaseArticleAdapter {
    private final String tag = "ArticleADListAdapter";
    /**
     * Kept here as well because the base class holds its copy privately; the ad, header and reload
     * rows built below all report to it.
     */
    private final View.OnClickListener clickListener;
    private List<ArticleModel.Article> items;
    /**
     * Set only by setItems; until then getItemCount reports just the header, so updateItems and
     * refreshItemsWithLoadMore alone leave the list rows hidden.
     */
    private boolean loaded;
    /**
     * The single header row shown at position 0 when non-null; login and city headers share this
     * slot, so only one can exist at a time.
     */
    private ArticleModel.Article headerItem;
    /**
     * Marker row created lazily by refreshItemsWithLoadMore and then reused, so at most one copy
     * sits in items.
     */
    private ArticleModel.Article loadMoreItem;
    /**
     * These view types start at 93, away from the base adapter's 0 to 5 and 88, so the two
     * switches never overlap.
     */
    private final int typeRightImage = 93;
    private final int typeMultiImages = 94;
    private final int typeBigImage = 95;
    private final int typeVideo = 100;
    private final int typeLastLoad = 189;
    private final int typeLoginHeader = 190;
    private final int typeCityHeader = 191;

    /**
     * Only consulted for big-image ads, which use the video ad layout when this is video.
     */
    private final ArticleModel.ArticleEnums.DisplayType displayType;

    public ArticleAdListAdapter(TaskQueue queue, ArticleModel.ArticleEnums.DisplayType displayType, View.OnClickListener clickListener,
                                View.OnClickListener deleteClick) {
        super(queue, displayType, clickListener, deleteClick);
        this.clickListener = clickListener;
        this.displayType = displayType;
        items = new ArrayList<>();
    }

    public List<ArticleModel.Article> getItems() {
        return items;
    }

    /**
     * Replaces the whole list; a null or empty argument leaves it empty but still marks the
     * adapter loaded.
     */
    public void setItems(List<ArticleModel.Article> items) {
        loaded = true;
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(0, items);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty results change nothing, even with refresh true, so a refresh with no data
     * keeps the old rows.
     */
    public void updateItems(List<ArticleModel.Article> resultItems, boolean refresh) {
        if (resultItems == null || resultItems.size() == 0) {
            return;
        }
        if (refresh) {
            items.clear();
            items.addAll(resultItems);
            notifyDataSetChanged();
        } else {
            // New rows land after the existing ones, one adapter position later when a header is
            // present. Example: 5 items and a header give startPos 6 for the first appended row.
            int startPos = items.size();
            if (headerItem != null) {
                startPos += 1;
            }
            items.addAll(resultItems);
            notifyItemRangeInserted(startPos, resultItems.size());
        }
    }

    /**
     * Puts new results in front of the current list; on a non-refresh call the load-more marker is
     * moved to sit right after them, where the previously shown rows begin. Trace: items [a,b]
     * with results [c,d] become [M,a,b], then [c,d,M,a,b]; a later call with [e] removes M and
     * yields [e,M,c,d,a,b].
     */
    public void refreshItemsWithLoadMore(List<ArticleModel.Article> resultItems, boolean refresh) {
        if (resultItems == null || resultItems.size() == 0) {
            return;
        }
        if (refresh) {
            items.clear();
        } else {
            if (loadMoreItem == null) {
                // Id 1 with kind lastLoadItem; bindItemView skips this kind, so it never reaches
                // the base bind or its cache lookup.
                loadMoreItem = ArticleModel.Article.newBuilder()
                        .setId(1)
                        .setKind(ArticleModel.Article.ArticleKind.lastLoadItem)
                        .build();
            } else {
                // Removed before being re-added at the front so the marker is never listed twice.
                items.remove(loadMoreItem);
            }
            items.add(0, loadMoreItem);
        }
        items.addAll(0, resultItems);
        if (refresh) {
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the first row with the same id and asks only that position to rebind; ids not in the
     * list are ignored.
     */
    public void updateItem(ArticleModel.Article article) {
        int count = items.size();
        int changeIndex = -1;
        for (int i = 0; i < count; i++) {
            if (items.get(i).getId() != article.getId()) {
                continue;
            }
            changeIndex = i;
            break;
        }
        if (changeIndex == -1) {
            return;
        }
        // Shift by one to turn the list index into an adapter position below the header.
        if (headerItem != null) {
            changeIndex += 1;
            notifyItemChanged(changeIndex);
        } else {
            notifyItemChanged(changeIndex);
        }
    }

    /**
     * Does nothing if any header, including a city header, is already shown.
     */
    public void showLoginHeader() {
        if (headerItem == null) {
            headerItem = ArticleModel.Article.newBuilder()
                    .setId(2)
                    .setKind(ArticleModel.Article.ArticleKind.loginItem)
                    .build();
            notifyItemInserted(0);
        }
    }

    /**
     * Clears whichever header is present, not only a login one.
     */
    public void hideLoginHeader() {
        if (headerItem != null) {
            headerItem = null;
            notifyItemRemoved(0);
        }
    }

    /**
     * Adds a city header titled with the given name, or, if a header already exists, rebuilds it
     * with the new title and refreshes position 0 while keeping that header's kind.
     */
    public void showCityHeader(String provinceName) {
        if (headerItem == null) {
            headerItem = ArticleModel.Article.newBuilder()
                    .setId(3)
                    .setKind(ArticleModel.Article.ArticleKind.cityPicker)
                    .setTitle(provinceName)
                    .build();
            notifyItemInserted(0);
        } else {
            headerItem = headerItem.toBuilder()
                    .setTitle(provinceName)
                    .build();
            notifyItemChanged(0);
        }
    }

    /**
     * Like hideLoginHeader, removes the header whatever its kind.
     */
    public void hideCityHeader() {
        if (headerItem == null) return;
        headerItem = null;
        notifyItemRemoved(0);
    }

    /**
     * Builds holders for this adapter's own types. Each ad layout's whole root view uses the
     * shared click listener, the header and reload rows wire only specific buttons, and any other
     * type is built by the base adapter.
     */
    @NonNull
    @Override
    public BaseFeedViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseFeedViewHolder holder;
        View rootView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case typeRightImage:
                rootView = inflater.inflate(R.layout.recycler_item_article_ad_image, parent, false);
                rootView.setOnClickListener(clickListener);
                holder = new SingleImageViewHolder(rootView);
                break;
            case typeMultiImages:
                rootView = inflater.inflate(R.layout.recycler_item_article_ad_images, parent, false);
                rootView.setOnClickListener(clickListener);
                holder = new TripleImageViewHolder(rootView);
                break;
            case typeVideo:
                rootView = inflater.inflate(R.layout.recycler_item_article_video_ad_big_image, parent, false);
                rootView.setOnClickListener(clickListener);
                holder = new LocaleTimeViewHolder(rootView);
                break;
            case typeBigImage:
                rootView = inflater.inflate(R.layout.recycler_item_article_ad_big_image, parent, false);
                rootView.setOnClickListener(clickListener);
                holder = new SingleImageViewHolder(rootView);
                break;
            case typeLoginHeader:
                rootView = inflater.inflate(R.layout.recycler_item_article_login_header, parent, false);
                rootView.findViewById(R.id.to_auth).setOnClickListener(clickListener);
                // The close button removes the login header locally instead of reporting to the
                // shared listener.
                rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideLoginHeader();
                    }
                });
                holder = new EmptyViewHolder(rootView);
                break;
            case typeLastLoad:
                rootView = inflater.inflate(R.layout.recycler_item_article_last_view_position, parent, false);
                rootView.findViewById(R.id.do_refresh).setOnClickListener(clickListener);
                holder = new EmptyViewHolder(rootView);
                break;
            case typeCityHeader:
                rootView = inflater.inflate(R.layout.recycler_item_article_change_header_city, parent, false);
                rootView.findViewById(R.id.change_city).setOnClickListener(clickListener);
                rootView.findViewById(R.id.change_to_located).setOnClickListener(clickListener);
                holder = new LocatedCityViewHolder(rootView);
                break;
            default:
                holder = super.createItemViewHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * At position 0 with a header, only a city header is bound; a login header gets no data. Ads
     * are bound directly with no cache lookup, and other kinds go through the base bind, which
     * reads the row through the overridden getItem and so sees the same shift.
     */
    @Override
    public void bindItemView(@NonNull BaseFeedViewHolder holder, int position) {
        if (headerItem != null && position == 0) {
            switch (headerItem.getKind()) {
                case cityPicker:
                    holder.bind(headerItem);
                    break;
            }
            return;
        }
        ArticleModel.Article item = items.get(toListIndex(position));
        switch (item.getKind()) {
            case lastLoadItem:
                break;
            case ad:
                holder.bind(item);
                break;
            default:
                super.bindItemView(holder, position);
                break;
        }
    }

    /**
     * Header first, then list rows offset by one; the base adapter's type and bind methods read
     * rows through this mapping.
     */
    @Override
    protected ArticleModel.Article getItem(int position) {
        if (headerItem != null && position == 0) {
            return headerItem;
        } else {
            return items.get(toListIndex(position));
        }
    }

    /**
     * Converts an adapter position to an index into items; only valid for positions after the
     * header.
     */
    private int toListIndex(int position) {
        return headerItem != null ? position - 1 : position;
    }

    /**
     * Header kinds other than cityPicker and loginItem yield 0. An ad whose placeholder kind is
     * not one of the three listed falls to the base method, which returns 0 for the ad kind, so it
     * is drawn as the base adapter's one-pixel blank row.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerItem != null && position == 0) {
            int retVal = 0;
            switch (headerItem.getKind()) {
                case cityPicker:
                    retVal = typeCityHeader;
                    break;
                case loginItem:
                    retVal = typeLoginHeader;
                    break;
            }
            return retVal;
        } else {
            ArticleModel.Article item = items.get(toListIndex(position));
            switch (item.getKind()) {
                case lastLoadItem:
                    return typeLastLoad;
                case ad:
                    switch (item.getPlaceholderKind()) {
                        case rightImage:
                            return typeRightImage;
                        case mutilImage:
                            return typeMultiImages;
                        case bigImage:
                            if (displayType != null && displayType == ArticleModel.ArticleEnums.DisplayType.video) {
                                return typeVideo;
                            }
                            return typeBigImage;
                    }
                    break;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * The header counts even before the first setItems call.
     */
    @Override
    public int getItemCount() {
        int count = loaded ? items.size() : 0;
        if (headerItem != null) {
            count += 1;
        }
        return count;
    }
}
