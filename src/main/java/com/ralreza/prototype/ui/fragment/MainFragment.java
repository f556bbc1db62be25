/*
 * Hosts the app's bottom tab bar and swaps one child fragment per tab into the content area. The
 * tab list comes from the first AppConfig event, or from a built-in set of three when a type-4
 * OneOfValue event arrives; showTabs then inflates a view per tab and activates the first text
 * tab. Clicks go through one shared listener: selecting another tab hides the old fragment and
 * shows or lazily creates the new one, while clicking the selected tab asks its fragment to
 * refresh. The bar's own view tag always holds the selected HLTabItem, and routeToTab,
 * routeToIntentTab and the listener all read it. Tip badges arrive as a map keyed by tab key and
 * are held back until the tab views exist.
 */
package com.ralreza.prototype.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ralreza.library.widget.HLTextView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData.AppConfig;
import com.ralreza.prototype.data.proto.ArticleData.DynamicData;
import com.ralreza.prototype.data.proto.ArticleData.Tab;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.data.proto.RouteProto.Route;
import com.ralreza.prototype.data.proto.RouteProto.TabType;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.event.OneOfValue;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.UserView;
import com.ralreza.prototype.ui.presenter2.TabTipsView;
import com.ralreza.prototype.ui.widget.BackPressListener;
import com.ralreza.prototype.ui.widget.HLTabItem;
import com.ralreza.prototype.ui.widget.WelfareImageLoader;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

public class MainFragment extends BaseFragment implements TabTipsView {

    @Inject
    AppCache userSession;
    @Inject
    AppRouter router;
    @Inject
    UserView mainPresenter;
    @Inject
    EventBusHelper eventRegistry;
    @Inject
    FeedView tabPresenter;

    /**
     * The tag of this layout is used as shared state: it holds the selected HLTabItem. It is null
     * until the first tab is activated, and routeToIntentTab does nothing until then.
     */
    @BindView(R.id.tabs)
    LinearLayout tabs;

    /**
     * Maps a tab key to its view so tips can be shown on it. It is null until showTabs runs, which
     * is how onTabTipsUpdated tells that the tabs are not built yet.
     */
    private Map<String, View> tabViews;
    private GifDrawable gifDrawable;
    /**
     * Holds the latest tips that arrived before the tabs existed. A newer map replaces an older
     * one, and showTabs applies it once and then clears it.
     */
    private Map<String, String> pendingTips;

    private final String tag = "MainFragment";

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean canSwipeBack() {
        return false;
    }

    @Override
    protected boolean canAutoRequestPageTips() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Once the state has been restored, the child manager brings back the old tab fragments,
        // but the rebuilt HLTabItems hold no fragment and would add new ones. Removing the old
        // ones first keeps them from stacking up in the content area.
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            removeChildFragments();
        }
        // Feed and user data are only requested when a user is logged in. Without one, only the
        // config request below is made.
        if (userSession.getLoginUser() != null) {
            tabPresenter.requestData();
            mainPresenter.loadUserData(getContext());
        }
        // Registration comes before requestConfig, so an AppConfig posted on the bus after the
        // request reaches onConfigEvent.
        eventRegistry.registerSubscriber(this);
        mainPresenter.attachView(this);
        mainPresenter.requestConfig();
    }

    /**
     * Builds the fallback bar of three tabs: article, video and mine. The first two can be
     * refreshed by clicking them again; the third cannot.
     */
    private List<Tab> createDefaultTabs() {
        List<Tab> tabs = new ArrayList<>(3);
        Route.Builder routeBuilder = Route.newBuilder();
        // One builder is reused for all three tabs. Each build() takes a snapshot, so every field
        // the next tab needs must be set again before its build. The same holds for the route
        // builder, which only has its type changed.
        Tab.Builder tabB = Tab.newBuilder();
        // 文章
        tabB.setIcon("tab_article_nor");
        tabB.setSelectedIcon("tab_refresh");
        tabB.setCanRefresh(true);
        tabB.setTitle(getString(R.string.fragment_main_default_tab1));
        tabB.setRoute(routeBuilder.setType(TabType.article).build());
        tabs.add(tabB.build());
        // 视频
        tabB.setIcon("tab_video_nor");
        tabB.setSelectedIcon("tab_refresh");
        tabB.setTitle(getString(R.string.fragment_main_default_tab2));
        tabB.setCanRefresh(true);
        tabB.setRoute(routeBuilder.setType(TabType.video).build());
        tabs.add(tabB.build());

        // 我的
        tabB.setIcon("tab_user_nor");
        tabB.setSelectedIcon("tab_user_slt");
        tabB.setTitle(getString(R.string.fragment_main_default_tab3));
        tabB.setCanRefresh(false);
        tabB.setRoute(routeBuilder.setType(TabType.mine).build());
        tabs.add(tabB.build());
        return tabs;
    }

    private void removeChildFragments() {
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> removeFragments = fm.getFragments();
        if (removeFragments != null && removeFragments.size() > 0) {
            FragmentTransaction removeTransaction = fm.beginTransaction();
            for (Fragment removeFragment : removeFragments) {
                removeTransaction.remove(removeFragment);
            }
            removeTransaction.commit();
        }
    }

    /**
     * Rebuilds the whole bar from the given list. It returns early when the fragment has no
     * context, so no views are made after detach.
     */
    private void showTabs(List<Tab> tabData) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        tabs.removeAllViews();
        tabViews = new HashMap<>(tabData.size());
        LayoutInflater inflater = LayoutInflater.from(context);
        // The flag only flips on text tabs, so GIF tabs never take up the first slot. For example,
        // with the list [gif, article, video], the article tab is the one clicked into view.
        boolean first = true;
        for (Tab tab : tabData) {
            if(tab.getIsGif()) {
                addGifTab(inflater, tab);
            } else {
                addTextTab(inflater, tab, first);
                first = false;
            }
        }
        // Tips that arrived before the bar existed are applied now. A GIF tab whose image has not
        // loaded yet is not in tabViews, so it gets no tip from this.
        if (pendingTips != null) {
            onTabTipsUpdated(pendingTips);
            pendingTips = null;
        }
        // Runs after activation so that tabs.getTag() is set. This lets a tab requested by the
        // launching intent replace the default first tab.
        routeToIntentTab();
    }

    /**
     * Inflates a text tab and registers it under its key. Passing true clicks it at once, which
     * runs the shared listener and selects the tab and its fragment.
     */
    public void addTextTab(LayoutInflater inflater, final Tab tab, boolean active) {
        HLTabItem view = (HLTabItem) inflater.inflate(R.layout.layout_fragment_main_tab1, tabs, false);
        view.setTab(tab);
        view.setOnClickListener(tabClickListener);
        tabs.addView(view);
        // The view goes into the map before performClick, so it is already there when tips or
        // routing run.
        tabViews.put(tab.getKey(), view);
        if (active) {
            view.performClick();
        }
    }

    /**
     * A GIF tab is only added when it has a non-empty GIF URL; otherwise it is skipped entirely.
     * Its label, click handling and tabViews entry are set only in the loader callback, so until
     * the image loads the tab takes no clicks and shows no tips.
     */
    public void addGifTab(LayoutInflater inflater, final Tab tab) {
        String url = tab.getGifUrl();
        if (!TextUtils.isEmpty(url)) {
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.layout_fragment_main_tab_gif, tabs, false);
            // Overrides the layout params from the inflated layout with wrap-content in both
            // directions when the tab asks for it.
            if (tab.getWrapContent()) {
                group.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            WelfareImageLoader loader = new WelfareImageLoader(group, tabs);
            loader.load(url, new WelfareImageLoader.OnImageLoadedListener() {
                @Override
                public void onLoaded(ViewGroup container) {
                    String message = tab.getLabel();
                    if (!TextUtils.isEmpty(message)) {
                        HLTextView textView = (HLTextView) container.findViewById(android.support.v4.R.id.text);
                        textView.setText(message);
                        textView.setVisibility(View.VISIBLE);
                    }
                    if (tab.getClickable()) {
                        // The Tab is stored as the view's tag because the shared listener spots
                        // GIF tabs by that tag.
                        container.setTag(tab);
                        container.setOnClickListener(tabClickListener);
                    }
                    tabViews.put(tab.getKey(), container);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching and unregistering here stops presenter callbacks and bus events from reaching
        // a fragment whose views are gone.
        mainPresenter.detachView();
        eventRegistry.unregisterSubscriber(this);
        if (gifDrawable != null) {
            gifDrawable.stop();
            gifDrawable = null;
        }
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on resume, so a route extra given to an activity that already exists is
        // handled once the tabs exist.
        routeToIntentTab();
    }

    // the tab asked for by MainActivity.start, once the tabs exist
    private void routeToIntentTab() {
        Activity activity = getMainActivity();
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        // Both conditions are needed: the extra must be present and a tab must already be
        // selected, because routeToTab casts and reads the selected item. Otherwise the extra is
        // kept for a later call.
        if (intent.hasExtra("route_tab") && tabs.getTag() != null) {
            try {
                byte[] datas = intent.getByteArrayExtra("route_tab");
                // The extra is removed before parsing, so each request is handled at most once,
                // even if the bytes fail to parse. Parse errors are only printed.
                intent.removeExtra("route_tab");
                Tab tab = Tab.parseFrom(datas);
                routeToTab(tab);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the text tab whose route has the same type and path as the requested tab and clicks
     * it. Nothing happens when the request equals the selected tab or no route matches.
     */
    private void routeToTab(Tab tab) {
        Route route = tab.getRoute();
        HLTabItem activeTabItem = (HLTabItem) tabs.getTag();
        // 和当前显示的Tab不一样的才能打开
        if (!isSameTab(activeTabItem.getTab(), tab)) {
            View target = null;
            int count = tabs.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = tabs.getChildAt(i);
                if (view instanceof HLTabItem) {
                    HLTabItem item = (HLTabItem) view;
                    Route targetRoute = item.getTab().getRoute();
                    if (route != null && targetRoute != null) {
                        if (route.getType() == targetRoute.getType() && TextUtils.equals(targetRoute.getPath(), route.getPath())) {
                            target = view;
                            ((HLTabItem)target).setTabFlag(tab.getTabFlag());
                            break;
                        }
                    }
                }
            }
            if (target != null) {
                target.performClick();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mainPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mainPresenter.stop();
    }

    /**
     * Walks every known tab view. A tab whose key is in the map shows that text above it, and
     * every other tab has its tip hidden, so each call replaces the previous set of tips
     * completely.
     */
    @Override
    public void onTabTipsUpdated(Map<String, String> tips) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (tabViews != null) {
            for(Map.Entry<String, View> entry : tabViews.entrySet()) {
                String tag = entry.getKey();
                View target = entry.getValue();
                if (tips.containsKey(tag)) {
                    showTip(target, tips.get(tag), Gravity.TOP, false);
                } else {
                    hideTip(target);
                }
            }
        } else {
            // The tabs are not built yet, so the map is kept for showTabs to apply.
            pendingTips = tips;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true, so this fragment always takes the back press. Whether the app exits is
        // left to the presenter, whose result comes back through onExitResult.
        mainPresenter.notifyAppExit();
        return true;
    }

    @Override
    public void onExitResult(ExitResult result) {
        // Passes the presenter's exit decision on to whoever listens on the event bus.
        eventRegistry.postEvent(result);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(OneOfValue oneOfValue) {
        switch (oneOfValue.getType()) {
            case 4:
                // 使用默认的Tab
                showTabs(createDefaultTabs());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicData(DynamicData dynamicData) {
        if (dynamicData != null) {
            onTabTipsUpdated(dynamicData.getTabTipsMap());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ListItemTarget event) {
        // Only type-4 events that carry a user are handled. They tag crash reports with the user's
        // id and have the presenter record the login and reload the user's data.
        if (event.getType() == 4) {
            UserInfo info = event.getUser();
            if (info != null) {
                CrashReport.setUserId(String.valueOf(info.getUid()));
                mainPresenter.onUserLogin();
                mainPresenter.loadUserData(getContext());
            }
        }
    }

    /**
     * Only the first AppConfig delivered to this instance builds the bar; later configs are
     * ignored.
     */
    private boolean configLoaded = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(AppConfig config) {
        if (!configLoaded) {
            configLoaded = true;
            showTabs(config.getTabsList());
        }
    }

    /**
     * Shared by every tab. A view whose tag is a GIF Tab opens that tab's route and clears its
     * tip. A text tab that is already selected asks its fragment to refresh if the tab allows it.
     * Any other text tab becomes the new selection.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag instanceof Tab) {
                Tab tab = (Tab) tag;
                if (tab.getIsGif()) {
                    Route route = tab.getRoute();
                    hideTip(view);
                    if (route != null) {
                        router.route(getMainActivity(), route);
                    }
                }
            } else if (view instanceof HLTabItem) {
                HLTabItem tabItem = (HLTabItem) view;
                boolean active = tabItem.isSelected();
                if (active) {
                    Tab tab = tabItem.getTab();
                    if (tab.getCanRefresh()) {
                        Fragment fragment = tabItem.getFragment();
                        if (fragment instanceof BackPressListener) {
                            ((BackPressListener)fragment).startRefresh(tabItem);
                        }
                    }
                } else {
                    // The previous selection, if there is one, is stopped and hidden before the
                    // new tab is marked selected. The new tab is then stored in the bar's tag so
                    // that later clicks and routing see it.
                    HLTabItem last = (HLTabItem) tabs.getTag();
                    if (last != null) {
                        last.stop();
                        switchTab(last, tabItem);
                        last.setSelected(false);
                    } else {
                        switchTab(null, tabItem);
                    }
                    view.setSelected(true);
                    tabs.setTag(view);
                }
            }
        }
    };

    /**
     * Hides the fragment of the tab being left. The new tab's fragment is made by the router on
     * its first selection and added to the content container; after that, the same instance is
     * just shown again.
     */
    private void switchTab(HLTabItem hide, HLTabItem show) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment hideFragment = null;
        if (hide != null) {
            hideFragment = hide.getFragment();
            transaction.hide(hideFragment);
        }

        Fragment fragment;
        if (!show.hasFragment()) {
            Route route = show.getTab().getRoute();
            fragment = router.createFragment(route);
            show.setFragment(fragment);
            transaction.add(R.id.content, fragment);
        } else {
            fragment = show.getFragment();
            transaction.show(fragment);
        }
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setTabFlag(show.getTabFlag());
            show.setTabFlag(0);
        }
        try {
            // Allowing state loss lets a switch that was started after the state was saved, such
            // as a click during resume routing, still be committed and not throw.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    private boolean isSameTab(Tab first, Tab second) {
        // Uses Tab's value equality. A null current tab never counts as the same tab.
        return first != null && first.equals(second);
    }
}
