/*
 * Base fragment for a pull-to-refresh article list: a SmartRefreshLayout wraps a RecyclerView
 * whose ArticleAdListAdapter is built in onViewCreated, and subclasses supply data through reload,
 * loadMore and refreshData. The layout's refresh and load-more callbacks call those abstract
 * methods. Subclasses then push results back through setArticles, appendArticles or
 * prependArticles, end the spinner with finishRefreshing, and report failures through
 * handleLoadError. Row clicks go through one listener that dispatches on view id to sharing,
 * routing or subclass hooks. Opening a non-ad article also enqueues a MarkReadTask, which flags
 * the cached entry as read and then refreshes that row.
 */
package com.ralreza.prototype.ui.fragment;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.ralreza.library.widget.HLImageView;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.DbTask;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.data.dao.ArticleDao;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.CacheEntry;
import com.ralreza.prototype.ui.article.ArticleAdListAdapter;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.widget.BackPressListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseArticleListFragment extends BaseFragment implements BackPressListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.refresh) SmartRefreshLayout refreshLayout;
    @BindView(R.id.tips) HLTextView refreshTips;
    @BindView(R.id.list) RecyclerView articlesListView;
    @BindView(R.id.reloadable) ViewStub reloadableStub;
    /**
     * Inflated from reloadableStub on the first showReloadable call and then reused, because a
     * ViewStub can only be inflated once. onDestroyView clears it so the next view hierarchy
     * inflates its own stub.
     */
    View reloadableView;

    @Inject AppRouter router;
    @Inject AppCache appConfig;
    @Inject TaskQueue taskExecutor;

    @Inject MorningAwardView shareHelper;

    protected final String articlesSaveKey = "save_articles";
    protected final String refreshTimeSaveKey = "save_refresh_time";
    protected final String initSaveKey = "save_init";
    protected final long refreshIntervalMillis = 300000L;

    private ArticleAdListAdapter adapter;
    /**
     * Taken from ARG_TYPE in onCreate and handed to the adapter. It stays null when there are no
     * arguments, and the generated forNumber also returns null for an unknown number.
     */
    private ArticleModel.ArticleEnums.DisplayType listType;

    /**
     * Set only by startRefresh when a refresh actually begins. While it is non-null, further
     * startRefresh calls are ignored. finishRefreshing and onDestroyView stop it and clear it.
     */
    private Animatable refreshAnimatable;
    /**
     * Kept only when the reloadable icon's drawable is an AnimationDrawable, so it can be stopped
     * on tap-to-reload or when the view is destroyed.
     */
    private AnimationDrawable emptyAnimation;

    private final String logTag = BaseArticleListFragment.class.getSimpleName();

    protected static final String ARG_TYPE = "arg_type";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment created without arguments keeps listType null rather than failing.
        Bundle args = getArguments();
        if (args != null) {
            listType = ArticleModel.ArticleEnums.DisplayType.forNumber(args.getInt(ARG_TYPE));
        }
    }

    /**
     * Data hooks for subclasses: reload runs on tapping the empty or error view, loadMore on
     * pull-up, and refreshData on pull-down or autoRefresh.
     */
    abstract void reload();
    abstract void loadMore();
    abstract void refreshData();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_list;
    }

    /**
     * Safe to call before the view exists or after detach: it does nothing unless the adapter
     * exists and the fragment is added.
     */
    public void notifyArticlesChanged() {
        if (adapter != null && isAdded()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter is created in onViewCreated, so this must not be called before then.
     */
    protected List<ArticleModel.Article> getArticles() {
        return adapter.getItems();
    }

    /**
     * Subclasses must call super because this is where the adapter is created and attached; every
     * list helper below depends on it.
     */
    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shareHelper.attach(this);

        // One listener serves every clickable child of a row. Known ids get their own action and
        // any other id is treated as an article click. The trailing null is the adapter's last
        // constructor argument.
        adapter = new ArticleAdListAdapter(taskExecutor, listType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.f:
                        shareToTimeline(v);
                        break;
                    case R.id.w:
                        shareToWechat(v);
                        break;
                    case R.id.share:
                        shareToAll(v);
                        break;
                    case R.id.to_auth:
                        router.openOAuth(getMainActivity(), null, null, null, null);
                        break;
                    case R.id.change_city:
                        onChangeCity();
                        break;
                    case R.id.do_refresh:
                        // Scrolls to the top first so the header is visible, then autoRefresh
                        // starts the refresh that ends in onRefresh and refreshData.
                        articlesListView.scrollToPosition(0);
                        refreshLayout.autoRefresh();
                        break;
                    case R.id.change_to_located:
                        onChangeToLocated();
                        break;
                    default:
                        onArticleClick(v);
                        break;
                }
            }
        }, null);

        articlesListView.setAdapter(adapter);
    }

    /**
     * The clicked view's tag must hold the Article; views with any other tag are ignored. A HUD is
     * shown after the share request, and finishRefreshing hides it.
     */
    private void shareToTimeline(View view) {
        Object tag = view.getTag();
        if (tag instanceof ArticleModel.Article) {
            ArticleModel.Article article = (ArticleModel.Article) tag;
            shareHelper.share(article.getJobType(), article.getId(), AppDataModel.ShareChannel.timeline);
            showHUD();
        }
    }

    private void shareToWechat(View view) {
        Object tag = view.getTag();
        if (tag instanceof ArticleModel.Article) {
            ArticleModel.Article article = (ArticleModel.Article) tag;
            shareHelper.share(article.getJobType(), article.getId(), AppDataModel.ShareChannel.wechat);
            showHUD();
        }
    }

    /**
     * Same tag check as the other share methods, but no HUD is shown for the all-channel share.
     */
    private void shareToAll(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof ArticleModel.Article)) return;
        ArticleModel.Article article = (ArticleModel.Article) tag;
        shareHelper.share(article.getJobType(), article.getId(), AppDataModel.ShareChannel.all);
    }

    /**
     * Empty hooks for subclasses that show the city rows; the base class does nothing on these
     * clicks.
     */
    protected void onChangeCity() {

    }

    protected void onChangeToLocated() {

    }

    /**
     * Starts at construction time, so a click within the first second after the fragment is
     * created is also dropped.
     */
    private long lastClickTime = System.currentTimeMillis();

    private void onArticleClick(View view) {
        // ignore clicks that follow the previous one within a second
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            return;
        } else {
            // The time is recorded before the tag check. For example, with lastClickTime at 1200
            // ms, a click at 1900 ms is ignored and one at 2300 ms is accepted and becomes the new
            // reference, even if its tag is not an Article.
            lastClickTime = currentTime;
        }
        Object tag = view.getTag();
        if (!(tag instanceof ArticleModel.Article)) {
            return;
        }

        ArticleModel.Article article = (ArticleModel.Article) tag;
        // Ads open either as an in-app detail or as an external URL, and they return before the
        // mark-read step, so ads are never flagged as read.
        if (article.getKind() == ArticleModel.Article.ArticleKind.ad) {
            if (article.getInnerLink()) {
                router.openArticleDetail(getMainActivity(), article.getDetail());
            } else {
                router.openUrl(getMainActivity(), article.getAdUrl());
            }

            return;
        }

        if (article.getInnerLink()) {
            router.openArticleDetail(getMainActivity(), article.getDetail());
        } else {
            // When there is no inner link, the whole article is serialized and passed so the
            // detail screen can render it without a detail payload.
            router.openArticleDetail(getActivity(), article.toByteString());
        }

        // Marks the article read in the cache; the task's finish step then refreshes the row so
        // the read state shows.
        taskExecutor.enqueue(new MarkReadTask(article));
    }

    /**
     * The listener is detached as well as the flag turned off, so a disabled layout cannot call
     * loadMore.
     */
    protected void setLoadMoreEnabled(boolean enabled) {
        refreshLayout.setOnLoadMoreListener(enabled ? (OnLoadMoreListener) this : null);
        refreshLayout.setEnableLoadMore(enabled);
    }

    protected void setRefreshEnabled(boolean enabled) {
        refreshLayout.setOnRefreshListener(enabled ? (OnRefreshListener) this : null);
        refreshLayout.setEnableRefresh(enabled);
    }

    protected void hideReloadable() {
        if (reloadableView != null) {
            reloadableView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty or error placeholder with the given icon and text. Later calls reuse the
     * inflated view and just make it visible again.
     */
    protected void showReloadable(@DrawableRes int icRes, @StringRes int tipsRes) {
        if (reloadableView == null) {
            reloadableView = reloadableStub.inflate();
            // Tapping the placeholder hides it, shows the HUD and calls reload. It also stops any
            // running empty-state animation, since the placeholder is gone until it is shown
            // again.
            reloadableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    showHUD();
                    reload();

                    if (emptyAnimation != null) {
                        emptyAnimation.stop();
                        emptyAnimation = null;
                    }
                }
            });
        } else {
            reloadableView.setVisibility(View.VISIBLE);
        }
        // The icon is looked up by the support library's icon id, so the inflated placeholder
        // layout must use that id for its image.
        HLImageView emptyIcon = reloadableView.findViewById(android.support.v4.R.id.icon);
        emptyIcon.setImageResource(icRes);

        Drawable drawable = emptyIcon.getDrawable();
        // Only animated icons are started and kept. A static icon leaves emptyAnimation as it was.
        if (drawable instanceof AnimationDrawable) {
            emptyAnimation = (AnimationDrawable) drawable;
            emptyAnimation.start();
        }

        HLTextView emptyTips = reloadableView.findViewById(R.id.tips);
        emptyTips.setText(tipsRes);
    }

    protected void showNetworkError() {
        showReloadable(R.drawable.wifi, R.string.layout_empty_text6);
    }

    /**
     * Stops both animations and drops the placeholder before the superclass tears down the view,
     * so no stale view or running drawable outlives this view hierarchy.
     */
    @Override
    public void onDestroyView() {
        if (refreshAnimatable != null) {
            refreshAnimatable.stop();
            refreshAnimatable = null;
        }

        if (emptyAnimation != null) {
            emptyAnimation.stop();
            emptyAnimation = null;
        }

        reloadableView = null;

        super.onDestroyView();
    }

    /**
     * Does nothing while a refresh animation is already held, or when no animation is given.
     */
    @Override
    public void startRefresh(Animatable refreshAnimation) {
        if (refreshAnimatable != null || refreshAnimation == null) {
            return;
        }

        // The animation is started and kept only if autoRefresh reports that a refresh actually
        // began; otherwise the caller's drawable is left untouched.
        if (refreshLayout.autoRefresh()) {
            refreshAnimation.start();
            refreshAnimatable = refreshAnimation;
            articlesListView.scrollToPosition(0);
        }
    }

    /**
     * Ends whichever operation the layout is in. A refresh is finished and its animation stopped.
     * A load-more is finished, and an updateAt of -1 marks that there is no more data. updateAt is
     * not used otherwise.
     */
    protected void finishRefreshing(long updateAt) {
        RefreshState refreshState = refreshLayout.getState();
        if (refreshState == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
            if (refreshAnimatable != null) {
                refreshAnimatable.stop();
                refreshAnimatable = null;
            }

        } else if (refreshState == RefreshState.Loading) {
            if (updateAt == -1) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }

        // The HUD is hidden in every state, including when neither refresh nor load-more was
        // active, so this also closes the HUDs opened by share and reload.
        hideHUD();
    }

    /**
     * Expects a non-null list. An empty list shows the empty placeholder and leaves the adapter's
     * current items in place.
     */
    protected void setArticles(List<ArticleModel.Article> articles) {
        if (articles.size() == 0) {
            showReloadable(R.drawable.img_refresh, R.string.layout_empty_text8);
        } else {
            adapter.setItems(articles);
        }
    }

    /**
     * Null or empty pages are ignored. loadAll is passed through to the adapter unchanged.
     */
    protected void appendArticles(List<ArticleModel.Article> articles, boolean loadAll) {
        if (articles == null || articles.size() == 0) {
            return;
        }
        adapter.updateItems(articles, loadAll);
    }

    /**
     * Null or empty results are ignored, so no tip appears. Otherwise the new items go to the
     * adapter and a tip shows the count, for example 12 for twelve new articles.
     */
    protected void prependArticles(List<ArticleModel.Article> articles, boolean fromToday) {
        if (articles == null || articles.size() == 0) {
            return;
        }
        adapter.refreshItemsWithLoadMore(articles, fromToday);

        refreshTips.setText(getString(R.string.fragment_article_list_tips, articles.size()));
        refreshTips.setVisibility(View.VISIBLE);
        // The tip hides after 1600 ms. The null check covers a view that has been unbound in the
        // meantime.
        refreshTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshTips != null) {
                    refreshTips.setVisibility(View.GONE);
                }
            }
        }, 1600);
    }

    /**
     * Switches the adapter's login header on or off.
     */
    protected void setLoadingState(boolean loading) {
        if (loading) {
            adapter.showLoginHeader();
        } else {
            adapter.hideLoginHeader();
        }
    }

    /**
     * When authExpired is true, errorMsg is shown in the adapter's city header; otherwise that
     * header is hidden and errorMsg is ignored.
     */
    protected void setErrorMessage(boolean authExpired, String errorMsg) {
        if (authExpired) {
            adapter.showCityHeader(errorMsg);
        } else {
            adapter.hideCityHeader();
        }
    }

    /**
     * Only a socket timeout or an unknown host counts as a network error and gets the wifi
     * placeholder. Any other exception gets the generic retry placeholder.
     */
    protected void handleLoadError(Exception e) {
        if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            showNetworkError();
        } else {
            showReloadable(R.drawable.img_refresh, R.string.layout_empty_text5);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        refreshData();
    }

    /**
     * Database task for one article. It flags the article's cache entry as read, and afterwards
     * redraws the matching row.
     */
    private class MarkReadTask extends DbTask {

        private final ArticleModel.Article article;

        private MarkReadTask(ArticleModel.Article article) {
            this.article = article;
        }

        @Override
        protected void execute(HLDatabase database) {
            final ArticleDao articleDao = database.getArticleDao();
            // The cache is looked up by article id. If no entry exists, nothing is written, but
            // finish still refreshes the row.
            CacheEntry cacheEntry = articleDao.findByKey(article.getId());
            if (cacheEntry != null) {
                cacheEntry.setRead(true);
                articleDao.update(cacheEntry);
            }
        }

        @Override
        protected void finish() {
            adapter.updateItem(article);
        }

        /**
         * The article itself serves as this task's key in the queue.
         */
        @Override
        protected Object getKey() {
            return article;
        }
    }
}
