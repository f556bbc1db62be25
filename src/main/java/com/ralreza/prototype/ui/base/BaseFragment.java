/*
 * Wraps each subclass layout in a shared root layout that adds left-edge swipe-back, a loading HUD
 * and tips, and drives per-route welfare offers. The route is parsed from the arguments in
 * onCreate. When the fragment is resumed or shown, requestPageTips throttles and then asks the
 * injected CouponView for tips by route id. onWelfare records the response and can add a banner,
 * show a popup dialog and fill the bottom cash bar. Shown offers are timestamped in AppPrefs per
 * route, offer id and user, so each reappears only after its interval. Share callbacks open the
 * share bar or show an error, then hide the HUD.
 */
package com.ralreza.prototype.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.library.util.ImageLoader2;
import com.ralreza.library.util.Logger;
import com.ralreza.library.widget.HLButton;
import com.ralreza.library.widget.HLLinearLayout;
import com.ralreza.library.widget.HLTextView;
import com.ralreza.library.widget.SwipeBackLayout;
import com.ralreza.library.widget.YRootLayout;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.error.ExceptionHandler;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.activity.ArticleDetailActivity;
import com.ralreza.prototype.ui.activity.ArticleSearchActivity;
import com.ralreza.prototype.ui.dialog.DebugShareDialog;
import com.ralreza.prototype.ui.dialog.PopupDialog;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter2.ArticleWelfareView;
import com.ralreza.prototype.ui.presenter2.ShareView;
import com.ralreza.prototype.ui.widget.WelfareImageLoader;
import com.ralreza.prototype.ui.widget.share.ShareBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;
import pl.droidsonroids.gif.GifDrawable;

public abstract class BaseFragment extends Fragment
        implements ArticleWelfareView, ShareView {
    protected static final String ARG_ROUTE = "arg_route";
    private final String TAG = "BaseFragment";
    private Unbinder unbinder;
    /**
     * Starts true, so isDestroyView reports destroyed until the first onViewCreated; async
     * callbacks check it before touching views.
     */
    private AtomicBoolean mDestroyView = new AtomicBoolean(true);
    /**
     * In-memory map from getIdentifier() to the time of the last welfare response, used by the
     * interval check in requestPageTips and lost with the fragment instance.
     */
    private Map<String, Long> scheduleTimeTable = new HashMap<>();
    /**
     * Minimum gap between tips requests in milliseconds: 600000 by default, and replaced from the
     * global config on each interval-based check.
     */
    private int routeExtraFrequency = 600 * 1000;

    private long clickTimeFlag;
    private ViewGroup rootView;
    protected ShareBar mShareToolBar;
    @Inject
    CouponView mActivityCtrler;
    /**
     * Bound to the required bottom bar view; onWelfare shows and fills it when a cash offer
     * arrives.
     */
    @BindView(R.id.bottom_bar_layout)
    HLLinearLayout firstCashLayout;
    private HLButton mBottomBarButtonView;
    private ScaleAnimation mScaleAnim;
    private GifDrawable gifDrawable;
    @Inject
    ShareHelper mShareUtils;
    @Inject
    AppCache mCache;
    @Inject
    AppRouter mRouter;
    @Inject
    AppPrefs mConfig;
    @Inject
    ImageLoader mImageLoader;
    private RouteProto.Route route;
    /**
     * Set from the last popup offer. When true, requestPageTips switches from the interval check
     * to a once-per-day check against countOfDays.
     */
    private boolean displayNextDay = false;
    private int countOfDays = 0;
    public int tabFlag = 0;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the @Inject fields are set before any later
        // lifecycle code uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, so every instance needs an arguments bundle. ARG_ROUTE
        // holds the serialized Route bytes; if they are absent or fail to parse, route stays null
        // and page tips are never requested.
        byte[] r = (byte[]) getArguments().getSerializable(ARG_ROUTE);
        if (r != null) {
            try {
                route = RouteProto.Route.parseFrom(r);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_root_layout, container, false);
        rootLayout = (YRootLayout) rootView.findViewById(R.id.layout_root);
        // Inflating without attaching and then adding the view gives the subclass view layout
        // params from the root layout and keeps it a child of the swipe-back container.
        View layoutView = inflater.inflate(getLayoutId(), rootLayout, false);
        rootLayout.addView(layoutView);
        if (canSwipeBack()) {
            rootLayout.setDragEdge(SwipeBackLayout.DragEdge.LEFT);
            rootLayout.setOnSwipeBackListener(new SwipeBackLayout.SwipeBackListener() {

                @Override
                public void onSwipeProgress(float fractionAnchor, float fractionScreen) {
                }

                @Override
                public void onSwipeBack() {
                    Activity activity = getActivity();
                    if (activity != null) {
                        // Search and detail screens finish outright on a swipe; other hosts get
                        // onBackPressed so their own back handling runs.
                        if (activity instanceof ArticleSearchActivity || activity instanceof ArticleDetailActivity) {
                            activity.finish();
                        } else {
                            activity.onBackPressed();
                        }
                    }
                }
            });
        }
        return rootView;
    }

    public void finish() {
        AppCompatActivity activity = getMainActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Subclasses must call super. It binds the views, attaches this view to the CouponView and
     * clears the destroyed flag, and onWelfare relies on the rootView stored here.
     */
    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) view;
        unbinder = ButterKnife.bind(this, view);
        mActivityCtrler.attachView(this);
        mDestroyView.set(false);
    }

    @Override
    public void onOpenShareBar(final AppDataModel.ShareBarResult result, Exception err) {
        AppCompatActivity activity = getMainActivity();
        if (activity == null) {
            return;
        }

        // When the global config has no share bar group, nothing is shown, but the HUD is still
        // hidden below. A null activity returns early and leaves the HUD as it is.
        if (err == null) {
            ArticleData.AppConfig aConfig = mCache.getGlobalConfig();
            if (aConfig != null && aConfig.hasShareBarGroup()) {
                final AppDataModel.AppGroup appGroup = aConfig.getShareBarGroup();
                // When isDebug is set, a picker lists the configured apps. The tapped view's tag
                // is the chosen AppInfo, which is stored with setPrepareSdk before the share bar
                // opens.
                if (mConfig.isDebug()) {
                    DebugShareDialog.showDebugShare(getChildFragmentManager(), new ArrayList<>(appGroup.getAppInfosList()), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppDataModel.AppGroup.AppInfo appInfo = (AppDataModel.AppGroup.AppInfo) v.getTag();
                            mCache.setPrepareSdk(appInfo);
                            popupShareToolBar(getMainActivity(), result);
                        }
                    });
                } else {
                    popupShareToolBar(getMainActivity(), result);
                }
            }
        } else {
            ExceptionHandler.showErrorWithMessage(activity, err, TAG);
        }
        hideHUD();
    }

    private void popupShareToolBar(AppCompatActivity activity, AppDataModel.ShareBarResult result) {
        mShareToolBar = new ShareBar(activity, result, mRouter, mShareUtils);
        mShareToolBar.show();
    }

    @Override
    public void onShare(final AppDataModel.ShareTarget target, Exception err) {
        AppCompatActivity activity = getMainActivity();
        if (activity == null) {
            return;
        }

        if (err == null) {
            ArticleData.AppConfig aConfig = mCache.getGlobalConfig();
            if (aConfig != null && aConfig.hasShareBarGroup()) {
                final AppDataModel.AppGroup appGroup = aConfig.getShareBarGroup();
                // Same picker flow as onOpenShareBar, but it ends in a direct share of the target
                // instead of opening the share bar.
                if (mConfig.isDebug()) {
                    DebugShareDialog.showDebugShare(getChildFragmentManager(), new ArrayList<>(appGroup.getAppInfosList()), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppDataModel.AppGroup.AppInfo appInfo = (AppDataModel.AppGroup.AppInfo) v.getTag();
                            mCache.setPrepareSdk(appInfo);
                            mShareUtils.share(getMainActivity(), target);
                        }
                    });
                } else {
                    mShareUtils.share(getMainActivity(), target);
                }
            }
        } else {
            ExceptionHandler.showErrorWithMessage(activity, err, TAG);
        }
        hideHUD();
    }

    private YRootLayout rootLayout;

    /**
     * The HUD and tip helpers do nothing until onCreateView has set rootLayout.
     */
    public void showHUD() {
        if (rootLayout != null) {
            rootLayout.showLoading((YRootLayout.LoadingListener) null);
        }
    }

    public void hideHUD() {
        if (rootLayout != null) {
            rootLayout.hideLoading();
        }
    }

    protected void showTip(View tipView, String tag, int offsetX, boolean cancelable) {
        if (rootLayout != null) {
            rootLayout.showTip(tipView, tag, offsetX, cancelable);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    public boolean onBackPressed() {
        return false;
    }

    public void setTabFlag(int tabFlag) {
        this.tabFlag = tabFlag;
    }

    public int getTabFlag() {
        return tabFlag;
    }

    protected void hideTip(View tipView) {
        if (rootLayout != null) {
            rootLayout.hideTip(tipView);
        }
    }

    protected void addCancelableTip(View tipView) {
        if (rootLayout != null) {
            rootLayout.addCancelableTip(tipView);
        }
    }

    @Override
    public void onDestroyView() {
        // The flag is set first so that image callbacks arriving during teardown see the view as
        // destroyed and skip the popup.
        mDestroyView.set(true);
        mActivityCtrler.detachView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Stopping the GIF and clearing the pulse animation release the views. The button
        // reference is dropped so onResume cannot restart its animation.
        if (gifDrawable != null) {
            gifDrawable.stop();
            gifDrawable = null;
        }
        if (mBottomBarButtonView != null) {
            mBottomBarButtonView.clearAnimation();
            mBottomBarButtonView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Routing through onHiddenChanged makes a visible fragment request page tips on resume as
        // well as when it is shown; the 888 ms throttle keeps the two paths from both firing.
        onHiddenChanged(isHidden());
        // onPause cancels the pulse, so it is reset and restarted here.
        if (mScaleAnim != null && mBottomBarButtonView != null) {
            mScaleAnim.reset();
            mBottomBarButtonView.startAnimation(mScaleAnim);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mScaleAnim != null) {
            mScaleAnim.cancel();
        }
    }

    private long mPageTipsMillis = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden && canAutoRequestPageTips()) {
            long nowMillis = System.currentTimeMillis();
            // Throttle example: being shown at 1000 ms sends a request, 1500 ms is skipped because
            // 500 is not over 888, and 2000 ms sends a request again.
            if (nowMillis - mPageTipsMillis > 888) {
                mPageTipsMillis = nowMillis;
                requestPageTips();
            }
        }
    }

    /**
     * Returns true when the previous call was under 600 ms ago. The timestamp updates on every
     * call, so calls at t, t+300 and t+1000 return false, true and false; the first is false
     * because the flag starts at 0.
     */
    protected boolean checkClickTimeFlag() {
        long nowMillis = System.currentTimeMillis();
        boolean click = (nowMillis - clickTimeFlag) < 600;
        clickTimeFlag = nowMillis;
        return click;
    }

    protected void requestPageTips() {
        if (route != null && route.getTipsEnabled()) {
            long nowMillis = System.currentTimeMillis();
            boolean valid = false;
            if (displayNextDay) {
                // The day index counts whole UTC days since the epoch. A request is valid only
                // once the day has moved past the one stored by the last onWelfare, e.g. index
                // 19001 after 19000, but not 19000 again.
                int lastDay = (int) (nowMillis / (1000 * 60 * 60 * 24));
                if (lastDay > countOfDays) {
                    valid = true;
                }
            } else {
                ArticleData.AppConfig aConfig = mCache.getGlobalConfig();
                if (aConfig != null) {
                    // A config interval of 0 makes every check pass. Without a config, the
                    // previous value is kept, which starts at 10 minutes.
                    routeExtraFrequency = aConfig.getTipsIntervalSeconds() * 1000;
                }
                Long l = scheduleTimeTable.get(getIdentifier());
                // An identifier with no recorded response counts from 0, so its first request
                // always passes.
                long routeExtraLastTime = l == null ? 0 : l;
                if (nowMillis - routeExtraLastTime >= routeExtraFrequency) {
                    valid = true;
                }
            }
            if (valid) {
                Logger.debug(TAG, "request page tips -- " + getClass().getSimpleName());
                mActivityCtrler.requestTips(route.getRouteId());
            }
        }
    }

    /**
     * Keys the in-memory table by route alone when no user is logged in, and by route plus uid
     * otherwise, e.g. route id "home" and uid 42 give "home_42". route must be non-null here.
     */
    private String getIdentifier() {
        UserMessages.UserInfo userInfo = mCache.getLoginUser();
        if (userInfo != null) {
            return route.getRouteId() + "_" + userInfo.getUid();
        } else {
            return route.getRouteId();
        }
    }

    protected boolean isDestroyView() {
        return mDestroyView.get();
    }

    protected boolean canAutoRequestPageTips() {
        return true;
    }

    protected boolean canSwipeBack() {
        return true;
    }

    @Override
    public void onReadArticle(int position, ArticleModel.ReadActionResponse result) {

    }

    @Override
    public void onWelfare(RouteProto.RouteExtraResponse welfare) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Any welfare response, even one with no offers, restarts both the daily check and the
        // interval check for this route and user.
        countOfDays = (int) (System.currentTimeMillis() / (1000 * 60 * 60 * 24));
        scheduleTimeTable.put(getIdentifier(), System.currentTimeMillis());

        // A banner already in the view blocks a second one. The banner's interval is measured from
        // its last recorded time in AppPrefs.
        if (rootView.findViewById(R.id.welfare_layout) == null && welfare.hasBanner()) {
            final RouteProto.WelfareBanner banner = welfare.getBanner();
            long lastTime = System.currentTimeMillis() - readRoueExtraInterval(banner.getId());
            if (lastTime > banner.getIntervalSeconds() * 1000) {
                ViewGroup welfareView = (ViewGroup) rootView.findViewById(R.id.layout_root);
                ViewGroup welfareLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_view_welfare, welfareView, false);
                new WelfareImageLoader(welfareLayout, welfareView).load(banner.getImageUrl(), new WelfareImageLoader.OnImageLoadedListener() {
                    @Override
                    public void onLoaded(ViewGroup rootView) {
                        WelfareViewClickListener listener = new WelfareViewClickListener(rootView, banner);
                        rootView.findViewById(R.id.gif).setOnClickListener(listener);
                        View closeView = rootView.findViewById(R.id.close);
                        closeView.setOnClickListener(listener);
                        closeView.setVisibility(View.VISIBLE);
                        // The interval is recorded only once the image has loaded and the banner
                        // is shown.
                        recordRouteExtraInterval(banner.getId());
                    }
                });
            }
        }

        if (welfare.hasPopup()) {
            long nowMillis = System.currentTimeMillis();
            final RouteProto.WelfarePopup banner = welfare.getPopup();
            // Stored even when the popup is not shown, so it changes how the next requestPageTips
            // decides validity.
            displayNextDay = banner.getDisplayNextDay();
            if (nowMillis - readRoueExtraInterval(banner.getId()) > banner.getIntervalSeconds() * 1000) {
                mImageLoader.load(banner.getImageUrl(), new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap, Exception e) {
                        // The load can finish after the view is gone or state is saved, when
                        // showing a dialog would be invalid, so the popup is skipped in those
                        // cases.
                        if (!isDestroyView() && !isStateSaved() && bitmap != null) {
                            PopupDialog newInstance = PopupDialog.newInstance();
                            newInstance.setBitmap(bitmap);
                            newInstance.setListener(new PopupActionListener(banner));
                            newInstance.showIn(getFragmentManager());
                            recordRouteExtraInterval(banner.getId());
                        }
                    }
                });
            }
        }

        if (welfare.hasCash()) {
            final RouteProto.WelfareCash cash = welfare.getCash();
            firstCashLayout.setVisibility(View.VISIBLE);
            HLTextView welfareTitleView = (HLTextView) firstCashLayout.findViewById(R.id.title);
            welfareTitleView.setText(Html.fromHtml(cash.getTitle()));

            ImageView welfareIconView = (ImageView) firstCashLayout.findViewById(R.id.welfare_icon);
            if (!TextUtils.isEmpty(cash.getIconUrl())) {
                ImageLoader2.loadImageFit(welfareIconView, cash.getIconUrl());
            } else {
                // An empty icon URL hides the icon rather than leaving a blank image view.
                welfareIconView.setVisibility(View.GONE);
            }

            mBottomBarButtonView = (HLButton) firstCashLayout.findViewById(R.id.cash);
            mBottomBarButtonView.setText(cash.getButtonText());
            mBottomBarButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRouter.route(v.getContext(), cash.getRoute());
                    if (cash.getHideAfterClick()) {
                        firstCashLayout.setVisibility(View.GONE);
                    }
                }
            });

            // Pulses the button between 90% and full size around its centre. Each 300 ms pass
            // reverses, so one shrink-and-grow cycle takes 600 ms and repeats until cancelled.
            mScaleAnim = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mScaleAnim.setDuration(300);
            mScaleAnim.setRepeatCount(Animation.INFINITE);
            mScaleAnim.setRepeatMode(Animation.REVERSE);
            mBottomBarButtonView.startAnimation(mScaleAnim);
        }
    }

    private long readRoueExtraInterval(int id) {
        UserMessages.UserInfo userInfo = mCache.getLoginUser();
        String userId = userInfo != null ? String.valueOf(userInfo.getUid()) : "none";
        // The AppPrefs key joins route id, offer id and uid (or "none") with no separators, e.g.
        // route "home", id 3 and uid 42 give "home342".
        return mConfig.getRouteExtraInterval(String.format(Locale.CHINA, "%s%d%s", route.getRouteId(), id, userId));
    }

    private void recordRouteExtraInterval(int id) {
        UserMessages.UserInfo userInfo = mCache.getLoginUser();
        String userId = userInfo != null ? String.valueOf(userInfo.getUid()) : "none";
        mConfig.setRouteExtraInterval(String.format(Locale.CHINA, "%s%d%s", route.getRouteId(), id, userId), System.currentTimeMillis());
    }

    private final class WelfareViewClickListener implements View.OnClickListener {
        private final View welfareView;
        private final RouteProto.WelfareBanner welfare;

        private WelfareViewClickListener(View welfareView, RouteProto.WelfareBanner welfare) {
            this.welfareView = welfareView;
            this.welfare = welfare;
        }

        @Override
        public void onClick(View v) {
            // Tapping the image routes if a route is set, removes the banner unless it is
            // persistent, and always records the time. Closing always removes the banner but
            // records only when the offer asks, so an unrecorded close lets it return on the next
            // response.
            switch (v.getId()) {
                case R.id.gif:
                    if (welfare.hasRoute()) {
                        mRouter.route(getActivity(), welfare.getRoute());
                    }
                    if (!welfare.getPersistent()) {
                        rootLayout.removeView(welfareView);
                    }
                    recordRouteExtraInterval(welfare.getId());
                    break;
                case R.id.close:
                    if (welfare.getShouldRecordOnClose()) {
                        recordRouteExtraInterval(welfare.getId());
                    }
                    rootLayout.removeView(welfareView);
                    break;
            }
        }
    }

    private final class PopupActionListener implements PopupDialog.PopupListener {
        private final RouteProto.WelfarePopup banner;

        private PopupActionListener(RouteProto.WelfarePopup banner) {
            this.banner = banner;
        }

        @Override
        public void onImageClick(PopupDialog dialog) {
            // Recorded on tap as well as when shown, which moves the interval start to the tap
            // time.
            recordRouteExtraInterval(banner.getId());
            mRouter.route(getActivity(), banner.getRoute());
        }

        @Override
        public void onCloseClick(PopupDialog dialog) {
            if (banner.getShouldRecordOnClose()) {
                recordRouteExtraInterval(banner.getId());
            }
        }

        @Override
        public void onAutoDismiss(PopupDialog dialog) {

        }
    }

    @Override
    public String toString() {
        // Returns just the simple class name, the same name the tips log line prints.
        return this.getClass().getSimpleName();
    }

    /**
     * Assumes the host is an AppCompatActivity; any other host makes the cast throw
     * ClassCastException, and the result is null when the fragment is detached.
     */
    public AppCompatActivity getMainActivity() {
        return (AppCompatActivity) getActivity();
    }
}
