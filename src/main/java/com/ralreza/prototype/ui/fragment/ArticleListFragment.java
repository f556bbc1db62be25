/*
 * Shows a paged list of articles for one category, backed by a presenter that loads data and
 * reports back through onArticleListResult. The category arrives in the arguments as serialized
 * protobuf bytes and is decoded in onCreate. onViewCreated registers with the event bus, attaches
 * the presenter, and then either restores up to 33 saved articles or starts an initial load.
 * loaded chooses between replacing the list and merging into it, loadMode chooses prepend or
 * append, and refreshTime drives a five-minute staleness check that runs when the page becomes
 * visible. onDestroyView undoes the registration and attachment made in onViewCreated.
 */
package com.ralreza.prototype.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.ui.presenter2.ArticleListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleListFragment extends BaseArticleListFragment implements ArticleListView {

    private static final String ARG_CATEGORY = "arg_category";
    private static final String ARG_SEARCH = "arg_search";
    /**
     * Used as the tag when an error message is shown after the first load has succeeded.
     */
    private final String tag = ArticleListFragment.class.getSimpleName();
    @Inject
    com.ralreza.prototype.ui.presenter.ArticleListView listPresenter;
    @Inject
    AppCache appCache;
    @Inject
    EventBusHelper eventBusHelper;
    private ArticleModel.ArticleEnums category;
    private long refreshTime;
    private long lastLoadTime;

    /**
     * refreshMode sends results to prependArticles, loadMoreMode sends them to appendArticles, and
     * 0 does neither.
     */
    private final int refreshMode = -1;
    private final int loadMoreMode = 1;
    private int loadMode;
    /**
     * Stays false until a load succeeds or saved articles are restored. While it is false, results
     * replace the list and errors go to handleLoadError.
     */
    private boolean loaded = false;

    @Override
    public void onAttach(Context context) {
        // Fields are injected before super.onAttach, so they are already set when the base
        // lifecycle runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    protected boolean canSwipeBack() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        assert args != null;

        // A missing or undecodable category leaves category null, and a null category blocks the
        // initial load in onViewCreated.
        try {
            ByteString categoryData = (ByteString) args.getSerializable(ARG_CATEGORY);
            if (categoryData != null)
                category = ArticleModel.ArticleEnums.parseFrom(categoryData);
        } catch (InvalidProtocolBufferException ignored) {
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        eventBusHelper.registerSubscriber(this);
        listPresenter.attachView(this);
        refreshFavoriteState();

        // Any failure while restoring, such as a bad cast or a parse error, resets refreshTime to
        // 0 and loaded to false. The fragment then falls back to a fresh load, and refreshTime 0
        // makes the next staleness check fire.
        if (savedInstanceState != null) {
            try {
                refreshTime = savedInstanceState.getLong("save_refresh_time");
                Serializable articles = savedInstanceState.getSerializable("save_articles");
                if (articles != null) {
                    List<ByteString> articlesData1 = (ArrayList<ByteString>) articles;
                    List<ArticleModel.Article> articles1 = new ArrayList<>();
                    for (ByteString byteString : articlesData1) {
                        articles1.add(ArticleModel.Article.parseFrom(byteString));
                    }

                    setArticles(articles1);
                    loaded = true;

                    setRefreshEnabled(true);
                    setLoadMoreEnabled(true);
                }
            } catch (Exception e) {
                refreshTime = 0;
                loaded = false;
            }
        }

        // The initial load starts only when the page is visible and has a category, but showHUD
        // runs either way.
        boolean visible = getUserVisibleHint();

        if (!loaded) {
            if (visible && category != null) {
                loadData(ArticleModel.ArticleLoad.LoadType.init);
            }

            showHUD();
        } else {
            // Restored content may be old, so a visible page refreshes when its saved refreshTime
            // is more than five minutes in the past.
            refreshIfStale(visible);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved before the first load, so a restore at that point starts from scratch.
        if (!loaded)
            return;

        outState.putLong("save_refresh_time", refreshTime);

        List<ArticleModel.Article> articles = getArticles();
        if (articles != null && !articles.isEmpty()) {
            // Only the first 33 rows are examined, and skipped rows count toward that limit. For
            // example, with 40 rows where 2 of the first 33 are placeholders, 31 articles are
            // saved.
            int length = Math.min(33, articles.size());

            // Placeholder rows (login, city picker, last-load marker) are not saved
            List<ByteString> articles1 = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                ArticleModel.Article article = articles.get(i);
                if (article.getKind() == ArticleModel.Article.ArticleKind.loginItem ||
                        article.getKind() == ArticleModel.Article.ArticleKind.cityPicker ||
                        article.getKind() == ArticleModel.Article.ArticleKind.lastLoadItem) {
                    continue;
                }
                articles1.add(article.toByteString());
            }
            // No key is written when every examined row was skipped, and onViewCreated treats that
            // as nothing saved.
            if (!articles1.isEmpty())
                outState.putSerializable("save_articles", (Serializable) articles1);
        }
    }

    @Override
    void reload() {
        // Clearing loaded makes the next result replace the list through setArticles instead of
        // merging into it.
        loaded = false;
        loadData(ArticleModel.ArticleLoad.LoadType.init);
    }

    @Override
    void loadMore() {
        loadMode = loadMoreMode;
        loadData(ArticleModel.ArticleLoad.LoadType.normal);
    }

    @Override
    void refreshData() {
        loadMode = refreshMode;
        loadData(ArticleModel.ArticleLoad.LoadType.refresh);
    }

    @Override
    protected boolean canAutoRequestPageTips() {
        return false;
    }

    private void loadData(ArticleModel.ArticleLoad.LoadType loadType) {
        // Each request passes the lastLoadTime from the previous successful result.
        listPresenter.loadArticles(category, loadType, lastLoadTime);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        refreshIfStale(isVisibleToUser);
    }

    public void refreshIfStale(boolean visible) {
        long time = System.currentTimeMillis();

        // Five minutes is 300,000 ms. With refreshTime at 1,000,000, a check at 1,200,000 does
        // nothing and a check at 1,400,000 refreshes. The refreshLayout null check covers calls
        // from setUserVisibleHint before the view exists. A loaded list triggers the layout's own
        // refresh; otherwise a refresh load is requested directly.
        if (visible && refreshLayout != null && time - refreshTime > 5 * 60 * 1000) {
            if (loaded)
                refreshLayout.autoRefresh();
            else
                loadData(ArticleModel.ArticleLoad.LoadType.refresh);
        }
    }

    private void refreshFavoriteState() {

        // Acts only for a category whose serialized form is empty, meaning every field holds its
        // default. It sets the loading state to true when no user is logged in and to false
        // otherwise.
        if (category != null && category.getSerializedSize() == 0) {
            if (appCache.getLoginUser() == null) {
                setLoadingState(true);
            } else {
                setLoadingState(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the onViewCreated registration before super, so no presenter result or bus event
        // reaches a torn-down view.
        listPresenter.detachView();
        eventBusHelper.unregisterSubscriber(this);
        super.onDestroyView();
    }

    @Override
    public void onArticleListResult(Exception exception, List<ArticleModel.Article> articles, long loadTime, boolean loadMore) {
        Context context = getContext();
        // A detached fragment drops the result entirely, and refreshTime is not updated.
        if (context == null) {
            return;
        }

        if (exception != null) {
            if (!loaded)
                handleLoadError(exception);
            else
                ExceptionHandler.showErrorWithMessage(context, exception, tag);
        } else {
            // lastLoadTime advances only on success, so the request after a failure reuses the
            // same value.
            lastLoadTime = loadTime;

            if (!loaded) {
                loaded = true;
                setArticles(articles);
                setRefreshEnabled(true);
                setLoadMoreEnabled(true);
            } else {
                if (loadMode == refreshMode) {
                    prependArticles(articles, loadMore);
                } else if (loadMode == loadMoreMode) {
                    appendArticles(articles, loadMore);
                }

                // Resetting to 0 means a later result with no mode set neither prepends nor
                // appends.
                loadMode = 0;
            }
        }

        // This runs after both success and failure, so the refresh indicator stops and the
        // staleness clock restarts either way.
        finishRefreshing(loadTime);
        refreshTime = System.currentTimeMillis();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ListItemTarget event) {
        // Only events whose type is 4 re-check the loading state, and ThreadMode.MAIN delivers
        // them on the UI thread.
        if (event.getType() == 4) {
            refreshFavoriteState();
        }
    }

    public static ArticleListFragment newInstance(@NonNull ArticleModel.ArticleEnums category, ArticleModel.ArticleEnums.DisplayType displayType) {
        Bundle args = new Bundle();
        // The category is stored as protobuf ByteString bytes, which are Serializable, and
        // onCreate decodes them back.
        args.putSerializable(ARG_CATEGORY, category.toByteString());
        args.putInt("arg_type", displayType.getNumber());
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ArticleListFragment newSearchInstance(@NonNull String query, ArticleModel.ArticleEnums.DisplayType displayType) {
        Bundle args = new Bundle();
        // No category is stored, so onCreate leaves category null and onViewCreated does not start
        // the initial load.
        args.putString(ARG_SEARCH, query);
        args.putInt("arg_type", displayType.getNumber());
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
