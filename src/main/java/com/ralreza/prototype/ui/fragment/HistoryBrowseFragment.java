/*
 * Lists the user's browsing history as articles in a pull-to-refresh list, with a clean action
 * that wipes the history. Three injected presenters attach to this fragment as their view.
 * dataPresenter pages the list through refresh and loadMore and reports back in
 * onArticleListLoaded. actionPresenter clears the history and answers in onCleanBrowse, and
 * sharePresenter handles the share button. refreshMode records which gesture started the pending
 * load, so the callback knows whether to replace or append items and which refresh indicator to
 * finish; empty and network-error views are inflated from ViewStubs the first time they are
 * needed.
 */
package com.ralreza.prototype.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.HLActionBar;
import com.ralreza.library.widget.HLImageView;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.ui.article.ArticleListAdapter;
import com.ralreza.prototype.ui.presenter.MessageView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter.SearchView;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter2.ArticleCollectView;
import com.ralreza.prototype.ui.presenter2.ArticleListLoadView;
import com.ralreza.prototype.ui.widget.LoadingLayout;
import com.ralreza.prototype.ui.widget.NetworkErrorLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import dagger.android.support.AndroidSupportInjection;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class HistoryBrowseFragment extends BaseFragment implements ArticleCollectView, ArticleListLoadView {
  /**
   * Tag passed to ExceptionHandler when errors from this screen are reported.
   */
  private final String logTag = MyFavoriteFragment.class.getSimpleName();

  @Inject
  AppRouter launcher;
  @Inject
  TaskQueue taskQueue;
  /**
   * The presenters are attached in onViewCreated and detached in onDestroyView; their results come
   * back through the overridden callbacks below.
   */
  @Inject
  SearchView dataPresenter;
  @Inject
  MorningAwardView sharePresenter;
  @Inject
  MessageView actionPresenter;

  @BindView(R.id.action_bar)
  HLActionBar actionBar;
  @BindView(com.ralreza.news.pangxiekx.R.id.refresh)
  SmartRefreshLayout refreshLayout;
  @BindView(com.ralreza.news.pangxiekx.R.id.recycler)
  RecyclerView recyclerView;
  @BindView(com.ralreza.news.pangxiekx.R.id.loading_layout)
  LoadingLayout loadingLayout;
  @BindView(com.ralreza.news.pangxiekx.R.id.loading_background)
  HLImageView loadingView;
  @BindView(com.ralreza.news.pangxiekx.R.id.empty)
  ViewStub emptyStub;
  @BindView(com.ralreza.news.pangxiekx.R.id.network_error)
  ViewStub networkErrorStub;
  private ArticleListAdapter adapter;

  /**
   * Null until the empty ViewStub is first inflated; after that the same view is reused and
   * toggled by visibility.
   */
  View emptyView;
  /**
   * Null until the network-error ViewStub is first inflated; after that it is reused through show
   * and hide.
   */
  NetworkErrorLayout networkErrorView;
  // 1 while refreshing, -1 while loading more, 0 otherwise
  private int refreshMode;

  /**
   * Kept so the clean action can be disabled while nothing is listed and enabled again when a load
   * returns items.
   */
  HLActionBar.ActionItem cleanAction;

  @Override
  protected int getLayoutId() {
    return com.ralreza.news.pangxiekx.R.layout.fragment_history_browse;
  }

  @Override
  public void onAttach(Context context) {
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    loadingView.setImageResource(com.ralreza.news.pangxiekx.R.drawable.loading_history);
    actionBar.addLeftAction(1)
        .setIcon(com.ralreza.news.pangxiekx.R.drawable.nav_back);
    // Right action id 2 is the clean command handled in the listener below.
    cleanAction = actionBar.addRightAction(2)
        .setTextSize((float) getResources().getDimensionPixelSize(com.ralreza.news.pangxiekx.R.dimen.textSize16sp))
        .setText(getString(com.ralreza.news.pangxiekx.R.string.fragment_history_clean))
        .setTextColor(ActivityCompat.getColor(v.getContext(), com.ralreza.news.pangxiekx.R.color.textColor2));
    actionBar.setOnActionClickListener(new HLActionBar.ActionClickListener() {
      @Override
      public boolean onActionClick(int action) {
        if (action == 1) {
          Activity activity = getActivity();
          if (activity != null) {
            // The back icon goes through the activity's back handling instead of popping the
            // fragment directly.
            activity.onBackPressed();
          }
        } else if (action == 2) {
          // The outcome is delivered to onCleanBrowse.
          actionPresenter.cleanBrowse();
        }
        return true;
      }
    });

    refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Set before the request so onArticleListLoaded can tell an append (-1) from a replace
        // (1).
        refreshMode = -1;
        dataPresenter.loadMore();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshMode = 1;
        dataPresenter.refresh();
      }
    });
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableRefresh(true);

    // A click on the share button shares the article held in the view's tag; any other tagged
    // click opens the article detail page with the article serialized as a protobuf ByteString.
    // Untagged clicks are ignored.
    adapter = new ArticleListAdapter(taskQueue,
        ArticleModel.ArticleEnums.DisplayType.normal,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (v.getTag() instanceof ArticleModel.Article) {
              ArticleModel.Article article = (ArticleModel.Article) v.getTag();
              if (v.getId() == com.ralreza.news.pangxiekx.R.id.share) {
                sharePresenter.share(
                    article.getJobType(),
                    article.getId(),
                    AppDataModel.ShareChannel.all);
              } else {
                launcher.openArticleDetail(getMainActivity(), article.toByteString());
              }
            }
          }
        }, null);
    adapter.setLoadingEnabled(true);
    recyclerView.setAdapter(adapter);

    // Presenters attach before the first refresh so that its result has a view to report to.
    sharePresenter.attachView(this);
    dataPresenter.attachView(this);
    actionPresenter.attachView(this);

    // The first load runs with refreshMode still 0, so its result is appended to the empty adapter
    // and neither refresh indicator is finished; the full-screen loadingLayout covers this load
    // instead.
    dataPresenter.refresh();
    loadingLayout.show();
  }

  /**
   * A ViewStub can be inflated only once, because inflating replaces it in the layout, so later
   * calls just make the view visible again. The clean action is disabled either way, since there
   * is nothing to clear.
   */
  private void showEmptyView() {
    if (emptyView == null) {
      emptyView = emptyStub.inflate();
    } else {
      emptyView.setVisibility(View.VISIBLE);
    }
    cleanAction.setEnabled(false);
  }

  /**
   * Inflated the same way as the empty view; the retry listener is attached only once, at
   * inflation.
   */
  private void showNetworkError() {
    if (networkErrorView == null) {
      networkErrorView = (NetworkErrorLayout) networkErrorStub.inflate();
      networkErrorView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((NetworkErrorLayout) v).hide();
          // A retry reloads with refreshMode 0, like the first load, under the loading overlay.
          loadingLayout.show();
          dataPresenter.refresh();
        }
      });
    }
    networkErrorView.show();
  }

  @Override
  public void onDestroyView() {
    // Detaching all three presenters ends their link to this fragment before its views go away.
    sharePresenter.detachView();
    dataPresenter.detachView();
    actionPresenter.detachView();
    super.onDestroyView();
  }

  @Override
  public void onCollectId(Set<Integer> data) {

  }

  @Override
  public void onFavoriteResult(ArticleModel.Article article, boolean collected, Exception e) {

  }

  @Override
  public void onArticleListLoaded(List<ArticleModel.Article> data, Exception e) {
    Context ctx = getContext();
    // A result that arrives after detach is dropped, and refreshMode and the indicators are left
    // as they were.
    if (ctx == null) return;
    if (e != null) {
      // An ApiException shows the server message as a toast, plus the empty view if nothing is
      // listed yet. A timeout or unknown host shows the retry screen only when the list is empty
      // and otherwise goes to the generic handler, as all other exceptions do.
      if (e instanceof ApiException) {
        if (adapter.getItemCount() == 0) {
          showEmptyView();
        }
        ToastUtils.show(ctx, e.getLocalizedMessage());
      } else if ((e instanceof SocketTimeoutException) || (e instanceof UnknownHostException)) {
        if (adapter.getItemCount() == 0) {
          showNetworkError();
        } else {
          ExceptionHandler.handle(ctx, e, logTag);
        }
      } else {
        ExceptionHandler.handle(ctx, e, logTag);
      }
    } else {
      // The empty-state check runs for a pull-to-refresh or when nothing is listed. For example,
      // refreshMode 1 with 0 items returned shows the empty view, while a load-more that returns 0
      // items onto a 5-item list changes nothing.
      if (refreshMode == 1 || adapter.getItemCount() == 0) {
        if (data.size() == 0) {
          showEmptyView();
        } else {
          cleanAction.setEnabled(true);
          if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
          }
        }
      }
      // A refresh replaces the list, while the first load and load-more append; data must be
      // non-null whenever e is null.
      if (refreshMode == 1) {
        adapter.clearItems();
      }
      adapter.appendItems(data);
    }
    loadingLayout.hide();
    // Only the indicator matching the gesture is finished, and with refreshMode 0 neither is;
    // isEnd decides whether further load-more is still offered.
    if (refreshMode == 1) {
      refreshLayout.finishRefresh();
    } else if (refreshMode == -1) {
      if (dataPresenter.isEnd()) {
        refreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        refreshLayout.finishLoadMore();
      }
    }
    // Reset so that a later retry or first-style load is not taken for a gesture.
    refreshMode = 0;
  }

  @Override
  public void onCleanBrowse(Exception e) {
    Context ctx = getContext();
    if (ctx == null) return;
    if (e != null) {
      if (e instanceof ApiException) {
        ToastUtils.show(ctx, e.getLocalizedMessage());
      } else {
        ExceptionHandler.handle(ctx, e, logTag);
      }
    } else {
      // After a successful clean, both gestures are switched off; only onViewCreated turns them
      // back on.
      refreshLayout.setEnableRefresh(false);
      refreshLayout.setEnableLoadMore(false);
      adapter.clearItems();
      showEmptyView();
    }
  }

  /**
   * Stores the route, if one is given, as its protobuf byte array under arg_route; a null route
   * leaves the bundle empty.
   */
  public static HistoryBrowseFragment newInstance(RouteProto.Route route) {
    Bundle args = new Bundle();
    if (route != null) {
      args.putSerializable("arg_route", route.toByteArray());
    }
    HistoryBrowseFragment fragment = new HistoryBrowseFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
