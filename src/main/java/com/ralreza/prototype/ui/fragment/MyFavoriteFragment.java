package com.ralreza.prototype.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.ralreza.library.widget.HLActionBar;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.ui.article.ArticleListAdapter;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter.MessageView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter.ShareView;
import com.ralreza.prototype.ui.presenter2.ArticleCollectView;
import com.ralreza.prototype.ui.presenter2.ArticleDualListView;
import com.ralreza.prototype.ui.widget.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;


/**
 * 我的收藏: 分页列表, 左滑删除(取消收藏), 点击打开文章, 分享
 */
public class MyFavoriteFragment extends BaseFragment implements ArticleDualListView, ArticleCollectView {
    private final String tag = "MyFavoriteFragment";

    @Inject
    ShareView favoritePresenter;
    @Inject
    MessageView listPresenter;
    @Inject
    AppRouter router;
    @Inject
    AppCache appCache;
    @Inject
    TaskQueue taskQueue;
    @Inject
    MorningAwardView sharePresenter;

    private SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private ViewStub emptyStub;
    private View emptyView;
    private ArticleListAdapter adapter;

    public static MyFavoriteFragment newInstance(RouteProto.Route route) {
        Bundle args = new Bundle();
        if (route != null) {
            args.putSerializable(ARG_ROUTE, route.toByteArray());
        }
        MyFavoriteFragment fragment = new MyFavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_favorite;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HLActionBar actionBar = view.findViewById(R.id.action_bar);
        // The action id 1 added here is the id the click listener checks for back.
        actionBar.addLeftAction(1).setIcon(R.drawable.nav_back);
        actionBar.setTitle(getString(R.string.fragment_setting_item_title3));
        actionBar.setOnActionClickListener(new HLActionBar.ActionClickListener() {
            @Override
            public boolean onActionClick(int action) {
                if (action == 1) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
                // Every action is reported as handled, including ids other than 1.
                return true;
            }
        });
        loadingLayout = view.findViewById(R.id.loading_layout);
        view.<View>findViewById(R.id.loading_background).setBackgroundResource(R.drawable.loading_history);
        emptyStub = view.findViewById(R.id.empty);
        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                favoritePresenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                favoritePresenter.reload();
            }
        });

        // Clicks are ignored unless the view's tag is an Article. The share button shares, and any
        // other tagged view opens the article.
        adapter = new ArticleListAdapter(taskQueue, ArticleModel.ArticleEnums.DisplayType.normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof ArticleModel.Article) {
                    ArticleModel.Article article = (ArticleModel.Article) v.getTag();
                    if (v.getId() == R.id.share) {
                        sharePresenter.share(article.getJobType(), article.getId(), AppDataModel.ShareChannel.all);
                    } else {
                        router.openArticleDetail(getMainActivity(), article.toByteString());
                    }
                }
            }
        }, new View.OnClickListener() {
            // Removal sends collect with false and keeps the HUD up until onFavoriteResult.
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof ArticleModel.Article) {
                    showHUD();
                    listPresenter.collect((ArticleModel.Article) v.getTag(), false);
                }
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setAdapter(adapter);

        // The presenters are attached before the first reload, so its result has a view to reach.
        sharePresenter.attachView(this);
        favoritePresenter.attach(this);
        listPresenter.attachView(this);

        // The loading layout stays up until the first onListLoaded hides it, even when that call
        // carries an error.
        loadingLayout.show();
        favoritePresenter.reload();
    }

    @Override
    public void onDestroyView() {
        sharePresenter.detachView();
        favoritePresenter.detachView();
        listPresenter.detachView();
        super.onDestroyView();
    }

    private void showEmptyView(boolean empty) {
        // The stub is inflated only the first time the list is empty, and the inflated view starts
        // visible. After that only its visibility changes. While never empty, the stub stays
        // uninflated.
        if (empty && emptyView == null) {
            emptyView = emptyStub.inflate();
        } else if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onListLoaded(List<ArticleModel.Article> articles, Exception e) {
        Context context = getContext();
        // Without a context the callback returns before touching any view, so the refresh and
        // loading states are left as they are.
        if (context == null) {
            return;
        }
        loadingLayout.hide();
        refreshLayout.finishRefresh();
        // On error the old items stay, and the empty view is not updated.
        if (e != null) {
            ExceptionHandler.showErrorWithMessage(context, e, tag);
            return;
        }
        // A reload replaces the whole list rather than merging with it.
        adapter.clearItems();
        adapter.appendItems(articles);
        showEmptyView(adapter.getItemCount() == 0);
    }

    @Override
    public void onMoreLoaded(List<ArticleModel.Article> articles, Exception e) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The footer state follows isEnd() whether or not this page failed.
        if (favoritePresenter.isEnd()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (e != null) {
            ExceptionHandler.showErrorWithMessage(context, e, tag);
        } else {
            adapter.appendItems(articles);
        }
    }

    @Override
    public void onFavoriteResult(ArticleModel.Article article, boolean collected, Exception e) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        hideHUD();
        if (e != null) {
            ExceptionHandler.showErrorWithMessage(context, e, tag);
        } else if (!collected) {
            adapter.removeItem(article);
            showEmptyView(adapter.getItemCount() == 0);
        }
    }

    @Override
    public void onCollectId(Set<Integer> ids) {
    }

    @Override
    public void onCleanBrowse(Exception e) {
    }
}
