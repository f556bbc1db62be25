/*
 * Builds the account screen. It has a header with avatar, invite codes and login button, an income
 * strip, a flipping link ticker, a shortcut grid, a recycler list of server-described rows, and an
 * optional embedded web page from config. Home data arrives through onDetailLoaded and is laid out
 * by bindHomeData, while onWelfareLoaded redraws the header and records when user info was last
 * fetched, and onInfoLoaded fills the first-cash row. Event-bus posts feed the same update paths,
 * and red-dot ids kept in dynamicIds decide which normal rows show a dot. Many taps find their URL
 * by parsing the global config's extra bytes as AppConfig2, and the rest pass a route or article
 * stored in a view tag to the router.
 */
package com.ralreza.prototype.ui.fragment.mine;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.jsbridge.HLBridgeChromeClient;
import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.util.ImageLoader2;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLCircleImageView;
import com.ralreza.library.widget.HLGridLayout;
import com.ralreza.library.widget.HLImageView;
import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.MineProtos;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.data.proto.FirstCash;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.helper.TouchDirectionListener;
import com.ralreza.prototype.network.DownloadListener;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.article.BaseArticleAdapter;
import com.ralreza.prototype.ui.article.holder.BaseFeedViewHolder;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter2.InfoView;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX;
import com.ralreza.prototype.ui.hybrid.handler.ActionHandler;
import com.ralreza.prototype.ui.hybrid.handler.OpenShareBarHandler;
import com.ralreza.prototype.ui.hybrid.handler.RequestHandler;
import com.ralreza.prototype.ui.hybrid.handler.RouterHandler;
import com.ralreza.prototype.ui.hybrid.handler.ShareHandler;
import com.ralreza.prototype.ui.widget.HLFirstCashLayout;
import com.ralreza.prototype.ui.widget.IncomeLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Views come from BindView fields and services are injected in onAttach, while presenters are
 * attached in onViewCreated. Most presenter callbacks first check getContext(), so a result
 * arriving while detached does nothing.
 */
public class MineFragment extends BaseFragment implements InfoView {

    @BindView(R.id.avatar)
    HLCircleImageView avatarView;

    @BindView(R.id.invite_code)
    HLTextView inviteCodeView;

    @BindView(R.id.copy_invite_id)
    View copyInviteId;

    @BindView(R.id.to_login)
    HLButton toLoginView;

    @BindView(R.id.layout_flipper)
    View flipperLayout;

    @BindView(R.id.flipper)
    AdapterViewFlipper flipperView;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.grid)
    HLGridLayout gridLayout;

    /**
     * Created anew each time home data has items and null until then, so applyDynamicData checks
     * it before notifying.
     */
    private MineAdapter itemAdapter;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.layout_income)
    IncomeLayout incomeLayout;

    @Inject
    FeedView feedView;

    @Inject
    MorningAwardView morningAwardView;

    @Inject
    EventBusHelper eventBusHelper;

    @Inject
    AppCache appCache;

    @Inject
    AppPrefs appPrefs;

    @Inject
    AppRouter router;

    @Inject
    KeyValueStore2 keyValueStore;

    @Inject
    HttpClient httpClient;

    @BindView(R.id.container)
    HLLinearLayout mFragmentContainerLayout;

    @BindView(R.id.chief_invite_code)
    HLTextView mChiefInviteCodeView;

    @BindView(R.id.invite_code_label)
    View mInviteLabel;

    @BindView(R.id.chief_invite_code_label)
    View mChiefInviteLabel;

    /**
     * Shown until the first home data binds; bindHomeData then removes it from
     * mFragmentContainerLayout and sets this field to null so later binds skip the removal.
     */
    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    @BindView(R.id.arrow)
    View mArrowView;

    /**
     * Preference key for the epoch millis of the last successful user info load, written in
     * onWelfareLoaded and read in onResume to throttle fetches.
     */
    private final String lastFetchUserInfoKey = "last_time_fetch_user_info";

    /**
     * Red-dot ids from the latest dynamic data that carried any; a normal row shows its dot when
     * its red-dot id is in this set.
     */
    private Set<String> dynamicIds = new HashSet<>();

    /**
     * Set when a type 5 user event arrives while the fragment is hidden; onHiddenChanged clears it
     * and loads welfare once the fragment is shown again.
     */
    private boolean pendingRefresh;

    /**
     * GIF drawables keyed by exact image URL, filled by DownloadGifCallback and reused by
     * BannerHolder so a URL is decoded once; onDestroyView stops them all.
     */
    private Map<String, GifDrawable> gifDrawables = new HashMap<>();

    /**
     * Links each income item to its inflated cell so bindIncomeValues can fill title, unit and
     * value; cleared and refilled on every bindIncome.
     */
    private Map<MineProtos.IncomeItem, View> incomeViews = new HashMap<>();

    /**
     * The income item is read back from the tag set in bindIncome. A route on the item wins;
     * without one, balance, today and total open mine tab 0, apprentices opens the configured
     * apprentices URL, and any other type, normal included, does nothing.
     */
    private final View.OnClickListener incomeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof MineProtos.IncomeItem) {
                MineProtos.IncomeItem item = (MineProtos.IncomeItem) tag;
                if (item.hasRoute()) {
                    router.route(getContext(), item.getRoute());
                } else {
                    switch (item.getType()) {
                        case balance:
                        case today:
                        case total:
                            router.openMineTab(getContext(), 0);
                            break;
                        case apprentices:
                            openApprentices();
                            break;
                    }
                }
            }
        }
    };

    /**
     * Header taps. The avatar routes to the profile tab with closeCurrent set, login opens OAuth
     * with all arguments null, and settings opens the settings screen.
     */
    @OnClick({R.id.avatar, R.id.to_login, R.id.setting, R.id.copy_invite_id, R.id.invite_code, R.id.chief_invite_code, R.id.notice, R.id.service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                RouteProto.Route route = RouteProto.Route.newBuilder().setType(RouteProto.TabType.profile).setCloseCurrent(true).build();
                router.route(getMainActivity(), route);
                break;
            case R.id.to_login:
                router.openOAuth(getMainActivity(), null, null, null, null);
                break;
            case R.id.setting:
                router.openSettings(getMainActivity());
                break;
            // The code text and its copy button behave the same: the numeric invite id is copied
            // and a toast shown, but only while a user is logged in.
            case R.id.copy_invite_id:
            case R.id.invite_code:
                UserMessages.UserInfo userInfo = appCache.getLoginUser();
                if (null != userInfo) {
                    SystemUtils.copyToClipboard(v.getContext(), null, String.valueOf(userInfo.getInviteId()));
                    ToastUtils.showMessage(v.getContext(), "复制成功");
                }
                break;
            // Opens the configured notice URL, then clears hasNotice in the cached dynamic data
            // and re-applies it. The NullPointerException catch also covers missing cached dynamic
            // data; in that case the URL has already been opened and the cache stays as it was.
            case R.id.notice:
                ArticleData.AppConfig appConfig = appCache.getGlobalConfig();
                if (null != appConfig) {
                    try {
                        ArticleData.AppConfig2 appConfig2 = ArticleData.AppConfig2.parseFrom(appConfig.getExtraConfig());
                        router.openUrl(getMainActivity(), appConfig2.getNoticeUrl());

                        ArticleData.DynamicData dynamicData = appCache.getDynamicData().toBuilder().setHasNotice(false).build();
                        appCache.setDynamicData(dynamicData);
                        applyDynamicData(dynamicData);
                    } catch (InvalidProtocolBufferException | NullPointerException exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            // Parse failures are swallowed, so an unreadable extra config makes this tap do
            // nothing.
            case R.id.service:
                ArticleData.AppConfig appConfig1 = appCache.getGlobalConfig();
                if (null != appConfig1) {
                    ByteString data = appConfig1.getExtraConfig();
                    if (null != data) {
                        try {
                            ArticleData.AppConfig2 appConfig2 = ArticleData.AppConfig2.parseFrom(data);
                            router.openUrl(v.getContext(), appConfig2.getServiceUrl());
                        } catch (InvalidProtocolBufferException e) {
                        }
                    }
                }
                break;
            // Acts only while the user has no chief invite id (0), the state in which
            // updateUserView shows the prompt text, and then opens the invite-code URL; once an id
            // is set the tap does nothing.
            case R.id.chief_invite_code:
                // 师傅邀请码
                UserMessages.UserInfo userInfo1 = appCache.getLoginUser();
                if (null != userInfo1 && userInfo1.getChiefInviteId() == 0) {
                    ArticleData.AppConfig appConfig2 = appCache.getGlobalConfig();
                    if (null != appConfig2) {
                        ByteString data = appConfig2.getExtraConfig();
                        if (null != data) {
                            try {
                                ArticleData.AppConfig2 appConfig3 = ArticleData.AppConfig2.parseFrom(data);
                                router.openUrl(v.getContext(), appConfig3.getInviteCodeUrl());
                            } catch (InvalidProtocolBufferException e) {
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs on the main thread. Each handled type first redraws the header from the cached login
     * user. Type 3 then reloads user info and type 4 reloads home data. Type 5 loads welfare now,
     * or defers it through pendingRefresh while hidden. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ListItemTarget listItemTarget) {
        if (3 == listItemTarget.getType()) {
            updateUserView(appCache.getLoginUser());
            feedView.loadUserInfo();
        } else if (5 == listItemTarget.getType()) {
            updateUserView(appCache.getLoginUser());
            if (isHidden()) {
                pendingRefresh = true;
            } else {
                feedView.loadWelfare();
            }
        } else if (4 == listItemTarget.getType()) {
            updateUserView(appCache.getLoginUser());

            feedView.loadHomeData();
        }
    }

    /**
     * Null posts are dropped here so applyDynamicData only sees real data from the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicData(ArticleData.DynamicData dynamicData) {
        if (null != dynamicData) {
            applyDynamicData(dynamicData);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected boolean canSwipeBack() {
        return false;
    }

    /**
     * Injection runs before super.onAttach so every injected field is set before later lifecycle
     * steps read it.
     */
    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The web page is added only on a fresh creation; after a state restore the child fragment
        // manager brings back the earlier HybridFragmentX itself, and adding again would stack a
        // second copy.
        if (null == savedInstanceState) {
            ArticleData.AppConfig appConfig1 = appCache.getGlobalConfig();
            if (appConfig1 != null) {
                ByteString extraConfig = appConfig1.getExtraConfig();
                try {
                    ArticleData.AppConfig2 appConfig2 = ArticleData.AppConfig2.parseFrom(extraConfig);
                    // An empty mineWebUrl means no embedded page; otherwise the page is told
                    // through its JSON options to hide its nav bar, and the URL also serves as the
                    // fragment tag.
                    String url = appConfig2.getMineWebUrl();
                    if (!TextUtils.isEmpty(url)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("hideNavBar", true);

                        HybridFragmentX fragment = HybridFragmentX.newInstance(null, url, jsonObject.toString(), null);
                        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, url).commit();
                    }
                } catch (Exception e) {
                    // Any parse or JSON failure only skips the embedded page; the setup below
                    // still runs.
                    e.printStackTrace();
                }
            }
        }

        // Pull to refresh reloads user info only, and load-more is switched off for this page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                feedView.loadUserInfo();
            }
        });
        refreshLayout.setEnableLoadMore(false);

        // Cached dynamic data is applied before event-bus registration so red dots show the last
        // known state before any new post arrives.
        applyDynamicData(appCache.getDynamicData());

        // Registration here is undone in onDestroyView. The presenters are attached before
        // loadHomeData so its result has a view to reach.
        eventBusHelper.registerSubscriber(this);
        morningAwardView.attachView(this);
        feedView.attachView(this);
        feedView.loadHomeData();
    }

    /**
     * Replaces the red-dot id set only when the data carries at least one id, so data with an
     * empty list leaves the previous ids and dots as they were. Normal rows are re-bound when the
     * adapter exists; before home data binds, the ids are just kept for the first bind.
     */
    private void applyDynamicData(ArticleData.DynamicData dynamicData) {
        if (null == dynamicData) {
            return;
        }
        if (dynamicData.getRedDotIdsCount() > 0) {
            dynamicIds.clear();
            dynamicIds.addAll(dynamicData.getRedDotIdsList());
            if (null != itemAdapter) {
                itemAdapter.notifyNormalItemsChanged();
            }
        }
    }

    /**
     * Flipping stops only when the flipper has an adapter with entries, the same check onResume
     * uses before restarting it.
     */
    @Override
    public void onPause() {
        super.onPause();

        Adapter adapter = flipperView.getAdapter();
        if (null != adapter && adapter.getCount() > 0) {
            flipperView.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Adapter adapter = flipperView.getAdapter();
        if (null != adapter && adapter.getCount() > 0) {
            flipperView.startFlipping();
        }

        // User info is refetched only for a logged-in user and at most every 10 * 60 * 1000 =
        // 600000 ms since the time stored by onWelfareLoaded. With no stored time the default 0
        // makes the elapsed time exceed that, so the first resume fetches.
        UserMessages.UserInfo userInfo = appCache.getLoginUser();
        updateUserView(userInfo);
        if (null != userInfo) {
            long lastFetch = keyValueStore.getLong(lastFetchUserInfoKey, 0L);
            if (System.currentTimeMillis() - lastFetch > 10 * 60 * 1000) {
                feedView.loadUserInfo();
            }
        }
    }

    /**
     * When the fragment becomes visible, a deferred welfare load runs before the superclass call;
     * hiding does nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (pendingRefresh) {
                pendingRefresh = false;
                feedView.loadWelfare();
            }
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * Detaches the feed presenter and unsubscribes before the views go away, and stops every
     * cached GIF; the drawables stay in the map.
     */
    @Override
    public void onDestroyView() {
        feedView.detachView();

        eventBusHelper.unregisterSubscriber(this);

        if (gifDrawables.size() > 0) {
            for (GifDrawable gifDrawable : gifDrawables.values()) {
                gifDrawable.stop();
            }
        }

        super.onDestroyView();
    }

    /**
     * Rebuilds each server-driven section from one HomeData: income strip, link flipper, item list
     * and shortcut grid. A section with an empty list is hidden, and the list and grid are
     * replaced rather than appended to, so a later refresh redraws them in full.
     */
    private void bindHomeData(MineProtos.HomeData homeData) {
        Context context = getContext();
        if (null == context) {
            return;
        }
        if (null == homeData) {
            return;
        }

        // First bind only: the spinner is taken out of its container and the field cleared, so
        // later binds skip this block.
        if (null != mProgressBar) {
            mFragmentContainerLayout.removeView(mProgressBar);
            mProgressBar = null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        bindIncome(inflater, homeData.getIncomeItemsList());

        // Both animators run 1000 ms along translationY: the incoming link moves from -100 px to 0
        // and the outgoing one from 0 to 100 px, so links scroll downward.
        if (homeData.getLinksCount() > 0) {
            ObjectAnimator inAnimator = new ObjectAnimator();
            inAnimator.setDuration(1000);
            inAnimator.setProperty(View.TRANSLATION_Y);
            inAnimator.setFloatValues(-100F, 0F);
            flipperView.setInAnimation(inAnimator);

            ObjectAnimator outAnimator = new ObjectAnimator();
            outAnimator.setDuration(1000);
            outAnimator.setProperty(View.TRANSLATION_Y);
            outAnimator.setFloatValues(0F, 100F);
            flipperView.setOutAnimation(outAnimator);

            flipperView.setAdapter(new LinkTextAdapter(router, homeData.getLinksList()));
            flipperLayout.setVisibility(View.VISIBLE);
            flipperView.startFlipping();
        } else {
            flipperLayout.setVisibility(View.GONE);
        }

        // One listener serves all rows. Views with id f or w request a timeline or wechat share
        // for the tagged article and show a HUD. Any other view routes by its tag, a Route or an
        // Article, as set by ItemViewHolder.bindItem.
        if (homeData.getItemsCount() > 0) {
            itemAdapter = new MineAdapter(homeData.getItemsList(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemId = v.getId();
                    switch (itemId) {
                        case R.id.f:
                            Object tag = v.getTag();
                            if (tag instanceof ArticleModel.Article) {
                                ArticleModel.Article article = (ArticleModel.Article) tag;
                                morningAwardView.requestShare(article.getJobType(), article.getId(), AppDataModel.ShareChannel.timeline);
                                showHUD();
                            }
                            break;
                        case R.id.w:
                            Object tag1 = v.getTag();
                            if (tag1 instanceof ArticleModel.Article) {
                                ArticleModel.Article article = (ArticleModel.Article) tag1;
                                morningAwardView.requestShare(article.getJobType(), article.getId(), AppDataModel.ShareChannel.wechat);
                                showHUD();
                            }
                            break;
                        default:
                            Object tag2 = v.getTag();
                            if (tag2 instanceof RouteProto.Route) {
                                router.route(getMainActivity(), (RouteProto.Route) tag2);
                            } else if (tag2 instanceof ArticleModel.Article) {
                                ArticleModel.Article article = (ArticleModel.Article) tag2;
                                // The article is handed to the detail screen as its protobuf
                                // bytes.
                                router.openArticleDetail(getMainActivity(), article.toByteString());
                            }
                            break;
                    }
                }
            });
            recyclerView.setAdapter(itemAdapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // Grid cells are cleared and re-inflated. Each cell keeps its route as its tag for the
        // shared ItemClickListener. The tips badge is made visible only for a non-empty tip and
        // otherwise keeps the layout's default visibility.
        if (homeData.getGridItemsCount() > 0) {
            gridLayout.removeAllViews();

            ItemClickListener itemClickListener = new ItemClickListener();

            for (MineProtos.GridItem gridItem : homeData.getGridItemsList()) {
                View gridItemView = inflater.inflate(R.layout.gridview_item_mine_header, gridLayout, false);
                gridItemView.setTag(gridItem.getRoute());
                gridItemView.setOnClickListener(itemClickListener);

                ImageLoader2.load((ImageView) gridItemView.findViewById(android.support.v4.R.id.icon), gridItem.getIcon());
                ((HLTextView) gridItemView.findViewById(android.support.v4.R.id.title)).setText(gridItem.getTitle());
                String tip = gridItem.getTips();
                if (!TextUtils.isEmpty(tip)) {
                    HLTextView tipView = gridItemView.findViewById(R.id.tips);
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText(tip);
                }

                gridLayout.addView(gridItemView);
            }

            gridLayout.setVisibility(View.VISIBLE);
        } else {
            gridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list hides the strip. Otherwise cells are rebuilt in list order, each tagged
     * with its item for incomeClickListener and recorded in incomeViews, and their values are
     * filled from the cached login user at once.
     */
    private void bindIncome(LayoutInflater inflater, List<MineProtos.IncomeItem> incomeItems) {
        if (null == incomeItems || incomeItems.size() == 0) {
            incomeLayout.setVisibility(View.GONE);
        } else {
            incomeLayout.removeAllViews();
            incomeViews.clear();
            for (int index = 0, size = incomeItems.size(); index < size; index++) {
                MineProtos.IncomeItem incomeItem = incomeItems.get(index);
                View childView = inflater.inflate(R.layout.grid_item_fragment_mine_income, incomeLayout, false);
                childView.setOnClickListener(incomeClickListener);
                childView.setTag(incomeItem);
                incomeViews.put(incomeItem, childView);

                incomeLayout.addView(childView);
            }

            bindIncomeValues(appCache.getLoginUser());

            incomeLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The money types print the user's balance, today or total income as value / 100 with the
     * wallet format; for example a balance of 1234 is formatted from 12.34. Without a user they
     * show the default balance text. A value of -1 marks that the text was set directly, which
     * also covers apprentices and normal, so the final format step is skipped.
     */
    private void bindIncomeValues(UserMessages.UserInfo userInfo) {
        if (null == incomeViews || incomeViews.size() == 0) {
            return;
        }
        for (Map.Entry<MineProtos.IncomeItem, View> entry : incomeViews.entrySet()) {
            MineProtos.IncomeItem incomeItem = entry.getKey();
            View childView = entry.getValue();
            ((HLTextView) childView.findViewById(android.support.v4.R.id.title)).setText(incomeItem.getTitle());
            HLTextView valueView = childView.findViewById(R.id.value);
            MineProtos.IncomeItem.IncomeType type = incomeItem.getType();
            String unit = incomeItem.getUnit();
            // A cell keeps its layout's unit text when the item has no unit.
            if (!TextUtils.isEmpty(unit)) {
                ((HLTextView) childView.findViewById(R.id.unit)).setText(unit);
            }
            // Starts at 0, so a type the switch does not list is formatted from 0.
            int value = 0;
            switch (type) {
                case balance:
                    if (null != userInfo) {
                        value = userInfo.getBalance();
                    } else {
                        valueView.setText(getString(R.string.default_balance_text));
                        value = -1;
                    }
                    break;
                case today:
                    if (null != userInfo) {
                        value = userInfo.getTodayIncome();
                    } else {
                        valueView.setText(getString(R.string.default_balance_text));
                        value = -1;
                    }
                    break;
                case total:
                    if (null != userInfo) {
                        value = userInfo.getTotalIncome();
                    } else {
                        valueView.setText(getString(R.string.default_balance_text));
                        value = -1;
                    }
                    break;
                case apprentices:
                    if (null != userInfo) {
                        valueView.setText(userInfo.getApprentices());
                        value = -1;
                    } else {
                        valueView.setText("-");
                        value = -1;
                    }
                    break;
                case normal:
                    valueView.setText(incomeItem.getValue());
                    value = -1;
                    break;
            }
            if (value != -1) {
                valueView.setText(getString(R.string.fragment_user_wallet_format1, (float) value / 100F));
            }
        }
    }

    /**
     * Reads the apprentices URL from the parsed extra config; an empty URL or a parse failure
     * leaves the tap without effect.
     */
    private void openApprentices() {
        ArticleData.AppConfig appConfig = appCache.getGlobalConfig();
        if (null != appConfig && null != appConfig.getExtraConfig()) {
            try {
                ArticleData.AppConfig2 config2 = ArticleData.AppConfig2.parseFrom(appConfig.getExtraConfig());
                String url = config2.getApprenticesUrl();
                if (!TextUtils.isEmpty(url)) {
                    router.openUrl(getContext(), url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the header between the logged-in and logged-out states. Pull to refresh reloads
     * user info and is enabled only when a user is present. Without a context the call is dropped.
     */
    private void updateUserView(UserMessages.UserInfo userInfo) {
        if (null == getContext()) {
            return;
        }
        if (null != userInfo) {
            refreshLayout.setEnabled(true);
            toLoginView.setVisibility(View.GONE);
            // With no avatar URL, the default icon follows the stored default sex: 2 gives the
            // female icon and any other value the male one.
            if (TextUtils.isEmpty(userInfo.getAvatar())) {
                if (2 == appPrefs.getDefaultSex()) { // 女
                    avatarView.setImageResource(R.drawable.icon_female);
                } else {
                    avatarView.setImageResource(R.drawable.icon_male);
                }
            } else {
                ImageLoader2.load(avatarView, userInfo.getAvatar());
            }

            mChiefInviteLabel.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            inviteCodeView.setVisibility(View.VISIBLE);
            mInviteLabel.setVisibility(View.VISIBLE);
            inviteCodeView.setText(String.valueOf(userInfo.getInviteId()));
            copyInviteId.setVisibility(View.VISIBLE);

            mChiefInviteCodeView.setVisibility(View.VISIBLE);
            // A chief invite id of 0 shows the prompt text instead of a number; that is the only
            // state in which onClick opens the invite-code page for this view.
            if (userInfo.getChiefInviteId() == 0) {
                mChiefInviteCodeView.setText("去输入");
            } else {
                mChiefInviteCodeView.setText(String.valueOf(userInfo.getChiefInviteId()));
            }

            mArrowView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setEnabled(false);
            mInviteLabel.setVisibility(View.GONE);
            mChiefInviteLabel.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            toLoginView.setVisibility(View.VISIBLE);

            // Texts are cleared as well as hidden, so no earlier user's codes remain in the views.
            inviteCodeView.setText(null);
            inviteCodeView.setVisibility(View.GONE);
            copyInviteId.setVisibility(View.GONE);

            mChiefInviteCodeView.setText(null);
            mChiefInviteCodeView.setVisibility(View.GONE);

            mArrowView.setVisibility(View.GONE);
        }
    }

    /**
     * Passed to ExceptionHandler along with each error shown by this fragment.
     */
    private final String TAG = MineFragment.class.getSimpleName();

    /**
     * The refresh animation is finished first in both outcomes. On success the header is redrawn
     * and the current time saved under lastFetchUserInfoKey for onResume's throttle. On error
     * nothing is saved, so the next resume tries again.
     */
    @Override
    public void onWelfareLoaded(UserMessages.UserInfo userInfo, Exception error) {
        if (null == getContext()) {
            return;
        }
        refreshLayout.finishRefresh();

        if (null != error) {
            ExceptionHandler.showErrorWithMessage(getContext(), error, TAG);
        } else {
            updateUserView(userInfo);
            keyValueStore.putLong(lastFetchUserInfoKey, System.currentTimeMillis());
        }
    }

    /**
     * A non-null homeData is bound; otherwise the error's localized message is shown as a toast.
     */
    @Override
    public void onDetailLoaded(MineProtos.HomeData homeData, Exception error) {
        if (null != homeData) {
            bindHomeData(homeData);
        } else {
            ToastUtils.showMessage(getContext(), error.getLocalizedMessage());
        }
    }

    /**
     * Views of the first-cash row, all set together by createFirstCashView and null until that row
     * is first created; onInfoLoaded checks firstCashContainer before using them.
     */
    private ViewGroup firstCashContainer;
    private HLTextView cashTitleView;
    private HLFirstCashLayout stepLayout;
    private HLTextView actInfoView;
    private HLButton doCashButton;

    /**
     * Info that arrives before the row exists is dropped. The first fill grows the row from its 1
     * px placeholder height to wrap content, and later fills skip that step because the height is
     * no longer 1.
     */
    @Override
    public void onInfoLoaded(FirstCash.ActInfo welfare, Exception error) {
        if (null == getContext()) {
            return;
        }

        if (null != error) {
            ExceptionHandler.showErrorWithMessage(getContext(), error, TAG);
        } else {
            if (null == firstCashContainer) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = firstCashContainer.getLayoutParams();
            if (layoutParams.height == 1) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                firstCashContainer.setLayoutParams(layoutParams);
            }
            cashTitleView.setText(welfare.getTitle());
            doCashButton.setText(welfare.getButtonText());
            // Only the normal status enables the withdraw button, in orange; every other status
            // disables it with white text.
            if (welfare.getStatus() == FirstCash.ActInfo.Status.normal) {
                doCashButton.setTextColor(Color.parseColor("#FF6600"));
                doCashButton.setEnabled(true);
            } else {
                doCashButton.setTextColor(Color.WHITE);
                doCashButton.setEnabled(false);
            }
            actInfoView.setText(welfare.getActInfo());
            stepLayout.setActs(welfare.getActsList());
        }
    }

    /**
     * A null exception is taken as a finished withdrawal. A toast is shown and welfare info is
     * reloaded so the row reflects the new state.
     */
    @Override
    public void onError(Exception e) {
        if (null != e) {
            ExceptionHandler.showErrorWithMessage(getContext(), e, TAG);
        } else {
            ToastUtils.showToast(getContext(), "提现成功");
            feedView.loadWelfare();
        }
    }

    /**
     * Inflates the first-cash row once and caches it in firstCashContainer; later calls return the
     * cached view. Step clicks read the Act stored under the first_cash_tag key. Article and
     * invite acts request a share with fixed job types and show a HUD, hongBao calls
     * router.openHongBaoGroup, and sign opens the configured sign URL when the extra config is
     * non-empty.
     */
    private View createFirstCashView(LayoutInflater inflater, ViewGroup parent) {

        if (null != firstCashContainer) {
            return firstCashContainer;
        }

        ViewGroup firstCashView = (ViewGroup) inflater.inflate(R.layout.fragment_mine_first_cash, parent, false);
        cashTitleView = firstCashView.findViewById(R.id.cash_title);
        stepLayout = firstCashView.findViewById(R.id.step_layout);
        stepLayout.setOnChildClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.first_cash_tag);
                if (tag instanceof FirstCash.ActInfo.Act) {
                    FirstCash.ActInfo.Act act = (FirstCash.ActInfo.Act) tag;
                    switch (act.getType()) {
                        case article:
                            morningAwardView.requestShare(3300, 0, AppDataModel.ShareChannel.all);
                            showHUD();
                            break;
                        case invite:
                            morningAwardView.requestShare(2049, 0, AppDataModel.ShareChannel.all);
                            showHUD();
                            break;
                        case hongBao:
                            router.openHongBaoGroup(v.getContext());
                            break;
                        case sign:
                            ArticleData.AppConfig appConfig = appCache.getGlobalConfig();
                            if (null != appConfig) {
                                ByteString data = appConfig.getExtraConfig();
                                if (null != data && !data.isEmpty()) {
                                    try {
                                        ArticleData.AppConfig2 appConfig2 = ArticleData.AppConfig2.parseFrom(data);
                                        router.openUrl(v.getContext(), appConfig2.getSignUrl());
                                    } catch (InvalidProtocolBufferException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        });
        actInfoView = firstCashView.findViewById(R.id.act_info);
        // The rule link parses the extra config on each tap, so it follows the current global
        // config.
        firstCashView.findViewById(R.id.check_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleData.AppConfig appConfig = appCache.getGlobalConfig();
                if (null != appConfig) {
                    ByteString data = appConfig.getExtraConfig();
                    try {
                        ArticleData.AppConfig2 appConfig2 = ArticleData.AppConfig2.parseFrom(data);
                        router.openUrl(v.getContext(), appConfig2.getRuleUrl());
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The button's text, color and enabled state come from onInfoLoaded according to the
        // activity status.
        doCashButton = firstCashView.findViewById(R.id.do_cash);
        doCashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedView.withdraw();
            }
        });

        // Collapsed until the first-cash info has loaded
        ViewGroup.LayoutParams layoutParams = firstCashView.getLayoutParams();
        // A height of exactly 1 is the marker onInfoLoaded looks for when expanding.
        // getLayoutParams is non-null here because inflating with a parent and attachToRoot false
        // gives the view that parent's layout params.
        layoutParams.height = 1;
        firstCashView.setLayoutParams(layoutParams);

        firstCashContainer = firstCashView;
        return firstCashView;
    }

    /**
     * A given route is stored as its protobuf bytes under arg_route; a null route leaves the
     * arguments empty.
     */
    public static MineFragment newInstance(RouteProto.Route route) {
        Bundle args = new Bundle();
        if (null != route) {
            args.putSerializable("arg_route", route.toByteArray());
        }
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by every grid cell; a view whose tag is not a Route is ignored.
     */
    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof RouteProto.Route) {
                router.route(getMainActivity(), (RouteProto.Route) tag);
            }
        }
    }

    /**
     * Adapts server HomeItems to rows and keeps its own copy of the list. Article rows are left to
     * BaseArticleAdapter for view type and holder creation. Every other item type maps to one
     * local type constant with its own holder.
     */
    private class MineAdapter extends BaseArticleAdapter {

        private final List<MineProtos.HomeItem> items;

        private final View.OnClickListener clickListener;

        /**
         * Local view-type ids. createItemViewHolder hands any type not listed here to the base
         * adapter, which is how articlex rows get their holders.
         */
        private final int emptyType = 89;
        private final int normalType = 90;
        private final int iconType = 91;
        private final int imagesType = 92;
        private final int firstCashType = 93;
        private final int bigTitleType = 94;
        private final int footerType = 95;
        private final int webType = 96;

        private MineAdapter(List<MineProtos.HomeItem> homeItems, View.OnClickListener onClickListener) {
            super(null, ArticleModel.ArticleEnums.DisplayType.normal, onClickListener, null);
            this.clickListener = onClickListener;
            this.items = new ArrayList<>(homeItems);
        }

        @Override
        public int getItemViewType(int position) {
            // An item type not listed below falls to emptyType, which inflates a placeholder row.
            MineProtos.HomeItem item = items.get(position);
            int viewType;
            switch (item.getType()) {
                case normalx:
                    viewType = normalType;
                    break;
                case iconx:
                    viewType = iconType;
                    break;
                case imagesx:
                    viewType = imagesType;
                    break;
                case firstCash:
                    viewType = firstCashType;
                    break;
                case bigTitle:
                    viewType = bigTitleType;
                    break;
                case articlex:
                    viewType = super.getItemViewType(position);
                    break;
                case footer:
                    viewType = footerType;
                    break;
                case web:
                    viewType = webType;
                    break;
                default:
                    viewType = emptyType;
            }
            return viewType;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because every holder comes from createItemViewHolder, whose return
            // type is BaseFeedViewHolder.
            bindItemView((BaseFeedViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @NonNull
        @Override
        public BaseFeedViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseFeedViewHolder viewHolder;
            switch (viewType) {
                // Empty and first-cash rows use the plain ItemViewHolder, which only sets the tag
                // and attaches no click listener.
                case emptyType: {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_mine_nonex, parent, false);
                    viewHolder = new ItemViewHolder(itemView);
                    break;
                }
                // Normal, icon, big title and footer rows get the shared click listener; banner
                // rows handle clicks per page instead.
                case normalType: {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_mine_normalx, parent, false);
                    itemView.setOnClickListener(clickListener);
                    viewHolder = new NormalViewHolder(itemView);
                    break;
                }
                case iconType: {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_mine_iconx, parent, false);
                    itemView.setOnClickListener(clickListener);
                    viewHolder = new IconViewHolder(itemView);
                    break;
                }
                case imagesType: {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_mine_imagesx, parent, false);
                    viewHolder = new BannerViewHolder(itemView);
                    break;
                }
                // The view comes from the fragment's cache, so the row is built once and filled
                // later by onInfoLoaded.
                case firstCashType: {
                    viewHolder = new ItemViewHolder(createFirstCashView(LayoutInflater.from(parent.getContext()), parent));
                    break;
                }
                case bigTitleType: {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_mine_big_title, parent, false);
                    itemView.setOnClickListener(clickListener);
                    viewHolder = new TitleViewHolder(itemView);
                    break;
                }
                case footerType: {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_mine_footer, parent, false);
                    itemView.setOnClickListener(clickListener);
                    viewHolder = new TitleViewHolder(itemView);
                    break;
                }
                // The web view is built in code, with descendant focus blocked so the page inside
                // the list does not take focus.
                case webType: {
                    HLBridgeWebView bridgeWebView = new HLBridgeWebView(parent.getContext());
                    bridgeWebView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    viewHolder = new WebViewHolder(bridgeWebView);
                    break;
                }
                default:
                    viewHolder = super.createItemViewHolder(parent, viewType);
                    break;
            }

            return viewHolder;
        }

        /**
         * Article rows bind the embedded Article, the type the base article holders render. All
         * other rows bind the HomeItem itself, which ItemViewHolder.bind accepts.
         */
        @Override
        public void bindItemView(@NonNull BaseFeedViewHolder holder, int position) {
            MineProtos.HomeItem item = items.get(position);
            if (item.getType() == MineProtos.HomeItem.ItemType.articlex) {
                holder.bind(item.getArticle());
            } else {
                holder.bind(item);
            }
        }

        /**
         * For a row without an article this yields the protobuf default Article, since the getter
         * of an unset message field returns the default instance.
         */
        @Override
        protected ArticleModel.Article getItem(int position) {
            return items.get(position).getArticle();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Re-binds only normalx rows, the only rows whose dot depends on dynamicIds; for example,
         * with items [iconx, normalx, normalx], positions 1 and 2 are notified.
         */
        public void notifyNormalItemsChanged() {
            for (int index = 0, size = items.size(); index < size; index++) {
                MineProtos.HomeItem item = items.get(index);
                if (item.getType() == MineProtos.HomeItem.ItemType.normalx) {
                    notifyItemChanged(index);
                }
            }
        }
    }

    private class ItemViewHolder extends BaseFeedViewHolder {


        private ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Data that is not a HomeItem is ignored, so these holders never act on a bare Article.
         */
        @Override
        public void bind(Object data) {
            if (data instanceof MineProtos.HomeItem) {
                bindItem((MineProtos.HomeItem) data);
            }
        }

        /**
         * Tags the row with the item's article when one is set, otherwise with its route, for the
         * adapter's shared click listener to read. Subclasses must call this through super before
         * binding their own views.
         */
        @CallSuper
        public void bindItem(MineProtos.HomeItem item) {
            if (item.hasArticle()) {
                itemView.setTag(item.getArticle());
            } else {
                itemView.setTag(item.getRoute());
            }
        }
    }


    /**
     * Hosts a bridge web view as a list row. Its bridge handlers are registered once per holder
     * under the names action, route, openShareToolbar, share and startRequest, and each bind just
     * loads a new URL.
     */
    private class WebViewHolder extends ItemViewHolder {

        private HLBridgeWebView webView;

        private WebViewHolder(HLBridgeWebView webView) {
            super(webView);
            this.webView = webView;
            this.webView.setFocusable(false);
            View bridgeView = this.webView.getBridgeView();
            if (null != bridgeView) {
                // 这里取消hybridFragment中的touch事件
                bridgeView.setOnTouchListener(new TouchDirectionListener());
            }
            View toolbar = this.webView.findViewById(R.id.hybrid_tool_bar);
            if (null != toolbar) {
                // 这里隐藏工具条
                ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
                lp.height = 1;
                toolbar.setLayoutParams(lp);
                toolbar.setVisibility(View.INVISIBLE);
            }
            this.webView.setChromeClient(new HLBridgeChromeClient(this.webView));
            this.webView.setWebViewClient(new AppWebViewClient(this.webView, appCache, eventBusHelper));
            this.webView.registerNativeHandlers();
            this.webView.registerHandler("action", new ActionHandler(eventBusHelper));
            this.webView.registerHandler("route", new RouterHandler(getContext(), router));
            this.webView.registerHandler("openShareToolbar", new OpenShareBarHandler(morningAwardView));
            this.webView.registerHandler("share", new ShareHandler(MineFragment.this, MineFragment.this, morningAwardView));
            this.webView.registerHandler("startRequest", new RequestHandler(httpClient));
        }

        /**
         * For web rows the item's title field carries the page URL.
         */
        @Override
        public void bindItem(MineProtos.HomeItem item) {
            super.bindItem(item);
            this.webView.loadUrl(item.getTitle());
        }
    }

    private class NormalViewHolder extends ItemViewHolder {

        private final HLTextView titleView;
        private final HLTextView tipView;
        private final View dividerView;
        private final View dotView;

        /**
         * Looks up its child views once per holder so each bind only sets values.
         */
        private NormalViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(android.support.v4.R.id.title);
            tipView = itemView.findViewById(R.id.tip);
            dividerView = itemView.findViewById(R.id.divider);
            dotView = itemView.findViewById(R.id.dot);
        }


        @Override
        public void bindItem(MineProtos.HomeItem item) {
            super.bindItem(item);
            titleView.setText(item.getTitle());

            // The subtitle becomes the tip text unless it has the #name.field# form; then it is
            // replaced by a login-user field read by reflection. For example, #user.balance# takes
            // the text after the last dot, balance, and reads the protobuf member balance_ that
            // the generated class keeps for it. A missing user or field clears the tip.
            String tip = item.getSubtitle();
            // A "#object.field#" tip is filled from the user info field of that name
            if (tip.matches("#\\w+.\\w+#")) {
                boolean applied = false;
                UserMessages.UserInfo userInfo = appCache.getLoginUser();
                if (null != userInfo) {
                    try {
                        String fieldName = tip.substring(tip.lastIndexOf('.') + 1, tip.length() - 1);
                        Field declaredField = userInfo.getClass().getDeclaredField(fieldName + "_");
                        declaredField.setAccessible(true);
                        Object value = declaredField.get(userInfo);
                        tipView.setText(value.toString());
                        applied = true;
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if (!applied) {
                    tipView.setText(null);
                }
            } else {
                tipView.setText(tip);
            }

            // Three-digit colors are expanded first, so #F60 becomes #FF6600. A color that
            // Color.parseColor rejects is ignored and the tip keeps its previous text color.
            String tipColor = item.getTipColor();
            if (!TextUtils.isEmpty(tipColor)) {
                String colorString = tipColor;
                if (tipColor.length() == 4) {
                    colorString = tipColor.replaceAll("^#(.)(.)(.)$", "#$1$1$2$2$3$3");
                }
                try {
                    int color = Color.parseColor(colorString);
                    tipView.setTextColor(color);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // The dot follows whether this row's red-dot id is in dynamicIds;
            // notifyNormalItemsChanged re-runs this bind after the set changes.
            dotView.setVisibility(dynamicIds.contains(item.getRedDotId()) ? View.VISIBLE : View.GONE);

            dividerView.setVisibility(item.getShowDivider() ? View.VISIBLE : View.GONE);
        }
    }

    private final class IconViewHolder extends ItemViewHolder {

        private final HLImageView iconView;
        private final HLTextView titleView;
        private final HLTextView subtitleView;

        /**
         * Looks up the icon, title and subtitle views once per holder.
         */
        private IconViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(android.support.v4.R.id.icon);
            titleView = itemView.findViewById(android.support.v4.R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
        }


        /**
         * The icon loads through ImageLoader2.loadIcon; title and subtitle are set as given, empty
         * strings included.
         */
        @Override
        public void bindItem(MineProtos.HomeItem item) {
            super.bindItem(item);
            ImageLoader2.loadIcon(iconView, item.getIcon());
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
        }
    }

    /**
     * Serves both big title and footer rows; only the title text changes from item to item.
     */
    private class TitleViewHolder extends ItemViewHolder {

        private HLTextView titleView;

        private TitleViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(android.support.v4.R.id.title);
        }

        @Override
        public void bindItem(MineProtos.HomeItem item) {
            super.bindItem(item);
            titleView.setText(item.getTitle());
        }
    }

    /**
     * The row's root view is itself the ConvenientBanner, so the item view is cast directly.
     */
    private final class BannerViewHolder extends ItemViewHolder {

        private final ConvenientBanner banner;

        private BannerViewHolder(View itemView) {
            super(itemView);
            banner = (ConvenientBanner) itemView;
        }

        /**
         * Each bind supplies the banner list, a fresh holder creator and two indicator drawables.
         * Auto turning every 3000 ms starts only when there is more than one banner.
         */
        @Override
        public void bindItem(MineProtos.HomeItem item) {
            super.bindItem(item);

            banner.setPages(new CBViewHolderCreator<BannerHolder>() {
                @Override
                public BannerHolder createHolder() {
                    return new BannerHolder();
                }
            }, item.getBannersList()).
                    setPageIndicator(new int[]{R.drawable.fragment_mine_banner_indicator1,
                            R.drawable.fragment_mine_banner_indicator2});
            if (item.getBannersCount() > 1) {
                banner.startTurning(3000);
            }
        }
    }

    /**
     * One banner page: a container with an image view and a GIF view, only one of them visible at
     * a time. The container carries its BannerItem as tag for bannerClickListener.
     */
    private final class BannerHolder implements Holder<MineProtos.HomeItem.BannerItem> {

        private HLImageView imageView;
        private GifImageView gifView;
        private FrameLayout container;

        @Override
        public View createView(Context context) {
            container = new FrameLayout(context);
            container.setOnClickListener(bannerClickListener);
            imageView = new HLImageView(context);
            imageView.setVisibility(View.GONE);
            container.addView(imageView);
            gifView = new GifImageView(context);
            gifView.setVisibility(View.GONE);
            container.addView(gifView);
            return container;
        }

        @Override
        public void UpdateUI(Context context, int position, MineProtos.HomeItem.BannerItem data) {
            container.setTag(data);
            String url = data.getImageUrl();
            // A URL ending in .gif reuses the cached GifDrawable for that exact URL, or starts a
            // download whose callback caches, shows and starts it. Either way the GIF view is
            // shown at once and stays empty until the download completes.
            if (url.endsWith(".gif")) {
                GifDrawable gifDrawable = gifDrawables.get(url);
                if (null != gifDrawable) {
                    gifView.setImageDrawable(gifDrawable);
                } else {
                    FileDownloader.getImpl().create(url).setListener(new DownloadGifCallback(gifView, url)).start();
                }
                gifView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            } else {
                ImageLoader2.loadBanner(imageView, data.getImageUrl());
                gifView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Routes by the BannerItem tag that UpdateUI puts on the page container.
     */
    private final View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MineProtos.HomeItem.BannerItem bannerItem = (MineProtos.HomeItem.BannerItem) v.getTag();
            router.route(getMainActivity(), bannerItem.getRoute());
        }
    };

    /**
     * Keeps the target view and the URL key, so the decoded GIF is stored in gifDrawables under
     * the same key BannerHolder looks up.
     */
    private final class DownloadGifCallback extends DownloadListener {

        private final GifImageView imageView;
        private final String key;

        private DownloadGifCallback(GifImageView imageView, String key) {
            this.imageView = imageView;
            this.key = key;
        }

        /**
         * Decodes the downloaded file only if it exists. Any failure while decoding is swallowed,
         * leaving the view without an image and nothing cached.
         */
        @Override
        protected void completed(BaseDownloadTask downloadTask) {
            try {
                File gifFile = new File(downloadTask.getTargetFilePath());
                if (gifFile.exists()) {
                    GifDrawable gifDrawable = new GifDrawable(gifFile);
                    gifDrawables.put(key, gifDrawable);
                    imageView.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                }
            } catch (Exception e) {
            }
        }
    }
}
