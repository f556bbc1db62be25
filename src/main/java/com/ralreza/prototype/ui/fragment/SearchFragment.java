package com.ralreza.prototype.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.library.widget.HLEditText;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.ui.presenter.NoticeView;
import com.ralreza.prototype.ui.presenter2.SearchView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;


/**
 * 文章搜索: 输入时给出联想词, 没有输入时显示搜索历史; 搜索结果是可加载更多的文章列表
 */
public class SearchFragment extends BaseArticleListFragment implements SearchView {

    /**
     * The most keywords kept in the search history.
     */
    private static final int HISTORY_SIZE = 10;

    @Inject
    AppCache cache;
    @Inject
    NoticeView noticeView;
    @Inject
    AppRouter router;
    @Inject
    KeyValueStore2 store;

    private HLEditText searchInput;
    private LinearLayout keywordsLayout;
    // 搜过的词, 直到文字再被改动: 之后才到的联想词不盖住它的结果
    private String searched;

    public static SearchFragment newInstance(RouteProto.Route route) {
        Bundle args = new Bundle();
        if (route != null) {
            args.putSerializable(ARG_ROUTE, route.toByteArray());
        }
        // Search results always use the normal display type.
        args.putInt(ARG_TYPE, ArticleModel.ArticleEnums.DisplayType.normal.getNumber());
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected boolean canAutoRequestPageTips() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        keywordsLayout = view.findViewById(R.id.keywords);
        searchInput = view.findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // Any text that differs from the last searched word clears it, so suggestions can
                // show again. Re-typing the same word keeps it.
                if (!text.equals(searched)) {
                    searched = null;
                }
                // Empty input shows the local history at once instead of asking for suggestions.
                if (TextUtils.isEmpty(text)) {
                    showKeywords(searchHistory());
                } else {
                    noticeView.suggestKeywords(text);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchInput.getText().toString().trim());
            }
        });
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        // Pull to refresh is off here; results come only from a search or from loading more.
        setRefreshEnabled(false);
        noticeView.attachView(this);
        // Local history shows at once, and the server keyword list is merged in later by
        // onSearchHistoryLoaded.
        showKeywords(searchHistory());
        noticeView.loadSearchKeywords();
    }

    @Override
    public void onDestroyView() {
        noticeView.detachView();
        // The keyboard is hidden as the view goes away, so it does not stay open over the previous
        // page.
        SystemUtils.hideSoftInput(getView());
        super.onDestroyView();
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // 搜索历史: 最近的在前, 不重复
        List<String> history = searchHistory();
        history.remove(keyword);
        history.add(0, keyword);
        cache.setSearchCache(history.size() > HISTORY_SIZE ? history.subList(0, HISTORY_SIZE) : history);

        // Set before the search starts, so suggestions that arrive late are dropped by
        // onSearchHistoryCleared.
        searched = keyword;
        SystemUtils.hideSoftInput(searchInput);
        keywordsLayout.setVisibility(View.GONE);
        hideReloadable();
        showHUD();
        noticeView.search(keyword);
    }

    private List<String> searchHistory() {
        List<String> history = cache.getSearchCache();
        // Always a fresh list that is never null, so callers can edit it without altering the
        // cached one.
        return history != null ? new ArrayList<>(history) : new ArrayList<String>();
    }

    private void showKeywords(List<String> keywords) {
        // Callbacks can come in before onViewCreated has found the layout; nothing is drawn until
        // then.
        if (keywordsLayout == null) {
            return;
        }
        keywordsLayout.removeAllViews();
        if (keywords == null || keywords.isEmpty()) {
            keywordsLayout.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(keywordsLayout.getContext());
        for (final String keyword : keywords) {
            HLTextView keywordView = (HLTextView) inflater.inflate(R.layout.layout_search_keyword, keywordsLayout, false);
            keywordView.setText(keyword);
            keywordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setText first runs afterTextChanged, which clears searched and requests
                    // suggestions. search() then sets searched again, so those suggestions are
                    // dropped.
                    searchInput.setText(keyword);
                    search(keyword);
                }
            });
            keywordsLayout.addView(keywordView);
        }
        keywordsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    void reload() {
        noticeView.search(null);
    }

    @Override
    void loadMore() {
        noticeView.loadMore();
    }

    @Override
    void refreshData() {
        noticeView.search(null);
    }

    @Override
    public void onSearchHistoryLoaded(List<String> history, Exception e) {
        // The server keywords show only while the input is empty. Local history comes first, and
        // server words are appended without duplicates. Example: local [a, b] and server [b, c]
        // give [a, b, c].
        if (e == null && TextUtils.isEmpty(searchInput.getText())) {
            List<String> keywords = searchHistory();
            for (String keyword : history) {
                if (!keywords.contains(keyword)) {
                    keywords.add(keyword);
                }
            }
            showKeywords(keywords);
        }
    }

    @Override
    public void onSearchHistoryCleared(List<String> suggestions, Exception e) {
        // Suggestions show only while the input has text and no search has been made for it.
        if (e == null && searched == null && !TextUtils.isEmpty(searchInput.getText())) {
            showKeywords(suggestions);
        }
    }

    @Override
    public void onSearchResultLoaded(List<ArticleModel.Article> articles, Exception e) {
        if (getContext() == null) {
            return;
        }
        if (e != null) {
            handleLoadError(e);
        } else {
            setArticles(articles);
            // Loading more stays enabled only while the presenter has more pages.
            setLoadMoreEnabled(!noticeView.isEnd());
        }
        // Called on success and on error alike, so the refresh state always ends.
        finishRefreshing(0);
    }

    @Override
    public void onSearchMoreLoaded(List<ArticleModel.Article> articles, Exception e) {
        if (getContext() == null) {
            return;
        }
        if (e == null) {
            // A failed page leaves the list unchanged.
            appendArticles(articles, false);
        }
        // -1 is passed only when the presenter reports the end; otherwise 0 is passed.
        finishRefreshing(noticeView.isEnd() ? -1 : 0);
    }
}
