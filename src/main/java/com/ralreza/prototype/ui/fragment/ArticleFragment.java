package com.ralreza.prototype.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.library.util.ImageLoader2;
import com.ralreza.library.util.Logger;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.library.widget.HLImageView;
import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData.AppConfig;
import com.ralreza.prototype.data.proto.ArticleData.AppConfig2;
import com.ralreza.prototype.data.proto.ArticleData.DynamicData;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums.ChannelItem;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums.DisplayType;
import com.ralreza.prototype.data.proto.RouteProto.Route;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.dialog.ArticleChannelsDialog;
import com.ralreza.prototype.ui.presenter.CommentView;
import com.ralreza.prototype.ui.presenter2.ChannelListView;
import com.ralreza.prototype.ui.widget.BackPressListener;
import com.ralreza.prototype.ui.widget.NavigationLayout;
import com.ralreza.prototype.ui.widget.NetworkErrorLayout;

import dagger.android.support.AndroidSupportInjection;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows one DisplayType's channels as a tab strip over a ViewPager of list pages. Channel results
 * arrive through ChannelListView, and back presses are routed here as a BackPressListener.
 */
public class ArticleFragment extends BaseFragment implements ChannelListView, BackPressListener {
    private final String TAG = ArticleFragment.class.getSimpleName();

    @BindView(android.support.design.R.id.action_bar)
    HLLinearLayout actionBar;
    @BindView(R.id.id1)
    LinearLayout linearLayout;
    @BindView(R.id.tabs)
    NavigationLayout tabLayout;
    @BindView(R.id.first_chl_tip)
    HLTextView firstChlTipView;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.toggle)
    View toggleView;
    @BindView(R.id.reload)
    ViewStub reloadStub;
    @BindView(R.id.network_error)
    ViewStub networkErrorStub;
    @BindView(android.support.v4.R.id.icon)
    HLImageView iconVIew;
    @BindView(R.id.hongbao)
    GifImageView homebaoView;

    @Inject
    EventBusHelper eventBus;
    @Inject
    AppRouter navigator;
    @Inject
    CommentView channelPresenter;
    @Inject
    KeyValueStore keyValueStore;
    @Inject
    AppCache userStore;
    @Inject
    AppPrefs appPrefs;
    @Inject
    ImageLoader imageLoader;

    private static final String ARG_TYPE = "arg_type";

    private DisplayType articleType;
    private ChannelPagerAdapter pagerAdapter;
    private List<ArticleEnums> channels;
    private List<ArticleEnums> pinnedChannels;
    private String selectedChannel;
    View reloadView;
    NetworkErrorLayout networkErrorView;

    private HLImageView tabIconView;
    private HLTextView numberView;

    @Override
    public void onAttach(Context context) {
        // Fields are injected before super.onAttach, so they already exist while the base class
        // runs its own lifecycle steps.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    protected boolean canSwipeBack() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must come from newInstance, which always stores ARG_TYPE. An unknown number
        // makes forNumber return null, and a null type is then treated as "not normal" below.
        articleType = DisplayType.forNumber(getArguments().getInt(ARG_TYPE));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    public void startRefresh(Animatable animatable) {
        // currentFragment stays null until the pager has set its first primary item. The cast
        // requires every page to be a BaseArticleListFragment.
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment != null) {
                ((BaseArticleListFragment) fragment).startRefresh(animatable);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int dimen1 = getResources().getDimensionPixelSize(R.dimen.dimen1dp);
        int dimen4 = getResources().getDimensionPixelSize(R.dimen.dimen4dp);
        // Draws a small stroked dot badge pushed up and right. The dot is cleared through
        // DynamicData when the icon is clicked.
        iconVIew.getBadge()
                .setDot(true)
                .setRadius(dimen4)
                .setColor(ActivityCompat.getColor(view.getContext(), R.color.badgeColor))
                .setStrokeWidth(dimen1)
                .setOffset(0.8f, -0.8f)
                .apply();

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setItemLayoutId(R.layout.layout_article_cate_item);
        tabLayout.setEqualWidth();
        tabLayout.setViewPager(viewPager);
        tabLayout.setArticleCateType(articleType);

        tabLayout.setOnLoadWidgetListener(new NavigationLayout.OnLoadWidgetListener() {
            @Override
            public void onLoadWidget(View v, ChannelItem item, int position) {
                WidgetLoadCallback callback = new WidgetLoadCallback(v, item, position);
                imageLoader.load(item.getIcon(), callback);
            }
        });
        // Only the normal type shows the channel editor toggle and the action bar.
        if (articleType != DisplayType.normal) {
            toggleView.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
        }

        // Subscribe and attach first so the channel result and events have a live view to report
        // to. onDestroyView undoes both.
        eventBus.registerSubscriber(this);
        channelPresenter.attachView(this);
        loadChannels();
        ImageLoader2.loadImageSimple(homebaoView, "file:///android_asset/nav_icon_money.gif");
    }

    @Override
    public void onDestroyView() {
        // Detach before the view goes away so late presenter results are not delivered to unbound
        // views.
        channelPresenter.detachView();
        eventBus.unregisterSubscriber(this);
        super.onDestroyView();
    }

    @OnClick({R.id.toggle, R.id.first_chl_tip, android.support.v4.R.id.icon, R.id.hongbao})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.toggle:
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                // Both lists stay null until the first successful channel result, so the editor
                // cannot open before then.
                if (activity == null || channels == null || pinnedChannels == null) {
                    return;
                }
                ArticleChannelsDialog dialog = ArticleChannelsDialog.newInstance(channels, pinnedChannels);
                dialog.setOnChannelChangeListener(new ArticleChannelsDialog.ChannelChangeListener() {
                    @Override
                    public void onChannelsChanged(List<ArticleEnums> channels, List<ArticleEnums> pinned) {
                        // Only the visible channel keys are saved, in their new order. pinned is
                        // kept in memory only.
                        ArticleFragment.this.channels = channels;
                        ArticleFragment.this.pinnedChannels = pinned;
                        List<String> newChannels = new ArrayList<>();
                        for (ArticleEnums channel : ArticleFragment.this.channels) {
                            newChannels.add(channel.getKey());
                        }
                        channelPresenter.saveChannels(articleType, newChannels);
                        updateTabs();
                    }

                    @Override
                    public void onCategorySelected(String key) {
                        // selectChannel searches only the visible channels, so choosing a key that
                        // has no tab leaves the current page.
                        selectedChannel = key;
                        selectChannel();
                    }
                });
                dialog.show(getChildFragmentManager(), ArticleChannelsDialog.class.getSimpleName());
                break;
            case R.id.first_chl_tip:
                firstChlTipView.setVisibility(View.GONE);
                break;
            case android.support.v4.R.id.icon:
                DynamicData dynamicData = userStore.getDynamicData();
                // Clear the badge once, persist it, and post it so subscribers, including
                // onDynamicDataUpdate here, see the change.
                if (dynamicData != null && dynamicData.getShowBadge()) {
                    dynamicData = dynamicData.toBuilder()
                            .setShowBadge(false)
                            .build();
                    userStore.setDynamicData(dynamicData);
                    eventBus.postEvent(dynamicData);
                }

                AppConfig appConfig = userStore.getGlobalConfig();
                // A missing config or extra bytes that do not parse are caught and logged. The
                // click then only clears the badge.
                try {
                    AppConfig2 appConfig2 = AppConfig2.parseFrom(appConfig.getExtraConfig());
                    navigator.route(getMainActivity(), appConfig2.getRoute());
                } catch (InvalidProtocolBufferException | NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.hongbao:
                appConfig = userStore.getGlobalConfig();
                if (appConfig != null && appConfig.hasHongbaoRoute()) {
                    navigator.route(view.getContext(), appConfig.getHongbaoRoute());
                }
                break;
        }
    }

    private void showNetworkError() {
        // A ViewStub can be inflated only once, so the inflated layout is kept and only shown or
        // hidden afterwards.
        if (networkErrorView == null) {
            networkErrorView = (NetworkErrorLayout) networkErrorStub.inflate();
            networkErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NetworkErrorLayout) v).hide();
                    loadChannels();
                }
            });
        }
        networkErrorView.show();
    }

    public void loadChannels() {
        // The HUD is hidden in onChannelsResult on both success and failure.
        showHUD();
        channelPresenter.requestChannels(articleType);
    }

    @Override
    public void onChannelsResult(List<ArticleEnums> channelList, Exception exception) {
        Context context = getContext();
        // The result can arrive after the fragment has detached. In that case it is dropped
        // without touching views.
        if (context == null) {
            return;
        }
        if (exception != null) {
            // Timeouts and API errors show the message and a tap-to-retry view. The view is
            // inflated on the first failure and only made visible again later.
            if (exception instanceof SocketTimeoutException || exception instanceof ApiException) {
                ToastUtils.show(context, exception.getLocalizedMessage());
                if (reloadView == null) {
                    reloadView = reloadStub.inflate();
                    reloadView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            view.setVisibility(View.GONE);
                            loadChannels();
                        }
                    });
                } else {
                    reloadView.setVisibility(View.VISIBLE);
                }
            } else if (exception instanceof UnknownHostException) {
                // Host lookup and connection failures share the full-screen network error layout.
                showNetworkError();
            } else if (exception instanceof ConnectException) {

                showNetworkError();
            } else {
                ExceptionHandler.showErrorWithMessage(context, exception, TAG);
            }
        } else {
            // The lists are cleared in place, and the adapter already holds this same channels
            // list. updateTabs must therefore run before the pager reads it again.
            if (pinnedChannels == null) {
                pinnedChannels = new ArrayList<>();
            } else {
                pinnedChannels.clear();
            }
            if (channels == null) {
                channels = new ArrayList<>();
            } else {
                channels.clear();
            }
            for (ArticleEnums channel : channelList) {
                // Hidden channels get no tab. They are kept in pinnedChannels for the channel
                // editor.
                if (channel.getHidden()) {
                    pinnedChannels.add(channel);
                } else {
                    channels.add(channel);
                }
            }
            updateTabs();
        }
        hideHUD();
    }

    private void updateTabs() {
        if (getContext() == null) {
            return;
        }
        pagerAdapter.setChannels(channels);

        tabLayout.setItems(channels);
        selectChannel();
    }

    private void updateUnreadNumber(AppConfig appConfig, DynamicData dynamicData) {
        // numberView exists only after a tab widget with getShowNum has loaded its image.
        if (appConfig == null || numberView == null) {
            return;
        }
        UserInfo userInfo = userStore.getLoginUser();
        if (dynamicData != null && userInfo != null) {
            // A logged-in user sees the messages not yet read, for example 12 messages with 5 read
            // shows "7". Otherwise the full message count is shown.
            numberView.setText(String.valueOf(appConfig.getMessageCount() - dynamicData.getReadCount()));
        } else {
            numberView.setText(String.valueOf(appConfig.getMessageCount()));
        }
        numberView.setVisibility(View.VISIBLE);
    }

    private void selectChannel() {
        // The first channel whose key matches gets a smooth scroll. No match leaves the pager
        // where it is.
        if (isDestroyView() || tabLayout == null || TextUtils.isEmpty(selectedChannel)) {
            return;
        }

        int size = channels.size();
        for (int i = 0; i < size; i++) {
            if (channels.get(i).getKey().equals(selectedChannel)) {
                viewPager.setCurrentItem(i, true);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDataUpdate(DynamicData dynamicData) {
        updateUnreadNumber(userStore.getGlobalConfig(), dynamicData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ListItemTarget event) {
        // Only events of type 5 are handled. A non-null user also reloads the channels, without
        // showing the HUD.
        if (event.getType() == 5) {
            updateUnreadNumber(userStore.getGlobalConfig(), null);
            if (event.getUser() != null) {
                channelPresenter.requestChannels(articleType);
            }
        }
    }

    public static ArticleFragment newInstance(Route route) {
        return newInstance(route, DisplayType.normal);
    }

    public static ArticleFragment newVideoInstance(Route route) {
        return newInstance(route, DisplayType.video);
    }

    public static ArticleFragment newInstance(Route route, DisplayType type) {
        Bundle args = new Bundle();
        if (route != null) {
            // The route is stored as protobuf bytes and omitted when null. The type is always
            // stored because onCreate reads it unconditionally.
            args.putSerializable("arg_route", route.toByteArray());
        }
        args.putInt(ARG_TYPE, type.getNumber());
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds the channels list by reference. Returning POSITION_NONE makes notifyDataSetChanged
     * rebuild every page, so a reordered list never leaves a page at the wrong position.
     */
    private class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        private List<ArticleEnums> channels;
        private Fragment currentFragment;

        private ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setChannels(List<ArticleEnums> channels) {
            this.channels = channels;
            notifyDataSetChanged();
        }

        private Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return ArticleListFragment.newInstance(channels.get(position), articleType);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Tracks the page on screen for startRefresh.
            currentFragment = (Fragment) object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getName();
        }

        @Override
        public int getCount() {
            // Zero until the first channel result, so the pager starts empty.
            return channels == null ? 0 : channels.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    private final class WidgetLoadCallback implements ImageLoader.LoadCallback {
        private final View view;
        private final ChannelItem item;
        private final int position;

        private WidgetLoadCallback(View view, ChannelItem item, int position) {
            this.view = view;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onLoaded(Bitmap bitmap, Exception exception) {
            // Image loads finish asynchronously. Nothing is drawn if the view is gone, or if the
            // load failed, which shows up as a null bitmap with the exception ignored.
            if (isDestroyView()) {
                return;
            }
            if (view == null) {
                return;
            }
            if (bitmap == null) {
                return;
            }
            Logger.d(TAG, "onLoadMore widget image success");
            ViewGroup layout = view.findViewById(R.id.act_layout);
            layout.setVisibility(View.VISIBLE);
            tabIconView = layout.findViewById(android.R.id.icon);
            tabIconView.setImageBitmap(bitmap);

            String showTitle = item.getTip();
            if (item.getShowNum()) {
                // 显示消息数量标记
                numberView = layout.findViewById(R.id.num);

                AppConfig appConfig = userStore.getGlobalConfig();
                DynamicData dynamicData = userStore.getDynamicData();
                updateUnreadNumber(appConfig, dynamicData);
            }

            // The position is stored under a separate tag key and the item under the default tag.
            // TabClickListener reads both back.
            tabIconView.setTag(R.id.first_chl_tip, position);
            tabIconView.setTag(item);
            tabIconView.setOnClickListener(new TabClickListener());
            if (!TextUtils.isEmpty(showTitle) && firstChlTipView != null) {
                // Position 0 uses the fixed banner tip view. Every other tab gets an anchored
                // popup tip.
                if ((int) tabIconView.getTag(R.id.first_chl_tip) == 0) {
                    firstChlTipView.setText(showTitle);
                    addCancelableTip(firstChlTipView);
                } else {
                    showTip(tabIconView, showTitle, Gravity.BOTTOM, true);
                }
            }
        }
    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ChannelItem _item = (ChannelItem) v.getTag();
            if (_item == null) {
                return;
            }

            String showTitle = _item.getTip();
            if (!TextUtils.isEmpty(showTitle)) {
                // A tab with a tip only shows the tip and never navigates. Tabs without a tip
                // route directly.
                if ((int) v.getTag(R.id.first_chl_tip) == 0) {
                    firstChlTipView.setText(showTitle);
                    firstChlTipView.setVisibility(View.VISIBLE);
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) firstChlTipView.getLayoutParams();
                    // Centres the banner under the tab. For example, a tab at x=300 that is 120
                    // wide, with a fit value of 40, gives 300 + 60 - 40 = 320 for both sides.
                    params.leftMargin = location[0] + v.getWidth() / 2 - getResources().getDimensionPixelSize(R.dimen.fragment_article_first_chl_tip_margin_left_fit);
                    params.rightMargin = params.leftMargin;
                    // Start and end margins are set too on API 17+, so they cannot override the
                    // computed left and right values.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        params.setMarginStart(params.leftMargin);
                        params.setMarginEnd(params.leftMargin);
                    }
                    firstChlTipView.setLayoutParams(params);
                    addCancelableTip(firstChlTipView);
                } else {
                    showTip(v, showTitle, Gravity.BOTTOM, true);
                }
            } else {
                navigator.route(getActivity(), _item.getRoute());
            }
        }
    }
}
