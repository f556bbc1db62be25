/*
 * Shared base for the article feed adapters: subclasses supply rows through getItem and
 * getItemCount, while this class maps each article's kind and placeholder kind to a view type,
 * inflates the matching layout and wires its click listeners. When a delete listener is given, the
 * image layouts and the normal-display video layout use swipe-to-delete variants. Binding fills
 * the holder at once, then, for articles with a positive id, queues a database task that reads the
 * cached entry and afterwards sets the title highlight and the displayed time.
 */
package com.ralreza.prototype.ui.article;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.DbTask;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.data.CacheEntry;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.article.holder.ArticleImagesViewHolder;
import com.ralreza.prototype.ui.article.holder.ArticleSummaryViewHolder;
import com.ralreza.prototype.ui.article.holder.ArticleViewHolder;
import com.ralreza.prototype.ui.article.holder.BaseFeedViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArticleAdapter<T extends BaseFeedViewHolder> extends RecyclerView.Adapter {
    private final String tag = "BaseArticleAdapter";
    private final int typeRightImage = 1;
    private final int typeMultiImages = 2;
    private final int typeBigImage = 3;
    private final int typeVideo = 4;
    private final int typeEmpty = 5;
    protected final int defaultType = 88;
    private final TaskQueue executor;
    private final View.OnClickListener itemClickListener;
    private final View.OnClickListener deleteClickListener;
    /**
     * Chooses between the video2 layouts, used for the normal display type, and the plain video
     * layout.
     */
    private ArticleModel.ArticleEnums.DisplayType displayType;
    /**
     * Width for each of three thumbnails, computed on first use and reused; 0 means not yet
     * computed.
     */
    private int itemWidth;
    /**
     * When true, the cache task leaves the title highlight untouched.
     */
    private boolean loadingEnabled;

    public BaseArticleAdapter(TaskQueue queue, ArticleModel.ArticleEnums.DisplayType displayType,
                              View.OnClickListener clickListener, View.OnClickListener onDeleteClick) {
        this.executor = queue;
        this.displayType = displayType;
        this.itemClickListener = clickListener;
        this.deleteClickListener = onDeleteClick;
    }

    /**
     * Builds num copies of an article with kind normal and placeholder kind empty, which map to
     * the empty view type; with no id set, their id is 0, so they take the current-time path in
     * bindItemView. Zero or a negative num returns an empty list.
     */
    protected List<ArticleModel.Article> createPlaceholderItems(int num) {
        ArticleModel.Article.Builder builder = ArticleModel.Article.newBuilder();
        builder.setKind(ArticleModel.Article.ArticleKind.normal);
        builder.setPlaceholderKind(ArticleModel.Article.PlaceholderKind.empty);
        List<ArticleModel.Article> placeholderItems = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            placeholderItems.add(builder.build());
        }
        return placeholderItems;
    }

    /**
     * Sets the view's width so three thumbnails fit across the screen after two outer paddings and
     * two gaps. Example: a 1080-pixel screen with 42 and 12 pixel dimensions gives (1080 - 84 -
     * 24) / 3 = 324.
     */
    private void applyItemWidth(View v) {
        Context context = v.getContext();
        if (context == null) {
            return;
        }
        if (itemWidth == 0) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float paddingLeft = resources.getDimensionPixelSize(R.dimen.spacing14dp);
            float itemPadding = resources.getDimensionPixelSize(R.dimen.dimen4dp);
            itemWidth = (int) ((metrics.widthPixels - paddingLeft * 2 - itemPadding * 2) / 3.0f);
        }
        // A result of 0 leaves the inflated width in place.
        if (itemWidth == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = itemWidth;
        v.setLayoutParams(layoutParams);
    }

    /**
     * Builds the holder for a type from getItemViewType. Type 0, and any type not listed, gets a
     * bare view of full width and 1 pixel height, so such rows take up almost no space.
     */
    @NonNull
    public T createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseFeedViewHolder holder;
        View rootView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case typeBigImage:
                // A delete listener switches to the swipe layout, whose root must be a
                // BGASwipeItemLayout for the cast below, and whose delete button reports to that
                // listener.
                if (deleteClickListener != null) {
                    rootView = inflater.inflate(R.layout.recycler_item_article_big_img_swipe_delete, parent,
                            false);
                    rootView.setOnClickListener(itemClickListener);
                    rootView.findViewById(R.id.delete).setOnClickListener(deleteClickListener);
                    BGASwipeItemLayout itemLayout = (BGASwipeItemLayout) rootView;
                    itemLayout.setSwipeAble(true);
                } else {
                    rootView = inflater.inflate(R.layout.recycler_item_article_big_img, parent, false);
                    rootView.setOnClickListener(itemClickListener);
                }
                bindActionClicks(rootView);
                holder = new ArticleViewHolder(rootView);
                break;
            case typeMultiImages:
                if (deleteClickListener != null) {
                    rootView = inflater.inflate(R.layout.recycler_item_article_images_swipe_delete,
                            parent, false);
                    rootView.setOnClickListener(itemClickListener);
                    rootView.findViewById(R.id.delete).setOnClickListener(deleteClickListener);
                    BGASwipeItemLayout itemLayout = (BGASwipeItemLayout) rootView;
                    itemLayout.setSwipeAble(true);
                } else {
                    rootView = inflater.inflate(R.layout.recycler_item_article_images, parent, false);
                    rootView.setOnClickListener(itemClickListener);
                }
                bindActionClicks(rootView);
                // All three thumbnails get the same computed width.
                applyItemWidth(rootView.findViewById(R.id.icon1));
                applyItemWidth(rootView.findViewById(R.id.icon2));
                applyItemWidth(rootView.findViewById(R.id.icon3));
                holder = new ArticleImagesViewHolder(rootView);
                break;
            case typeRightImage:
                if (deleteClickListener != null) {
                    rootView = inflater.inflate(R.layout.recycler_item_article_image_swipe_delete, parent,
                            false);
                    rootView.setOnClickListener(itemClickListener);
                    rootView.findViewById(R.id.delete).setOnClickListener(deleteClickListener);
                    BGASwipeItemLayout itemLayout = (BGASwipeItemLayout) rootView;
                    itemLayout.setSwipeAble(true);
                } else {
                    rootView = inflater.inflate(R.layout.recycler_item_article_image, parent, false);
                    rootView.setOnClickListener(itemClickListener);
                }
                bindActionClicks(rootView);
                applyItemWidth(rootView.findViewById(android.support.v4.R.id.icon));
                holder = new ArticleViewHolder(rootView);
                break;
            case typeVideo:
                // Only the normal display type offers the swipe-delete video layout; other display
                // types always use the plain one.
                if (displayType == ArticleModel.ArticleEnums.DisplayType.normal) {
                    if (deleteClickListener != null) {
                        rootView = inflater.inflate(R.layout.recycler_item_article_video2_swipe_delete, parent, false);
                        rootView.findViewById(R.id.delete).setOnClickListener(deleteClickListener);
                        BGASwipeItemLayout itemLayout = (BGASwipeItemLayout) rootView;
                        itemLayout.setSwipeAble(true);
                    } else {
                        rootView = inflater.inflate(R.layout.recycler_item_article_video2, parent, false);
                    }
                } else {
                    rootView = inflater.inflate(R.layout.recycler_item_article_video, parent, false);
                }
                rootView.setOnClickListener(itemClickListener);
                bindActionClicks(rootView);
                holder = new ArticleSummaryViewHolder(rootView);
                break;
            case typeEmpty:
                rootView = inflater.inflate(R.layout.recycler_item_empty_view, parent, false);
                rootView.setOnClickListener(itemClickListener);
                holder = new BaseFeedViewHolder(rootView);
                break;
            default:
                rootView = new View(parent.getContext());
                rootView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
                holder = new BaseFeedViewHolder(rootView);
                break;
        }
        return (T) holder;
    }

    // Optional action buttons inside an item share the item click listener.
    private void bindActionClicks(View container) {
        View shareView = container.findViewById(R.id.share);
        if (shareView != null) {
            shareView.setOnClickListener(itemClickListener);
        }
        View commentView = container.findViewById(R.id.f);
        if (commentView != null) {
            commentView.setOnClickListener(itemClickListener);
        }
        View weixinView = container.findViewById(R.id.w);
        if (weixinView != null) {
            weixinView.setOnClickListener(itemClickListener);
        }
    }


    /**
     * Only video articles, and normal articles with one of the four listed placeholder kinds, get
     * a type; every other case returns 0 and lands in the default blank row.
     */
    @Override
    public int getItemViewType(int position) {
        ArticleModel.Article item = getItem(position);
        int retVal = 0;
        switch (item.getKind()) {
            case normal:
                switch (item.getPlaceholderKind()) {
                    case rightImage:
                        retVal = typeRightImage;
                        break;
                    case mutilImage:
                        retVal = typeMultiImages;
                        break;
                    case bigImage:
                        retVal = typeBigImage;
                        break;
                    case empty:
                        retVal = typeEmpty;
                        break;
                }
                break;
            case video:
                retVal = typeVideo;
                break;
        }
        return retVal;
    }

    /**
     * Casts to T, so each holder created here must match the subclass's holder type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemView((T) holder, position);
    }

    /**
     * Binds content synchronously, then fills time and highlight. Rows with a positive id get them
     * from the cache once the queued task finishes; rows with id 0 or below, such as placeholders,
     * get the current time and no highlight straight away.
     */
    public void bindItemView(@NonNull final T holder, int position) {
        ArticleModel.Article item = getItem(position);
        holder.bind(item);
        if (item.getId() > 0) {
            executor.enqueue(new CacheBindTask(holder, item));
        } else {
            holder.bindTime(item, System.currentTimeMillis());
            holder.setTitleHighlighted(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    protected abstract ArticleModel.Article getItem(int position);

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    /**
     * Reads the cached entry for one article in execute, which receives the database, and applies
     * it to the holder in finish; cachedEntry carries the result between the two.
     */
    private class CacheBindTask extends DbTask {
        private final T holder;
        private final ArticleModel.Article item;
        private CacheEntry cachedEntry;

        private CacheBindTask(T holder, ArticleModel.Article item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        protected void execute(HLDatabase db) {
            cachedEntry = db.cacheEntryDao().findById(item.getId());
        }

        @Override
        protected void finish() {
            // A cached entry supplies both the stored time and the highlight flag; without one the
            // row shows the current time and an unhighlighted title.
            if (cachedEntry != null) {
                if (!loadingEnabled) {
                    holder.setTitleHighlighted(cachedEntry.isHighlighted());
                }
                holder.bindTime(item, cachedEntry.getTime());
            } else {
                if (!loadingEnabled) {
                    holder.setTitleHighlighted(false);
                }
                holder.bindTime(item, System.currentTimeMillis());
            }
        }

        /**
         * Keyed by the holder's root view, which is the same object each time a recycled holder is
         * bound again.
         */
        @Override
        protected Object getKey() {
            return holder.itemView;
        }
    }
}
