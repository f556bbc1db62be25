/*
 * Builds the application's object graph and hands dependencies to the app object and to 44 kinds
 * of activities, fragments and dialogs. A caller obtains a Builder, supplies an AppModule, and
 * build() runs initialize. initialize first creates one builder provider per injectable class,
 * then wires the shared services as memoized providers, in the order they depend on each other.
 * inject(HeadlineApp) gives the application a dispatching activity injector whose map routes each
 * class to its builder provider, and each activity subcomponent gives its instance a fragment
 * injector built from that same map. Each subcomponent's inject copies singletons from the outer
 * providers into the target's fields, and gets presenters by calling the module again through the
 * private provision methods.
 */
package com.ralreza.prototype.di;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.DeviceIdProvider;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.HeadlineApp;
import com.ralreza.prototype.base.HeadlineAppInjector;
import com.ralreza.prototype.base.LaunchReporter;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.base.action.ActionManager;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.helper.UpdateChecker;
import com.ralreza.prototype.hongbaogroups.HongBaoGroupActivity;
import com.ralreza.prototype.hongbaogroups.HongBaoGroupContact;
import com.ralreza.prototype.hongbaogroups.HongBaoGroupFragment;
import com.ralreza.prototype.hongbaogroups.HongBaoGroupFragmentMembersInjector;
import com.ralreza.prototype.hongbaolist.HongBaoListActivity;
import com.ralreza.prototype.hongbaolist.HongBaoListContact;
import com.ralreza.prototype.hongbaolist.HongBaoListFragment;
import com.ralreza.prototype.hongbaolist.HongBaoListFragmentMembersInjector;
import com.ralreza.prototype.hongbaolist.ResultDialog;
import com.ralreza.prototype.hongbaolist.ResultDialogMembersInjector;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.request.AwardRequester;
import com.ralreza.prototype.push.PushManager;
import com.ralreza.prototype.readdetail.ReadDetailActivity;
import com.ralreza.prototype.readdetail.ReadDetailContact;
import com.ralreza.prototype.readdetail.ReadDetailFragment;
import com.ralreza.prototype.readdetail.ReadDetailFragment_MembersInjector;
import com.ralreza.prototype.readtask.ReadTaskActivity;
import com.ralreza.prototype.readtask.ReadTaskContact;
import com.ralreza.prototype.readtask.ReadTaskFragment;
import com.ralreza.prototype.readtask.ReadTaskFragment_MembersInjector;
import com.ralreza.prototype.startup.InitDataManager;
import com.ralreza.prototype.ui.activity.ArticleDetailActivity;
import com.ralreza.prototype.ui.activity.ArticleSearchActivity;
import com.ralreza.prototype.ui.activity.BindPhoneActivity;
import com.ralreza.prototype.ui.activity.HybridActivity;
import com.ralreza.prototype.ui.activity.HybridMembersInjector;
import com.ralreza.prototype.ui.activity.MainActivity;
import com.ralreza.prototype.ui.activity.MainMembersInjector;
import com.ralreza.prototype.ui.activity.MorningAwardActivity;
import com.ralreza.prototype.ui.activity.MorningAwardActivityInjector;
import com.ralreza.prototype.ui.activity.OAuthActivity;
import com.ralreza.prototype.ui.activity.OAuthActivityInjector;
import com.ralreza.prototype.ui.activity.ProfileActivity;
import com.ralreza.prototype.ui.activity.RouterActivity;
import com.ralreza.prototype.ui.activity.RouterActivityInjector;
import com.ralreza.prototype.ui.activity.SplashActivity;
import com.ralreza.prototype.ui.activity.SplashActivityInjector;
import com.ralreza.prototype.ui.base.BaseActivity;
import com.ralreza.prototype.ui.base.BaseActivityMembersInjector;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.dialog.ArticleChannelsDialog;
import com.ralreza.prototype.ui.dialog.ArticleChannelsDialog_MembersInjector;
import com.ralreza.prototype.ui.dialog.MorningAwardRecordDialog;
import com.ralreza.prototype.ui.dialog.PopupDialog;
import com.ralreza.prototype.ui.fragment.ArticleFragment;
import com.ralreza.prototype.ui.fragment.ArticleFragmentMembersInjector;
import com.ralreza.prototype.ui.fragment.ArticleListFragment;
import com.ralreza.prototype.ui.fragment.ArticleListFragmentMembersInjector;
import com.ralreza.prototype.ui.fragment.BaseArticleListFragmentMembersInjector;
import com.ralreza.prototype.ui.fragment.BindPhoneFragment;
import com.ralreza.prototype.ui.fragment.BindPhoneFragmentMembersInjector;
import com.ralreza.prototype.ui.fragment.CropFragment;
import com.ralreza.prototype.ui.fragment.CropFragmentMembersInjector;
import com.ralreza.prototype.ui.fragment.HistoryBrowseFragment;
import com.ralreza.prototype.ui.fragment.HistoryBrowseFragmentMembersInjector;
import com.ralreza.prototype.ui.fragment.MainFragment;
import com.ralreza.prototype.ui.fragment.MainFragmentMembersInjector;
import com.ralreza.prototype.ui.fragment.MobileLoginFragment;
import com.ralreza.prototype.ui.fragment.MobileLoginFragmentMembersInjector;
import com.ralreza.prototype.ui.fragment.ModifyPwdFragment;
import com.ralreza.prototype.ui.fragment.ModifyPwdFragmentMembersInjector;
import com.ralreza.prototype.ui.fragment.MyFavoriteFragment;
import com.ralreza.prototype.ui.fragment.MyFavoriteFragmentMembersInjector;
import com.ralreza.prototype.ui.fragment.OAuthFragment;
import com.ralreza.prototype.ui.fragment.OAuthFragmentMembersInjector;
import com.ralreza.prototype.ui.fragment.RegisterFragment;
import com.ralreza.prototype.ui.fragment.RegisterFragmentInjector;
import com.ralreza.prototype.ui.fragment.ResetPwdFragment;
import com.ralreza.prototype.ui.fragment.ResetPwdFragmentInjector;
import com.ralreza.prototype.ui.fragment.SearchFragment;
import com.ralreza.prototype.ui.fragment.SearchFragmentInjector;
import com.ralreza.prototype.ui.fragment.SettingFragment;
import com.ralreza.prototype.ui.fragment.SettingFragmentInjector;
import com.ralreza.prototype.ui.fragment.SplashFragment;
import com.ralreza.prototype.ui.fragment.SplashFragmentInjector;
import com.ralreza.prototype.ui.fragment.UserInfoFragment;
import com.ralreza.prototype.ui.fragment.UserInfoFragmentInjector;
import com.ralreza.prototype.ui.fragment.mine.MineFragment;
import com.ralreza.prototype.ui.fragment.mine.MineFragmentMembersInjector;
import com.ralreza.prototype.ui.hybrid.ArticleDetailFragmentX;
import com.ralreza.prototype.ui.hybrid.ArticleDetailFragmentX_MembersInjector;
import com.ralreza.prototype.ui.hybrid.HLLayerActivity;
import com.ralreza.prototype.ui.hybrid.HLLayerActivity_MembersInjector;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX_MembersInjector;
import com.ralreza.prototype.ui.presenter.ArticleListView;
import com.ralreza.prototype.ui.presenter.ArticleView;
import com.ralreza.prototype.ui.presenter.AvatarView;
import com.ralreza.prototype.ui.presenter.CommentView;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.FeedbackView;
import com.ralreza.prototype.ui.presenter.FollowView;
import com.ralreza.prototype.ui.presenter.MessageView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter.NoticeView;
import com.ralreza.prototype.ui.presenter.OAuthView;
import com.ralreza.prototype.ui.presenter.OrderView;
import com.ralreza.prototype.ui.presenter.PaymentView;
import com.ralreza.prototype.ui.presenter.ProfileView;
import com.ralreza.prototype.ui.presenter.ReplyView;
import com.ralreza.prototype.ui.presenter.RewardView;
import com.ralreza.prototype.ui.presenter.SearchView;
import com.ralreza.prototype.ui.presenter.ShareView;
import com.ralreza.prototype.ui.presenter.UserView;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

/**
 * Implements HeadlineAppComponent, and instances come only from Builder.build() because the
 * constructor is private. Every inner subcomponent class is non-static, so it reads the provider
 * fields of the enclosing instance and shares that instance's singletons. Two components built
 * from two build() calls share nothing.
 */
public final class DaggerAppComponent implements HeadlineAppComponent {

    /**
     * Wrapped by DoubleCheck like most providers here, so the module is asked for the context once
     * and every later get() returns that object. netModelProvider and updateCheckerProvider read
     * it.
     */
    private Provider<Context> contextProvider;
    /**
     * Key-value store shared by the device id, config and launch reporter providers, and set
     * directly on ReadTaskFragment, MineFragment and SearchFragment. initialize must assign it
     * before any of those providers is created.
     */
    private Provider<KeyValueStore2> sharedPreferencesStoreProvider;
    private Provider<DeviceIdProvider> deviceIdProviderProvider;
    /**
     * Event bus singleton. It is passed into the HTTP client, router, share helper and action
     * manager providers, and the application receives it through setEventBus.
     */
    private Provider<EventBusHelper> msgBusProvider;
    /**
     * A second key-value store, separate from sharedPreferencesStoreProvider. It backs
     * hlCacheProvider, mineCtrler(), morningAwardCtrler() and ArticleFragment's key-value field.
     */
    private Provider<KeyValueStore> storageProvider;
    /**
     * Cache singleton built on storageProvider. Most targets receive it, often under several
     * setter names, and each of those gets returns the same object.
     */
    private Provider<AppCache> hlCacheProvider;
    /**
     * HTTP client singleton. Its first get() can create context, the first key-value store, device
     * id, event bus, storage and cache, six objects in all, before the client itself; any of these
     * already made is reused.
     */
    private Provider<HttpClient> netModelProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    /**
     * Handler factory with no DoubleCheck, so nothing is memoized. Only socialCtrlerFactory and
     * actionManagerProvider take it; every injection site calls
     * AppModuleHandlerFactory.provideFromModule directly instead.
     */
    private AppModuleHandlerFactory lHandler;
    private Provider<ActivityStack> activityStackProvider;
    private Provider<AppRouter> hlRouterProvider;
    /**
     * Unscoped factory for the MorningAwardView presenter, used only as an input to
     * actionManagerProvider. Injection sites call socialCtrler(), which reaches the same module
     * method without going through this field.
     */
    private AppModuleMorningAwardViewFactory socialCtrlerFactory;
    /**
     * App preferences singleton, built from the first key-value store. Every fragment subcomponent
     * sets it as the base config field, and some set it again as a session store.
     */
    private Provider<AppPrefs> configProvider;
    /**
     * Share helper singleton built from cache, config, event bus and router. Every fragment
     * subcomponent sets it in the base group.
     */
    private Provider<ShareHelper> shareUtilsProvider;
    /**
     * Action manager singleton. The only shown consumer is the application object, through
     * setActionManager.
     */
    private Provider<ActionManager> actionManagerProvider;
    private Provider<PushManager> pushManagerProvider;
    private Provider<LaunchReporter> launchReporterProvider;
    /**
     * Module reference used by the private provision methods and by each direct handler call. The
     * earlier create calls read builder.appModule instead, and no provision method can run before
     * the constructor returns.
     */
    private AppModule appModule;
    private Provider<UpdateChecker> updateCheckerProvider;
    private Provider<InitDataManager> initDataManagerProvider;
    /**
     * Database singleton. It feeds the task queue and three presenters: searchCtrler,
     * myFavoriteCtrler and historyCtrler.
     */
    private Provider<HLDatabase> databaseProvider;
    /**
     * Task queue singleton built on the database. The article list fragments, the history and
     * favorite fragments and articleChannelCtrler() receive it.
     */
    private Provider<TaskQueue> taskQueueProvider;

    /**
     * One provider per injectable class, 44 in all. activityInjectorMap() registers each under its
     * class key, and each get() returns a new subcomponent builder.
     */
    private Provider<SplashActivityInjectorModule.SplashActivitySubcomponent.Builder> splashActivityBuilderProvider;
    private Provider<RouterActivityInjectorModule.RouterActivitySubcomponent.Builder> routerActivityBuilderProvider;
    private Provider<BaseActivityInjectorModule.BaseActivitySubcomponent.Builder> baseActivityBuilderProvider;
    private Provider<OAuthActivityInjectorModule.OAuthActivitySubcomponent.Builder> oAuthActivityBuilderProvider;
    private Provider<ArticleSearchActivityInjectorModule.ArticleSearchActivitySubcomponent.Builder> articleSearchActivityBuilderProvider;
    private Provider<MainActivityInjectorModule.MainActivitySubcomponent.Builder> mainActivityBuilderProvider;
    private Provider<HybridActivityInjectorModule.HybridActivitySubcomponent.Builder> hybridActivityBuilderProvider;
    private Provider<ProfileActivityInjectorModule.ProfileActivitySubcomponent.Builder> profileActivityBuilderProvider;
    private Provider<BindPhoneActivityInjectorModule.BindPhoneActivitySubcomponent.Builder> bindPhoneActivityBuilderProvider;
    private Provider<ArticleDetailActivityInjectorModule.ArticleDetailActivitySubcomponent.Builder> articleDetailActivityBuilderProvider;
    private Provider<BaseFragmentInjectorModule.BaseFragmentSubcomponent.Builder> baseFragmentBuilderProvider;
    private Provider<SplashFragmentInjectorModule.SplashFragmentSubcomponent.Builder> splashFragmentBuilderProvider;
    private Provider<MainFragmentInjectorModule.MainFragmentSubcomponent.Builder> mainFragmentBuilderProvider;
    private Provider<MobileLoginFragmentInjectorModule.MobileLoginFragmentSubcomponent.Builder> mobileLoginFragmentBuilderProvider;
    private Provider<RegisterFragmentInjectorModule.RegisterFragmentSubcomponent.Builder> registerFragmentBuilderProvider;
    private Provider<CommonFragmentInjectorModule.CommonFragmentSubcomponent.Builder> commonFragmentBuilderProvider;
    private Provider<OAuthFragmentInjectorModule.OAuthFragmentSubcomponent.Builder> oAuthFragmentBuilderProvider;
    private Provider<ArticleFragmentInjectorModule.ArticleFragmentSubcomponent.Builder> articleFragmentBuilderProvider;
    private Provider<ArticleChannelsDialogInjectorModule.ArticleChannelsDialogSubcomponent.Builder> articleChannelsDialogBuilderProvider;
    private Provider<SearchFragmentInjectorModule.SearchFragmentSubcomponent.Builder> searchFragmentBuilderProvider;
    private Provider<ArticleDetailFragmentXInjectorModule.ArticleDetailFragmentXSubcomponent.Builder> articleDetailFragmentXBuilderProvider;
    private Provider<MineFragmentInjectorModule.MineFragmentSubcomponent.Builder> mineFragmentBuilderProvider;
    private Provider<HybridFragmentXInjectorModule.HybridFragmentXSubcomponent.Builder> hybridFragmentXBuilderProvider;
    private Provider<SettingFragmentInjectorModule.SettingFragmentSubcomponent.Builder> settingFragmentBuilderProvider;
    private Provider<UserInfoFragmentInjectorModule.UserInfoFragmentSubcomponent.Builder> userInfoFragmentBuilderProvider;
    private Provider<ModifyPwdFragmentInjectorModule.ModifyPwdFragmentSubcomponent.Builder> modifyPwdFragmentBuilderProvider;
    private Provider<ResetPwdFragmentInjectorModule.ResetPwdFragmentSubcomponent.Builder> resetPwdFragmentBuilderProvider;
    private Provider<BindPhoneFragmentInjectorModule.BindPhoneFragmentSubcomponent.Builder> bindPhoneFragmentBuilderProvider;
    private Provider<MyFavoriteFragmentInjectorModule.MyFavoriteFragmentSubcomponent.Builder> myFavoriteFragmentBuilderProvider;
    private Provider<HistoryBrowseFragmentInjectorModule.HistoryBrowseFragmentSubcomponent.Builder> historyBrowseFragmentBuilderProvider;
    private Provider<CropFragmentInjectorModule.CropFragmentSubcomponent.Builder> cropFragmentBuilderProvider;
    private Provider<PopupDialogInjectorModule.PopupDialogSubcomponent.Builder> popupDialogBuilderProvider;
    private Provider<ReadTaskActivityInjectorModule.ReadTaskActivitySubcomponent.Builder> readTaskActivityBuilderProvider;
    private Provider<ReadTaskFragmentInjectorModule.ReadTaskFragmentSubcomponent.Builder> readTaskFragmentBuilderProvider;
    private Provider<ReadDetailActivityInjectorModule.ReadDetailActivitySubcomponent.Builder> readDetailActivityBuilderProvider;
    private Provider<ReadDetailFragmentInjectorModule.ReadDetailFragmentSubcomponent.Builder> readDetailFragmentBuilderProvider;
    private Provider<HongBaoGroupActivityInjectorModule.HongBaoGroupActivitySubcomponent.Builder> hongBaoGroupActivityBuilderProvider;
    private Provider<HongBaoGroupFragmentInjectorModule.HongBaoGroupFragmentSubcomponent.Builder> hongBaoGroupFragmentBuilderProvider;
    private Provider<HongBaoListActivityInjectorModule.HongBaoListActivitySubcomponent.Builder> hongBaoListActivityBuilderProvider;
    private Provider<HongBaoListFragmentInjectorModule.HongBaoListFragmentSubcomponent.Builder> hongBaoListFragmentBuilderProvider;
    private Provider<ResultDialogInjectorModule.ResultDialogSubcomponent.Builder> resultDialogBuilderProvider;
    private Provider<MorningAwardActivityInjectorModule.MorningAwardActivitySubcomponent.Builder> morningAwardActivityBuilderProvider;
    private Provider<MorningAwardRecordDialogInjectorModule.MorningAwardRecordDialogSubcomponent.Builder> morningAwardRecordDialogBuilderProvider;
    private Provider<HLLayerActivityInjectorModule.HLLayerActivitySubcomponent.Builder> hlLayerActivityBuilderProvider;

    /**
     * Only Builder.build() calls this, after its module null check. All wiring happens in
     * initialize.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns an empty builder; appModule must be set on it before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new class-to-provider map on every call. The raw casts are there because each field
     * is typed with its own subcomponent Builder, while the map needs providers of
     * AndroidInjector.Factory; the builders satisfy that type through the dagger.android
     * subcomponent contract.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map activityInjectorMap() {
        // The size hint 44 equals the number of put calls below, so adding or removing an entry
        // should keep them matched. ArticleListFragment is keyed to commonFragmentBuilderProvider,
        // the one entry whose key and provider names differ. Activities, fragments and dialogs all
        // share this one map.
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(44)
                .put(SplashActivity.class, (Provider) splashActivityBuilderProvider)
                .put(RouterActivity.class, (Provider) routerActivityBuilderProvider)
                .put(BaseActivity.class, (Provider) baseActivityBuilderProvider)
                .put(OAuthActivity.class, (Provider) oAuthActivityBuilderProvider)
                .put(ArticleSearchActivity.class, (Provider) articleSearchActivityBuilderProvider)
                .put(MainActivity.class, (Provider) mainActivityBuilderProvider)
                .put(HybridActivity.class, (Provider) hybridActivityBuilderProvider)
                .put(ProfileActivity.class, (Provider) profileActivityBuilderProvider)
                .put(BindPhoneActivity.class, (Provider) bindPhoneActivityBuilderProvider)
                .put(ArticleDetailActivity.class, (Provider) articleDetailActivityBuilderProvider)
                .put(BaseFragment.class, (Provider) baseFragmentBuilderProvider)
                .put(SplashFragment.class, (Provider) splashFragmentBuilderProvider)
                .put(MainFragment.class, (Provider) mainFragmentBuilderProvider)
                .put(MobileLoginFragment.class, (Provider) mobileLoginFragmentBuilderProvider)
                .put(RegisterFragment.class, (Provider) registerFragmentBuilderProvider)
                .put(ArticleListFragment.class, (Provider) commonFragmentBuilderProvider)
                .put(OAuthFragment.class, (Provider) oAuthFragmentBuilderProvider)
                .put(ArticleFragment.class, (Provider) articleFragmentBuilderProvider)
                .put(ArticleChannelsDialog.class, (Provider) articleChannelsDialogBuilderProvider)
                .put(SearchFragment.class, (Provider) searchFragmentBuilderProvider)
                .put(ArticleDetailFragmentX.class, (Provider) articleDetailFragmentXBuilderProvider)
                .put(MineFragment.class, (Provider) mineFragmentBuilderProvider)
                .put(HybridFragmentX.class, (Provider) hybridFragmentXBuilderProvider)
                .put(SettingFragment.class, (Provider) settingFragmentBuilderProvider)
                .put(UserInfoFragment.class, (Provider) userInfoFragmentBuilderProvider)
                .put(ModifyPwdFragment.class, (Provider) modifyPwdFragmentBuilderProvider)
                .put(ResetPwdFragment.class, (Provider) resetPwdFragmentBuilderProvider)
                .put(BindPhoneFragment.class, (Provider) bindPhoneFragmentBuilderProvider)
                .put(MyFavoriteFragment.class, (Provider) myFavoriteFragmentBuilderProvider)
                .put(HistoryBrowseFragment.class, (Provider) historyBrowseFragmentBuilderProvider)
                .put(CropFragment.class, (Provider) cropFragmentBuilderProvider)
                .put(PopupDialog.class, (Provider) popupDialogBuilderProvider)
                .put(ReadTaskActivity.class, (Provider) readTaskActivityBuilderProvider)
                .put(ReadTaskFragment.class, (Provider) readTaskFragmentBuilderProvider)
                .put(ReadDetailActivity.class, (Provider) readDetailActivityBuilderProvider)
                .put(ReadDetailFragment.class, (Provider) readDetailFragmentBuilderProvider)
                .put(HongBaoGroupActivity.class, (Provider) hongBaoGroupActivityBuilderProvider)
                .put(HongBaoGroupFragment.class, (Provider) hongBaoGroupFragmentBuilderProvider)
                .put(HongBaoListActivity.class, (Provider) hongBaoListActivityBuilderProvider)
                .put(HongBaoListFragment.class, (Provider) hongBaoListFragmentBuilderProvider)
                .put(ResultDialog.class, (Provider) resultDialogBuilderProvider)
                .put(MorningAwardActivity.class, (Provider) morningAwardActivityBuilderProvider)
                .put(MorningAwardRecordDialog.class, (Provider) morningAwardRecordDialogBuilderProvider)
                .put(HLLayerActivity.class, (Provider) hlLayerActivityBuilderProvider)
                .build();
    }

    /**
     * Wraps a fresh activityInjectorMap() in a dispatching injector, called once per
     * inject(HeadlineApp). An activity whose exact class is a key gets a new subcomponent through
     * its builder provider, and that subcomponent's inject runs on it.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
    }

    /**
     * Dispatching injector over an empty map, so no service class has a factory and any service
     * lookup through it finds none.
     */
    private DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * Calls the module's OAuthView provider with the HTTP client, cache, a handler from a direct
     * module call, and the event bus. Nothing is kept, so MainActivity, OAuthFragment,
     * UserInfoFragment and the three hybrid fragments each get the result of a separate module
     * call.
     */
    private OAuthView oAuthCtrler() {
        return AppModuleOAuthViewFactory.provideFromModule(appModule, netModelProvider.get(), hlCacheProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), msgBusProvider.get());
    }

    /**
     * UserView presenter for MainFragment and MainActivity, made from the HTTP client, event bus,
     * cache and a handler. Each call reaches the module again.
     */
    private UserView mainCtrler() {
        return AppModuleUserViewFactory.provideFromModule(appModule, netModelProvider.get(), msgBusProvider.get(), hlCacheProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule));
    }

    /**
     * CouponView presenter for the base-fragment field that every fragment subcomponent sets
     * first. The hybrid fragments call this twice, for the base field and for their own, so the
     * two fields come from separate module calls; they hold the same object only if the module
     * returns a shared one.
     */
    private CouponView activityCtrler() {
        return AppModuleCouponViewFactory.provideCouponViewFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), hlCacheProvider.get(), msgBusProvider.get());
    }

    /**
     * FeedView presenter, and the only provision method besides morningAwardCtrler that takes
     * storageProvider. HLLayerActivity, MineFragment, MainFragment (as its tab presenter) and the
     * three hybrid fragments receive it.
     */
    private FeedView mineCtrler() {
        return AppModuleFeedViewFactory.proxyProvideFeedView(appModule, netModelProvider.get(), msgBusProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), hlCacheProvider.get(), storageProvider.get());
    }

    /**
     * ReplyView presenter that MobileLoginFragment and RegisterFragment both take as their login
     * presenter.
     */
    private ReplyView mobileLoginCtrler() {
        return AppModuleReplyViewFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), hlCacheProvider.get(), msgBusProvider.get());
    }

    /**
     * FeedbackView presenter, given only to RegisterFragment as its register presenter.
     */
    private FeedbackView registerCtrler() {
        return AppModuleFeedbackViewFactory.proxyProvideFeedbackView(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), hlCacheProvider.get(), msgBusProvider.get());
    }

    /**
     * MorningAwardView presenter and the most widely used provision method, with eleven call sites
     * across activities, dialogs and fragments. It passes the same inputs as socialCtrlerFactory
     * but calls the module directly each time.
     */
    private MorningAwardView socialCtrler() {
        return AppModuleMorningAwardViewFactory.proxyProvideMorningAwardView(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), hlCacheProvider.get());
    }

    /**
     * ArticleListView presenter for ArticleListFragment only. Its first call forces
     * databaseProvider and then taskQueueProvider into existence, because the task queue is built
     * on the database.
     */
    private ArticleListView articleChannelCtrler() {
        return AppModuleArticleListViewFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), taskQueueProvider.get());
    }

    /**
     * CommentView presenter, injected into ArticleFragment as its channel presenter.
     */
    private CommentView articleFragmentCtrler() {
        return AppModuleCommentViewFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), hlCacheProvider.get());
    }

    /**
     * NoticeView presenter backed by the database singleton; SearchFragment is its only recipient.
     */
    private NoticeView searchCtrler() {
        return AppModuleNoticeViewFactory.proxyProvideNoticeView(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), databaseProvider.get());
    }

    /**
     * PaymentView presenter built from just the HTTP client and a handler. Only the three hybrid
     * fragments take it, as their comment controller.
     */
    private PaymentView commentCtrler() {
        return AppModulePaymentViewFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule));
    }

    /**
     * AvatarView presenter, made from the HTTP client, cache, a handler and the event bus, for
     * UserInfoFragment and the three hybrid fragments.
     */
    private AvatarView userInfoCtrler() {
        return AppModuleAvatarViewFactory.proxyProvideAvatarView(appModule, netModelProvider.get(), hlCacheProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), msgBusProvider.get());
    }

    /**
     * ArticleView presenter. The hybrid fragments take it as their detail controller, and
     * ArticleDetailFragmentX calls it a second time for its own article detail field.
     */
    private ArticleView detailCtrler() {
        return AppModuleArticleViewFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), hlCacheProvider.get(), msgBusProvider.get());
    }

    /**
     * MessageView presenter, and the only provision method that reads configProvider.
     * HistoryBrowseFragment, MyFavoriteFragment and ArticleDetailFragmentX receive it.
     */
    private MessageView operateCtrler() {
        return AppModuleMessageViewFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), hlCacheProvider.get(), configProvider.get());
    }

    /**
     * RewardView presenter, built from the HTTP client and a handler, given to SettingFragment as
     * its loading helper.
     */
    private RewardView settingCtrler() {
        return AppModuleRewardViewFactory.proxyProvideRewardView(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule));
    }

    /**
     * FollowView presenter, used only by ModifyPwdFragment as its modify-password presenter.
     */
    private FollowView passwordCtrler() {
        return AppModuleFollowViewFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), hlCacheProvider.get(), msgBusProvider.get());
    }

    /**
     * ProfileView presenter, used only by ResetPwdFragment as its reset presenter.
     */
    private ProfileView resetPwdCtrler() {
        return AppModuleProfileViewFactory.proxyProvideProfileView(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule));
    }

    /**
     * OrderView presenter, used only by BindPhoneFragment as its bind-phone presenter.
     */
    private OrderView bindPhoneCtrler() {
        return AppModuleOrderViewFactory.provideFromModule(appModule, netModelProvider.get(), hlCacheProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), msgBusProvider.get());
    }

    /**
     * ShareView presenter backed by the database, given to MyFavoriteFragment as its favorite
     * presenter.
     */
    private ShareView myFavoriteCtrler() {
        return AppModuleShareViewFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), databaseProvider.get());
    }

    /**
     * SearchView presenter backed by the database, given to HistoryBrowseFragment as its data
     * presenter.
     */
    private SearchView historyCtrler() {
        return AppModuleSearchViewFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule), databaseProvider.get());
    }

    /**
     * ReadTaskFragment's presenter, from the HTTP client and a handler.
     */
    private ReadTaskContact.Presenter readTaskCtrler() {
        return AppModuleReadTaskPresenterFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule));
    }

    /**
     * ReadDetailFragment's presenter, built the same way from the HTTP client and a handler.
     */
    private ReadDetailContact.Presenter readDetailCtrler() {
        return AppModuleReadDetailPresenterFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule));
    }

    /**
     * HongBaoGroupFragment's presenter, from the HTTP client and a handler.
     */
    private HongBaoGroupContact.Presenter hongBaoGroupCtrler() {
        return AppModuleHongBaoGroupPresenterFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule));
    }

    /**
     * HongBaoListFragment's presenter, from the HTTP client and a handler.
     */
    private HongBaoListContact.Presenter hongBaoListCtrler() {
        return AppModuleHongBaoListPresenterFactory.provideFromModule(appModule, netModelProvider.get(), AppModuleHandlerFactory.provideFromModule(appModule));
    }

    /**
     * AwardRequester for MorningAwardActivity. Unlike the other provision methods it takes no
     * handler, only the HTTP client and the second key-value store.
     */
    private AwardRequester morningAwardCtrler() {
        return AppModuleAwardRequesterFactory.provideFromModule(appModule, netModelProvider.get(), storageProvider.get());
    }

    /**
     * Runs once from the constructor, in two phases. First come the 44 builder providers, which
     * capture only the enclosing instance and so can be made in any order. Then come the shared
     * services, whose order matters: each create call receives provider fields that must already
     * be assigned, and a field read before its assignment would be passed on as null.
     */
    private void initialize(final Builder builder) {
        // Each anonymous provider returns a new builder per get(), so every injected activity,
        // fragment or dialog gets its own subcomponent; none of these providers is memoized.
        this.splashActivityBuilderProvider = new Provider<SplashActivityInjectorModule.SplashActivitySubcomponent.Builder>() {
            @Override
            public SplashActivityInjectorModule.SplashActivitySubcomponent.Builder get() {
                return new SplashActivitySubcomponentBuilder();
            }
        };
        this.routerActivityBuilderProvider = new Provider<RouterActivityInjectorModule.RouterActivitySubcomponent.Builder>() {
            @Override
            public RouterActivityInjectorModule.RouterActivitySubcomponent.Builder get() {
                return new RouterActivitySubcomponentBuilder();
            }
        };
        this.baseActivityBuilderProvider = new Provider<BaseActivityInjectorModule.BaseActivitySubcomponent.Builder>() {
            @Override
            public BaseActivityInjectorModule.BaseActivitySubcomponent.Builder get() {
                return new BaseActivitySubcomponentBuilder();
            }
        };
        this.oAuthActivityBuilderProvider = new Provider<OAuthActivityInjectorModule.OAuthActivitySubcomponent.Builder>() {
            @Override
            public OAuthActivityInjectorModule.OAuthActivitySubcomponent.Builder get() {
                return new OAuthActivitySubcomponentBuilder();
            }
        };
        this.articleSearchActivityBuilderProvider = new Provider<ArticleSearchActivityInjectorModule.ArticleSearchActivitySubcomponent.Builder>() {
            @Override
            public ArticleSearchActivityInjectorModule.ArticleSearchActivitySubcomponent.Builder get() {
                return new ArticleSearchActivitySubcomponentBuilder();
            }
        };
        this.mainActivityBuilderProvider = new Provider<MainActivityInjectorModule.MainActivitySubcomponent.Builder>() {
            @Override
            public MainActivityInjectorModule.MainActivitySubcomponent.Builder get() {
                return new MainActivitySubcomponentBuilder();
            }
        };
        this.hybridActivityBuilderProvider = new Provider<HybridActivityInjectorModule.HybridActivitySubcomponent.Builder>() {
            @Override
            public HybridActivityInjectorModule.HybridActivitySubcomponent.Builder get() {
                return new HybridActivitySubcomponentBuilder();
            }
        };
        this.profileActivityBuilderProvider = new Provider<ProfileActivityInjectorModule.ProfileActivitySubcomponent.Builder>() {
            @Override
            public ProfileActivityInjectorModule.ProfileActivitySubcomponent.Builder get() {
                return new ProfileActivitySubcomponentBuilder();
            }
        };
        this.bindPhoneActivityBuilderProvider = new Provider<BindPhoneActivityInjectorModule.BindPhoneActivitySubcomponent.Builder>() {
            @Override
            public BindPhoneActivityInjectorModule.BindPhoneActivitySubcomponent.Builder get() {
                return new BindPhoneActivitySubcomponentBuilder();
            }
        };
        this.articleDetailActivityBuilderProvider = new Provider<ArticleDetailActivityInjectorModule.ArticleDetailActivitySubcomponent.Builder>() {
            @Override
            public ArticleDetailActivityInjectorModule.ArticleDetailActivitySubcomponent.Builder get() {
                return new ArticleDetailActivitySubcomponentBuilder();
            }
        };
        this.baseFragmentBuilderProvider = new Provider<BaseFragmentInjectorModule.BaseFragmentSubcomponent.Builder>() {
            @Override
            public BaseFragmentInjectorModule.BaseFragmentSubcomponent.Builder get() {
                return new BaseFragmentSubcomponentBuilder();
            }
        };
        this.splashFragmentBuilderProvider = new Provider<SplashFragmentInjectorModule.SplashFragmentSubcomponent.Builder>() {
            @Override
            public SplashFragmentInjectorModule.SplashFragmentSubcomponent.Builder get() {
                return new SplashFragmentSubcomponentBuilder();
            }
        };
        this.mainFragmentBuilderProvider = new Provider<MainFragmentInjectorModule.MainFragmentSubcomponent.Builder>() {
            @Override
            public MainFragmentInjectorModule.MainFragmentSubcomponent.Builder get() {
                return new MainFragmentSubcomponentBuilder();
            }
        };
        this.mobileLoginFragmentBuilderProvider = new Provider<MobileLoginFragmentInjectorModule.MobileLoginFragmentSubcomponent.Builder>() {
            @Override
            public MobileLoginFragmentInjectorModule.MobileLoginFragmentSubcomponent.Builder get() {
                return new MobileLoginFragmentSubcomponentBuilder();
            }
        };
        this.registerFragmentBuilderProvider = new Provider<RegisterFragmentInjectorModule.RegisterFragmentSubcomponent.Builder>() {
            @Override
            public RegisterFragmentInjectorModule.RegisterFragmentSubcomponent.Builder get() {
                return new RegisterFragmentSubcomponentBuilder();
            }
        };
        // Registered under ArticleListFragment in activityInjectorMap(). The builder it returns
        // seeds and injects ArticleListFragment instances.
        this.commonFragmentBuilderProvider = new Provider<CommonFragmentInjectorModule.CommonFragmentSubcomponent.Builder>() {
            @Override
            public CommonFragmentInjectorModule.CommonFragmentSubcomponent.Builder get() {
                return new CommonFragmentSubcomponentBuilder();
            }
        };
        this.oAuthFragmentBuilderProvider = new Provider<OAuthFragmentInjectorModule.OAuthFragmentSubcomponent.Builder>() {
            @Override
            public OAuthFragmentInjectorModule.OAuthFragmentSubcomponent.Builder get() {
                return new OAuthFragmentSubcomponentBuilder();
            }
        };
        this.articleFragmentBuilderProvider = new Provider<ArticleFragmentInjectorModule.ArticleFragmentSubcomponent.Builder>() {
            @Override
            public ArticleFragmentInjectorModule.ArticleFragmentSubcomponent.Builder get() {
                return new ArticleFragmentSubcomponentBuilder();
            }
        };
        this.articleChannelsDialogBuilderProvider = new Provider<ArticleChannelsDialogInjectorModule.ArticleChannelsDialogSubcomponent.Builder>() {
            @Override
            public ArticleChannelsDialogInjectorModule.ArticleChannelsDialogSubcomponent.Builder get() {
                return new ArticleChannelsDialogSubcomponentBuilder();
            }
        };
        this.searchFragmentBuilderProvider = new Provider<SearchFragmentInjectorModule.SearchFragmentSubcomponent.Builder>() {
            @Override
            public SearchFragmentInjectorModule.SearchFragmentSubcomponent.Builder get() {
                return new SearchFragmentSubcomponentBuilder();
            }
        };
        this.articleDetailFragmentXBuilderProvider = new Provider<ArticleDetailFragmentXInjectorModule.ArticleDetailFragmentXSubcomponent.Builder>() {
            @Override
            public ArticleDetailFragmentXInjectorModule.ArticleDetailFragmentXSubcomponent.Builder get() {
                return new ArticleDetailFragmentXSubcomponentBuilder();
            }
        };
        this.mineFragmentBuilderProvider = new Provider<MineFragmentInjectorModule.MineFragmentSubcomponent.Builder>() {
            @Override
            public MineFragmentInjectorModule.MineFragmentSubcomponent.Builder get() {
                return new MineFragmentSubcomponentBuilder();
            }
        };
        this.hybridFragmentXBuilderProvider = new Provider<HybridFragmentXInjectorModule.HybridFragmentXSubcomponent.Builder>() {
            @Override
            public HybridFragmentXInjectorModule.HybridFragmentXSubcomponent.Builder get() {
                return new HybridFragmentXSubcomponentBuilder();
            }
        };
        this.settingFragmentBuilderProvider = new Provider<SettingFragmentInjectorModule.SettingFragmentSubcomponent.Builder>() {
            @Override
            public SettingFragmentInjectorModule.SettingFragmentSubcomponent.Builder get() {
                return new SettingFragmentSubcomponentBuilder();
            }
        };
        this.userInfoFragmentBuilderProvider = new Provider<UserInfoFragmentInjectorModule.UserInfoFragmentSubcomponent.Builder>() {
            @Override
            public UserInfoFragmentInjectorModule.UserInfoFragmentSubcomponent.Builder get() {
                return new UserInfoFragmentSubcomponentBuilder();
            }
        };
        this.modifyPwdFragmentBuilderProvider = new Provider<ModifyPwdFragmentInjectorModule.ModifyPwdFragmentSubcomponent.Builder>() {
            @Override
            public ModifyPwdFragmentInjectorModule.ModifyPwdFragmentSubcomponent.Builder get() {
                return new ModifyPwdFragmentSubcomponentBuilder();
            }
        };
        this.resetPwdFragmentBuilderProvider = new Provider<ResetPwdFragmentInjectorModule.ResetPwdFragmentSubcomponent.Builder>() {
            @Override
            public ResetPwdFragmentInjectorModule.ResetPwdFragmentSubcomponent.Builder get() {
                return new ResetPwdFragmentSubcomponentBuilder();
            }
        };
        this.bindPhoneFragmentBuilderProvider = new Provider<BindPhoneFragmentInjectorModule.BindPhoneFragmentSubcomponent.Builder>() {
            @Override
            public BindPhoneFragmentInjectorModule.BindPhoneFragmentSubcomponent.Builder get() {
                return new BindPhoneFragmentSubcomponentBuilder();
            }
        };
        this.myFavoriteFragmentBuilderProvider = new Provider<MyFavoriteFragmentInjectorModule.MyFavoriteFragmentSubcomponent.Builder>() {
            @Override
            public MyFavoriteFragmentInjectorModule.MyFavoriteFragmentSubcomponent.Builder get() {
                return new MyFavoriteFragmentSubcomponentBuilder();
            }
        };
        this.historyBrowseFragmentBuilderProvider = new Provider<HistoryBrowseFragmentInjectorModule.HistoryBrowseFragmentSubcomponent.Builder>() {
            @Override
            public HistoryBrowseFragmentInjectorModule.HistoryBrowseFragmentSubcomponent.Builder get() {
                return new HistoryBrowseFragmentSubcomponentBuilder();
            }
        };
        this.cropFragmentBuilderProvider = new Provider<CropFragmentInjectorModule.CropFragmentSubcomponent.Builder>() {
            @Override
            public CropFragmentInjectorModule.CropFragmentSubcomponent.Builder get() {
                return new CropFragmentSubcomponentBuilder();
            }
        };
        this.popupDialogBuilderProvider = new Provider<PopupDialogInjectorModule.PopupDialogSubcomponent.Builder>() {
            @Override
            public PopupDialogInjectorModule.PopupDialogSubcomponent.Builder get() {
                return new PopupDialogSubcomponentBuilder();
            }
        };
        this.readTaskActivityBuilderProvider = new Provider<ReadTaskActivityInjectorModule.ReadTaskActivitySubcomponent.Builder>() {
            @Override
            public ReadTaskActivityInjectorModule.ReadTaskActivitySubcomponent.Builder get() {
                return new ReadTaskActivitySubcomponentBuilder();
            }
        };
        this.readTaskFragmentBuilderProvider = new Provider<ReadTaskFragmentInjectorModule.ReadTaskFragmentSubcomponent.Builder>() {
            @Override
            public ReadTaskFragmentInjectorModule.ReadTaskFragmentSubcomponent.Builder get() {
                return new ReadTaskFragmentSubcomponentBuilder();
            }
        };
        this.readDetailActivityBuilderProvider = new Provider<ReadDetailActivityInjectorModule.ReadDetailActivitySubcomponent.Builder>() {
            @Override
            public ReadDetailActivityInjectorModule.ReadDetailActivitySubcomponent.Builder get() {
                return new ReadDetailActivitySubcomponentBuilder();
            }
        };
        this.readDetailFragmentBuilderProvider = new Provider<ReadDetailFragmentInjectorModule.ReadDetailFragmentSubcomponent.Builder>() {
            @Override
            public ReadDetailFragmentInjectorModule.ReadDetailFragmentSubcomponent.Builder get() {
                return new ReadDetailFragmentSubcomponentBuilder();
            }
        };
        this.hongBaoGroupActivityBuilderProvider = new Provider<HongBaoGroupActivityInjectorModule.HongBaoGroupActivitySubcomponent.Builder>() {
            @Override
            public HongBaoGroupActivityInjectorModule.HongBaoGroupActivitySubcomponent.Builder get() {
                return new HongBaoGroupActivitySubcomponentBuilder();
            }
        };
        this.hongBaoGroupFragmentBuilderProvider = new Provider<HongBaoGroupFragmentInjectorModule.HongBaoGroupFragmentSubcomponent.Builder>() {
            @Override
            public HongBaoGroupFragmentInjectorModule.HongBaoGroupFragmentSubcomponent.Builder get() {
                return new HongBaoGroupFragmentSubcomponentBuilder();
            }
        };
        this.hongBaoListActivityBuilderProvider = new Provider<HongBaoListActivityInjectorModule.HongBaoListActivitySubcomponent.Builder>() {
            @Override
            public HongBaoListActivityInjectorModule.HongBaoListActivitySubcomponent.Builder get() {
                return new HongBaoListActivitySubcomponentBuilder();
            }
        };
        this.hongBaoListFragmentBuilderProvider = new Provider<HongBaoListFragmentInjectorModule.HongBaoListFragmentSubcomponent.Builder>() {
            @Override
            public HongBaoListFragmentInjectorModule.HongBaoListFragmentSubcomponent.Builder get() {
                return new HongBaoListFragmentSubcomponentBuilder();
            }
        };
        this.resultDialogBuilderProvider = new Provider<ResultDialogInjectorModule.ResultDialogSubcomponent.Builder>() {
            @Override
            public ResultDialogInjectorModule.ResultDialogSubcomponent.Builder get() {
                return new ResultDialogSubcomponentBuilder();
            }
        };
        this.morningAwardActivityBuilderProvider = new Provider<MorningAwardActivityInjectorModule.MorningAwardActivitySubcomponent.Builder>() {
            @Override
            public MorningAwardActivityInjectorModule.MorningAwardActivitySubcomponent.Builder get() {
                return new MorningAwardActivitySubcomponentBuilder();
            }
        };
        this.morningAwardRecordDialogBuilderProvider = new Provider<MorningAwardRecordDialogInjectorModule.MorningAwardRecordDialogSubcomponent.Builder>() {
            @Override
            public MorningAwardRecordDialogInjectorModule.MorningAwardRecordDialogSubcomponent.Builder get() {
                return new MorningAwardRecordDialogSubcomponentBuilder();
            }
        };
        this.hlLayerActivityBuilderProvider = new Provider<HLLayerActivityInjectorModule.HLLayerActivitySubcomponent.Builder>() {
            @Override
            public HLLayerActivityInjectorModule.HLLayerActivitySubcomponent.Builder get() {
                return new HLLayerActivitySubcomponentBuilder();
            }
        };
        // From here the order follows the dependency graph. Context and the two key-value stores
        // come early because later providers take them as arguments.
        this.contextProvider = DoubleCheck.provider(AppModuleContextFactory.create(builder.appModule));
        this.sharedPreferencesStoreProvider = DoubleCheck.provider(AppModuleSharedPreferencesStoreFactory.create(builder.appModule));
        // Takes sharedPreferencesStoreProvider, assigned on the line above.
        this.deviceIdProviderProvider = DoubleCheck.provider(AppModuleDeviceIdProviderFactory.create(builder.appModule, sharedPreferencesStoreProvider));
        this.msgBusProvider = DoubleCheck.provider(AppModuleEventBusFactory.create(builder.appModule));
        this.storageProvider = DoubleCheck.provider(AppModuleStorageFactory.create(builder.appModule));
        // The cache takes storageProvider, so storage must already be assigned.
        this.hlCacheProvider = DoubleCheck.provider(AppModuleAppCacheFactory.create(builder.appModule, storageProvider));
        // The HTTP client takes four earlier providers. Moving this line above any of them would
        // pass a null provider into create, and the failure would only show when get() is first
        // called.
        this.netModelProvider = DoubleCheck.provider(AppModuleNetModelFactory.create(builder.appModule, contextProvider, deviceIdProviderProvider, msgBusProvider, hlCacheProvider));
        this.imageLoaderProvider = DoubleCheck.provider(AppModuleImageLoaderFactory.create(builder.appModule));
        // Left unwrapped, so each get() on this factory reaches the module again instead of
        // reusing a first result.
        this.lHandler = AppModuleHandlerFactory.create(builder.appModule);
        this.activityStackProvider = DoubleCheck.provider(AppModuleActivityStackFactory.create(builder.appModule));
        // The router needs the cache, the activity stack and the event bus, all assigned above.
        this.hlRouterProvider = DoubleCheck.provider(AppModuleAppRouterFactory.create(builder.appModule, hlCacheProvider, activityStackProvider, msgBusProvider));
        // Unscoped presenter factory built from the HTTP client, the handler factory and the
        // cache; only the action manager line below uses it.
        this.socialCtrlerFactory = AppModuleMorningAwardViewFactory.create(builder.appModule, netModelProvider, lHandler, hlCacheProvider);
        // Config reads the same key-value store that the device id provider uses.
        this.configProvider = DoubleCheck.provider(AppModuleConfigFactory.create(builder.appModule, sharedPreferencesStoreProvider));
        // The share helper needs config and the router, both assigned just above.
        this.shareUtilsProvider = DoubleCheck.provider(AppModuleShareHelperFactory.create(builder.appModule, hlCacheProvider, configProvider, msgBusProvider, hlRouterProvider));
        // The action manager has the widest input list, seven providers, which is why it comes
        // after the image loader, handler factory, event bus, HTTP client, router, social factory
        // and share helper.
        this.actionManagerProvider = DoubleCheck.provider(AppModuleActionManagerFactory.create(builder.appModule, imageLoaderProvider, lHandler, msgBusProvider, netModelProvider, hlRouterProvider, socialCtrlerFactory, shareUtilsProvider));
        this.pushManagerProvider = DoubleCheck.provider(AppModulePushManagerFactory.create(builder.appModule));
        // The launch reporter reuses the device id, cache and first key-value store providers.
        this.launchReporterProvider = DoubleCheck.provider(AppModuleLaunchReporterFactory.create(builder.appModule, deviceIdProviderProvider, hlCacheProvider, sharedPreferencesStoreProvider));
        // No create call above needs this field because they all read builder.appModule. It must
        // be set before any injection, and that holds because injection can only start once the
        // constructor returns.
        this.appModule = builder.appModule;
        // Update checker built from the context and the cache. Its factory takes the module like
        // the others.
        this.updateCheckerProvider = DoubleCheck.provider(ProvidesUpdateCheckerFactory.create(builder.appModule, contextProvider, hlCacheProvider));
        // Init data manager built from the HTTP client and the cache. SplashFragment and
        // MainActivity receive the same instance.
        this.initDataManagerProvider = DoubleCheck.provider(AppModuleInitDataManagerFactory.create(builder.appModule, netModelProvider, hlCacheProvider));
        this.databaseProvider = DoubleCheck.provider(AppModuleDatabaseFactory.create(builder.appModule));
        // The task queue takes the database provider, so it must follow the line above.
        this.taskQueueProvider = DoubleCheck.provider(AppModuleTaskQueueFactory.create(builder.appModule, databaseProvider));
    }

    /**
     * Single public injection point for the application object. It delegates and ignores the
     * returned instance.
     */
    @Override
    public void inject(HeadlineApp headlineApp) {
        injectHeadlineApp(headlineApp);
    }

    /**
     * Sets six fields in order. The first netModelProvider.get() can create context, both
     * key-value stores, device id, event bus and cache. actionManagerProvider.get() then reuses
     * those and adds the image loader, activity stack, router, config and share helper. The later
     * cache and event bus gets return objects that already exist.
     */
    private HeadlineApp injectHeadlineApp(HeadlineApp instance) {
        // A new dispatching injector over the 44-entry map. Activities are injected through it,
        // not through this component directly.
        HeadlineAppInjector.setActivityInjector(instance, activityInjector());
        HeadlineAppInjector.setServiceInjector(instance, serviceInjector());
        // The stats client field receives the same HTTP client singleton the rest of the graph
        // uses.
        HeadlineAppInjector.setStatsClient(instance, netModelProvider.get());
        HeadlineAppInjector.setActionManager(instance, actionManagerProvider.get());
        HeadlineAppInjector.setAppCache(instance, hlCacheProvider.get());
        HeadlineAppInjector.setEventBus(instance, msgBusProvider.get());
        return instance;
    }

    /**
     * Holds the single required module until build(). build() does not clear appModule, so one
     * builder can make several components, each with its own set of singletons.
     */
    public static final class Builder {

        private AppModule appModule;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException naming AppModule when appModule(...) was never called.
         * Otherwise the constructor runs initialize with this builder.
         */
        public HeadlineAppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null, so a null module fails
         * here rather than at build().
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Only null-checks its argument and does not store it, so a LegacyModule passed here has
         * no effect on the graph.
         */
        @Deprecated
        public Builder legacyModule(LegacyModule legacyModule) {
            Preconditions.checkNotNull(legacyModule);
            return this;
        }
    }

    /**
     * Subcomponent for HLLayerActivity. Its constructor keeps nothing from the builder, so the
     * seed instance only satisfies build()'s null check; fields are written onto whatever instance
     * inject receives.
     */
    private final class HLLayerActivitySubcomponentImpl implements HLLayerActivityInjectorModule.HLLayerActivitySubcomponent {

        private HLLayerActivitySubcomponentImpl(HLLayerActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(HLLayerActivity instance) {
            injectHLLayerActivity(instance);
        }

        /**
         * Unlike the other activities, it sets no fragment injector and no base-activity fields.
         * It receives nine dependencies: two fresh presenters, socialCtrler() and mineCtrler(),
         * and seven singletons.
         */
        private HLLayerActivity injectHLLayerActivity(HLLayerActivity instance) {
            HLLayerActivity_MembersInjector.injectMHLCache(instance, hlCacheProvider.get());
            HLLayerActivity_MembersInjector.injectMHLRouter(instance, hlRouterProvider.get());
            HLLayerActivity_MembersInjector.injectMActivityStack(instance, activityStackProvider.get());
            HLLayerActivity_MembersInjector.injectMNetModel(instance, netModelProvider.get());
            HLLayerActivity_MembersInjector.injectMSocialCtrler(instance, socialCtrler());
            HLLayerActivity_MembersInjector.injectMActionManager(instance, actionManagerProvider.get());
            HLLayerActivity_MembersInjector.injectMMsgBus(instance, msgBusProvider.get());
            HLLayerActivity_MembersInjector.injectMShareUtils(instance, shareUtilsProvider.get());
            HLLayerActivity_MembersInjector.injectMMineCtrler(instance, mineCtrler());
            return instance;
        }
    }

    /**
     * Builder for HLLayerActivitySubcomponentImpl. dagger.android's AndroidInjector.Builder calls
     * seedInstance and then build when it creates the injector for an instance.
     */
    private final class HLLayerActivitySubcomponentBuilder extends HLLayerActivityInjectorModule.HLLayerActivitySubcomponent.Builder {

        private HLLayerActivity seedInstance;

        @Override
        public HLLayerActivityInjectorModule.HLLayerActivitySubcomponent build() {
            // A build() without an earlier seedInstance call fails here, naming the missing class.
            if (seedInstance == null) {
                throw new IllegalStateException(HLLayerActivity.class.getCanonicalName() + " must be set");
            }
            return new HLLayerActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HLLayerActivity instance) {
            // A null seed is rejected at once with NullPointerException, so the null check in
            // build() is reached only when seedInstance was never called.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Its inject method is empty, so a MorningAwardRecordDialog passes through the injector with
     * no fields set. The map entry still lets the lookup for this class succeed.
     */
    private final class MorningAwardRecordDialogSubcomponentImpl implements MorningAwardRecordDialogInjectorModule.MorningAwardRecordDialogSubcomponent {

        private MorningAwardRecordDialogSubcomponentImpl(MorningAwardRecordDialogSubcomponentBuilder builder) {
        }

        @Override
        public void inject(MorningAwardRecordDialog instance) {
        }
    }

    /**
     * Still requires a non-null seed, even though the subcomponent it builds writes nothing.
     */
    private final class MorningAwardRecordDialogSubcomponentBuilder extends MorningAwardRecordDialogInjectorModule.MorningAwardRecordDialogSubcomponent.Builder {

        private MorningAwardRecordDialog seedInstance;

        @Override
        public MorningAwardRecordDialogInjectorModule.MorningAwardRecordDialogSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MorningAwardRecordDialog.class.getCanonicalName() + " must be set");
            }
            return new MorningAwardRecordDialogSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MorningAwardRecordDialog instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for MorningAwardActivity. It keeps no state, and each injection builds its own
     * fragment injector.
     */
    private final class MorningAwardActivitySubcomponentImpl implements MorningAwardActivityInjectorModule.MorningAwardActivitySubcomponent {

        private MorningAwardActivitySubcomponentImpl(MorningAwardActivitySubcomponentBuilder builder) {
        }

        /**
         * Builds a dispatching injector from activityInjectorMap(), the same 44-entry map the
         * application uses, so fragments and dialogs registered there resolve through this
         * activity. A new map is built on each call.
         */
        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(MorningAwardActivity instance) {
            injectMorningAwardActivity(instance);
        }

        /**
         * Sets the base-activity fields first (fragment injector, activity stack), then five of
         * its own. The presenter comes from morningAwardCtrler(), which uses the HTTP client and
         * the second key-value store.
         */
        private MorningAwardActivity injectMorningAwardActivity(MorningAwardActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            MorningAwardActivityInjector.injectPresenter(instance, morningAwardCtrler());
            // The account manager field receives the cache singleton; the navigator receives the
            // router and the share handler receives the share helper.
            MorningAwardActivityInjector.injectAccountManager(instance, hlCacheProvider.get());
            MorningAwardActivityInjector.injectNavigator(instance, hlRouterProvider.get());
            MorningAwardActivityInjector.injectSharePresenter(instance, socialCtrler());
            MorningAwardActivityInjector.injectShareHandler(instance, shareUtilsProvider.get());
            return instance;
        }
    }

    /**
     * Builder for the morning award activity; it follows the same seed-then-build contract as the
     * other builders.
     */
    private final class MorningAwardActivitySubcomponentBuilder extends MorningAwardActivityInjectorModule.MorningAwardActivitySubcomponent.Builder {

        private MorningAwardActivity seedInstance;

        @Override
        public MorningAwardActivityInjectorModule.MorningAwardActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MorningAwardActivity.class.getCanonicalName() + " must be set");
            }
            return new MorningAwardActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MorningAwardActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Dialog subcomponent that sets five fields directly, with no base-class injector calls before
     * them.
     */
    private final class ResultDialogSubcomponentImpl implements ResultDialogInjectorModule.ResultDialogSubcomponent {

        private ResultDialogSubcomponentImpl(ResultDialogSubcomponentBuilder builder) {
        }

        @Override
        public void inject(ResultDialog instance) {
            injectResultDialog(instance);
        }

        /**
         * The handler comes from a direct module call, not from the lHandler field. Router, cache
         * and share helper are singletons, and the share presenter is a new socialCtrler() result.
         */
        private ResultDialog injectResultDialog(ResultDialog instance) {
            ResultDialogMembersInjector.setSharePresenter(instance, socialCtrler());
            ResultDialogMembersInjector.setHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            ResultDialogMembersInjector.setAppCache(instance, hlCacheProvider.get());
            ResultDialogMembersInjector.setRouter(instance, hlRouterProvider.get());
            ResultDialogMembersInjector.setShareHelper(instance, shareUtilsProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ResultDialog. build() throws IllegalStateException if no dialog was seeded.
     */
    private final class ResultDialogSubcomponentBuilder extends ResultDialogInjectorModule.ResultDialogSubcomponent.Builder {

        private ResultDialog seedInstance;

        @Override
        public ResultDialogInjectorModule.ResultDialogSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ResultDialog.class.getCanonicalName() + " must be set");
            }
            return new ResultDialogSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ResultDialog instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for HongBaoListFragment. It sets the six base-fragment fields and then the
     * list-specific ones.
     */
    private final class HongBaoListFragmentSubcomponentImpl implements HongBaoListFragmentInjectorModule.HongBaoListFragmentSubcomponent {

        private HongBaoListFragmentSubcomponentImpl(HongBaoListFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(HongBaoListFragment instance) {
            injectHongBaoListFragment(instance);
        }

        /**
         * Six base-fragment fields come first, then four of its own. Router and cache are each set
         * twice, once per injector, and both calls pass the same singletons.
         */
        private HongBaoListFragment injectHongBaoListFragment(HongBaoListFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            // The handler comes from a new module call on each injection, separate from any
            // handler another target holds.
            HongBaoListFragmentMembersInjector.setLHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            HongBaoListFragmentMembersInjector.setPresenter(instance, hongBaoListCtrler());
            HongBaoListFragmentMembersInjector.setHlRouter(instance, hlRouterProvider.get());
            HongBaoListFragmentMembersInjector.setHlCache(instance, hlCacheProvider.get());
            return instance;
        }
    }

    /**
     * Builder for HongBaoListFragment, registered in activityInjectorMap() through
     * hongBaoListFragmentBuilderProvider.
     */
    private final class HongBaoListFragmentSubcomponentBuilder extends HongBaoListFragmentInjectorModule.HongBaoListFragmentSubcomponent.Builder {

        private HongBaoListFragment seedInstance;

        @Override
        public HongBaoListFragmentInjectorModule.HongBaoListFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HongBaoListFragment.class.getCanonicalName() + " must be set");
            }
            return new HongBaoListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HongBaoListFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Activity subcomponent that sets only the two base-activity fields: a fragment injector over
     * the shared map, and the activity stack.
     */
    private final class HongBaoListActivitySubcomponentImpl implements HongBaoListActivityInjectorModule.HongBaoListActivitySubcomponent {

        private HongBaoListActivitySubcomponentImpl(HongBaoListActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(HongBaoListActivity instance) {
            injectHongBaoListActivity(instance);
        }

        private HongBaoListActivity injectHongBaoListActivity(HongBaoListActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            return instance;
        }
    }

    /**
     * Builder for HongBaoListActivity; a missing seed makes build() throw.
     */
    private final class HongBaoListActivitySubcomponentBuilder extends HongBaoListActivityInjectorModule.HongBaoListActivitySubcomponent.Builder {

        private HongBaoListActivity seedInstance;

        @Override
        public HongBaoListActivityInjectorModule.HongBaoListActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HongBaoListActivity.class.getCanonicalName() + " must be set");
            }
            return new HongBaoListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HongBaoListActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for HongBaoGroupFragment. It adds only one field to the base-fragment set.
     */
    private final class HongBaoGroupFragmentSubcomponentImpl implements HongBaoGroupFragmentInjectorModule.HongBaoGroupFragmentSubcomponent {

        private HongBaoGroupFragmentSubcomponentImpl(HongBaoGroupFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(HongBaoGroupFragment instance) {
            injectHongBaoGroupFragment(instance);
        }

        /**
         * The presenter from hongBaoGroupCtrler() is the one field beyond the six base ones; the
         * module builds it from the HTTP client and a handler.
         */
        private HongBaoGroupFragment injectHongBaoGroupFragment(HongBaoGroupFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            HongBaoGroupFragmentMembersInjector.setPresenter(instance, hongBaoGroupCtrler());
            return instance;
        }
    }

    /**
     * Builder for HongBaoGroupFragment; the stored seed is never read after build().
     */
    private final class HongBaoGroupFragmentSubcomponentBuilder extends HongBaoGroupFragmentInjectorModule.HongBaoGroupFragmentSubcomponent.Builder {

        private HongBaoGroupFragment seedInstance;

        @Override
        public HongBaoGroupFragmentInjectorModule.HongBaoGroupFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HongBaoGroupFragment.class.getCanonicalName() + " must be set");
            }
            return new HongBaoGroupFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HongBaoGroupFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Activity subcomponent that sets only the base-activity pair: a fragment injector over the
     * shared map, and the activity stack singleton.
     */
    private final class HongBaoGroupActivitySubcomponentImpl implements HongBaoGroupActivityInjectorModule.HongBaoGroupActivitySubcomponent {

        private HongBaoGroupActivitySubcomponentImpl(HongBaoGroupActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(HongBaoGroupActivity instance) {
            injectHongBaoGroupActivity(instance);
        }

        private HongBaoGroupActivity injectHongBaoGroupActivity(HongBaoGroupActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            return instance;
        }
    }

    /**
     * Builder for HongBaoGroupActivity with the usual null checks on seed and build.
     */
    private final class HongBaoGroupActivitySubcomponentBuilder extends HongBaoGroupActivityInjectorModule.HongBaoGroupActivitySubcomponent.Builder {

        private HongBaoGroupActivity seedInstance;

        @Override
        public HongBaoGroupActivityInjectorModule.HongBaoGroupActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HongBaoGroupActivity.class.getCanonicalName() + " must be set");
            }
            return new HongBaoGroupActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HongBaoGroupActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for ReadDetailFragment. It runs the base-fragment, hybrid-fragment and
     * read-detail injectors on one instance.
     */
    private final class ReadDetailFragmentSubcomponentImpl implements ReadDetailFragmentInjectorModule.ReadDetailFragmentSubcomponent {

        private ReadDetailFragmentSubcomponentImpl(ReadDetailFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(ReadDetailFragment instance) {
            injectReadDetailFragment(instance);
        }

        /**
         * Fields are written in three groups in a fixed order: six base-fragment ones, fourteen
         * hybrid-fragment ones, then four of its own. Router and cache are each passed three
         * times, and two separate module calls make the two handlers.
         */
        private ReadDetailFragment injectReadDetailFragment(ReadDetailFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            HybridFragmentX_MembersInjector.injectMHLCache(instance, hlCacheProvider.get());
            HybridFragmentX_MembersInjector.injectMHLRouter(instance, hlRouterProvider.get());
            HybridFragmentX_MembersInjector.injectMMsgBus(instance, msgBusProvider.get());
            HybridFragmentX_MembersInjector.injectMLHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            HybridFragmentX_MembersInjector.injectMActivityStack(instance, activityStackProvider.get());
            HybridFragmentX_MembersInjector.injectMOAuthCtrler(instance, oAuthCtrler());
            // activityCtrler() runs a second time here, so this field and the base one come from
            // separate module calls.
            HybridFragmentX_MembersInjector.injectMActivityCtrler(instance, activityCtrler());
            HybridFragmentX_MembersInjector.injectMCommentCtrler(instance, commentCtrler());
            HybridFragmentX_MembersInjector.injectMNetModel(instance, netModelProvider.get());
            HybridFragmentX_MembersInjector.injectMSocialCtrler(instance, socialCtrler());
            HybridFragmentX_MembersInjector.injectMUserInfoCtrler(instance, userInfoCtrler());
            HybridFragmentX_MembersInjector.injectMMineCtrler(instance, mineCtrler());
            HybridFragmentX_MembersInjector.injectDetailCtrler(instance, detailCtrler());
            HybridFragmentX_MembersInjector.injectMConfig(instance, configProvider.get());
            // The presenter comes from readDetailCtrler(), built from the HTTP client and a
            // handler.
            ReadDetailFragment_MembersInjector.injectPresenter(instance, readDetailCtrler());
            ReadDetailFragment_MembersInjector.injectLHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            ReadDetailFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            ReadDetailFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ReadDetailFragment, registered through readDetailFragmentBuilderProvider.
     */
    private final class ReadDetailFragmentSubcomponentBuilder extends ReadDetailFragmentInjectorModule.ReadDetailFragmentSubcomponent.Builder {

        private ReadDetailFragment seedInstance;

        @Override
        public ReadDetailFragmentInjectorModule.ReadDetailFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ReadDetailFragment.class.getCanonicalName() + " must be set");
            }
            return new ReadDetailFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ReadDetailFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Activity subcomponent for ReadDetailActivity. Like the other plain activities, it only sets
     * the fragment injector and the activity stack.
     */
    private final class ReadDetailActivitySubcomponentImpl implements ReadDetailActivityInjectorModule.ReadDetailActivitySubcomponent {

        private ReadDetailActivitySubcomponentImpl(ReadDetailActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(ReadDetailActivity instance) {
            injectReadDetailActivity(instance);
        }

        private ReadDetailActivity injectReadDetailActivity(ReadDetailActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ReadDetailActivity; seedInstance throws on null and build() throws if it was
     * never called.
     */
    private final class ReadDetailActivitySubcomponentBuilder extends ReadDetailActivityInjectorModule.ReadDetailActivitySubcomponent.Builder {

        private ReadDetailActivity seedInstance;

        @Override
        public ReadDetailActivityInjectorModule.ReadDetailActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ReadDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new ReadDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ReadDetailActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for ReadTaskFragment. It sets the base-fragment fields and then four of its
     * own.
     */
    private final class ReadTaskFragmentSubcomponentImpl implements ReadTaskFragmentInjectorModule.ReadTaskFragmentSubcomponent {

        private ReadTaskFragmentSubcomponentImpl(ReadTaskFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(ReadTaskFragment instance) {
            injectReadTaskFragment(instance);
        }

        /**
         * Its own fields are the presenter from readTaskCtrler(), the router, the first key-value
         * store (the one behind config and the device id) and the cache. The router and cache are
         * the same singletons set in the base group.
         */
        private ReadTaskFragment injectReadTaskFragment(ReadTaskFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            ReadTaskFragment_MembersInjector.injectPresenter(instance, readTaskCtrler());
            ReadTaskFragment_MembersInjector.injectHlRouter(instance, hlRouterProvider.get());
            ReadTaskFragment_MembersInjector.injectKeyValueStore(instance, sharedPreferencesStoreProvider.get());
            ReadTaskFragment_MembersInjector.injectHlCache(instance, hlCacheProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ReadTaskFragment with the standard seed requirement.
     */
    private final class ReadTaskFragmentSubcomponentBuilder extends ReadTaskFragmentInjectorModule.ReadTaskFragmentSubcomponent.Builder {

        private ReadTaskFragment seedInstance;

        @Override
        public ReadTaskFragmentInjectorModule.ReadTaskFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ReadTaskFragment.class.getCanonicalName() + " must be set");
            }
            return new ReadTaskFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ReadTaskFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Activity subcomponent for ReadTaskActivity. It sets only the base-activity pair, and its
     * fragment injector is rebuilt from the shared map on each injection.
     */
    private final class ReadTaskActivitySubcomponentImpl implements ReadTaskActivityInjectorModule.ReadTaskActivitySubcomponent {

        private ReadTaskActivitySubcomponentImpl(ReadTaskActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(ReadTaskActivity instance) {
            injectReadTaskActivity(instance);
        }

        private ReadTaskActivity injectReadTaskActivity(ReadTaskActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ReadTaskActivity; build() fails with IllegalStateException when unseeded.
     */
    private final class ReadTaskActivitySubcomponentBuilder extends ReadTaskActivityInjectorModule.ReadTaskActivitySubcomponent.Builder {

        private ReadTaskActivity seedInstance;

        @Override
        public ReadTaskActivityInjectorModule.ReadTaskActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ReadTaskActivity.class.getCanonicalName() + " must be set");
            }
            return new ReadTaskActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ReadTaskActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Its inject method is empty, so a PopupDialog gets no fields from this component even though
     * its class is in the map.
     */
    private final class PopupDialogSubcomponentImpl implements PopupDialogInjectorModule.PopupDialogSubcomponent {

        private PopupDialogSubcomponentImpl(PopupDialogSubcomponentBuilder builder) {
        }

        @Override
        public void inject(PopupDialog instance) {
        }
    }

    /**
     * Builder for PopupDialog. It requires a seed like all the others, although injection writes
     * nothing.
     */
    private final class PopupDialogSubcomponentBuilder extends PopupDialogInjectorModule.PopupDialogSubcomponent.Builder {

        private PopupDialog seedInstance;

        @Override
        public PopupDialogInjectorModule.PopupDialogSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(PopupDialog.class.getCanonicalName() + " must be set");
            }
            return new PopupDialogSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PopupDialog instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for CropFragment. Beyond the base-fragment set, it adds only the event bus.
     */
    private final class CropFragmentSubcomponentImpl implements CropFragmentInjectorModule.CropFragmentSubcomponent {

        private CropFragmentSubcomponentImpl(CropFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(CropFragment instance) {
            injectCropFragment(instance);
        }

        /**
         * The event bus passed through CropFragmentMembersInjector is the same singleton the
         * application received.
         */
        private CropFragment injectCropFragment(CropFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            CropFragmentMembersInjector.injectEventBusHelper(instance, msgBusProvider.get());
            return instance;
        }
    }

    /**
     * Builder for CropFragment with the usual null checks.
     */
    private final class CropFragmentSubcomponentBuilder extends CropFragmentInjectorModule.CropFragmentSubcomponent.Builder {

        private CropFragment seedInstance;

        @Override
        public CropFragmentInjectorModule.CropFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CropFragment.class.getCanonicalName() + " must be set");
            }
            return new CropFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CropFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for HistoryBrowseFragment. It combines two database-backed services with three
     * presenters.
     */
    private final class HistoryBrowseFragmentSubcomponentImpl implements HistoryBrowseFragmentInjectorModule.HistoryBrowseFragmentSubcomponent {

        private HistoryBrowseFragmentSubcomponentImpl(HistoryBrowseFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(HistoryBrowseFragment instance) {
            injectHistoryBrowseFragment(instance);
        }

        /**
         * Its own fields: the launcher gets the router; the action presenter comes from
         * operateCtrler(), which reads config; the data presenter comes from historyCtrler(),
         * which reads the database; the task queue shares that database; and the share presenter
         * is a new socialCtrler() result.
         */
        private HistoryBrowseFragment injectHistoryBrowseFragment(HistoryBrowseFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            HistoryBrowseFragmentMembersInjector.setLauncher(instance, hlRouterProvider.get());
            HistoryBrowseFragmentMembersInjector.setActionPresenter(instance, operateCtrler());
            HistoryBrowseFragmentMembersInjector.setDataPresenter(instance, historyCtrler());
            HistoryBrowseFragmentMembersInjector.setTaskQueue(instance, taskQueueProvider.get());
            HistoryBrowseFragmentMembersInjector.setSharePresenter(instance, socialCtrler());
            return instance;
        }
    }

    /**
     * Builder for HistoryBrowseFragment, keyed in the map under HistoryBrowseFragment.class.
     */
    private final class HistoryBrowseFragmentSubcomponentBuilder extends HistoryBrowseFragmentInjectorModule.HistoryBrowseFragmentSubcomponent.Builder {

        private HistoryBrowseFragment seedInstance;

        @Override
        public HistoryBrowseFragmentInjectorModule.HistoryBrowseFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HistoryBrowseFragment.class.getCanonicalName() + " must be set");
            }
            return new HistoryBrowseFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HistoryBrowseFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for MyFavoriteFragment, built much like HistoryBrowseFragment's but with a
     * favorites presenter.
     */
    private final class MyFavoriteFragmentSubcomponentImpl implements MyFavoriteFragmentInjectorModule.MyFavoriteFragmentSubcomponent {

        private MyFavoriteFragmentSubcomponentImpl(MyFavoriteFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(MyFavoriteFragment instance) {
            injectMyFavoriteFragment(instance);
        }

        /**
         * Its own fields: myFavoriteCtrler() as the favorite presenter (database backed),
         * operateCtrler() as the list presenter, the router, the cache, the task queue, and a
         * fresh socialCtrler() as the share presenter.
         */
        private MyFavoriteFragment injectMyFavoriteFragment(MyFavoriteFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            MyFavoriteFragmentMembersInjector.setFavoritePresenter(instance, myFavoriteCtrler());
            MyFavoriteFragmentMembersInjector.setListPresenter(instance, operateCtrler());
            MyFavoriteFragmentMembersInjector.setRouter(instance, hlRouterProvider.get());
            MyFavoriteFragmentMembersInjector.setAppCache(instance, hlCacheProvider.get());
            MyFavoriteFragmentMembersInjector.setTaskQueue(instance, taskQueueProvider.get());
            MyFavoriteFragmentMembersInjector.setSharePresenter(instance, socialCtrler());
            return instance;
        }
    }

    /**
     * Builder for MyFavoriteFragment; the seed only gates build().
     */
    private final class MyFavoriteFragmentSubcomponentBuilder extends MyFavoriteFragmentInjectorModule.MyFavoriteFragmentSubcomponent.Builder {

        private MyFavoriteFragment seedInstance;

        @Override
        public MyFavoriteFragmentInjectorModule.MyFavoriteFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MyFavoriteFragment.class.getCanonicalName() + " must be set");
            }
            return new MyFavoriteFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MyFavoriteFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for BindPhoneFragment. It adds four fields to the base set.
     */
    private final class BindPhoneFragmentSubcomponentImpl implements BindPhoneFragmentInjectorModule.BindPhoneFragmentSubcomponent {

        private BindPhoneFragmentSubcomponentImpl(BindPhoneFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(BindPhoneFragment instance) {
            injectBindPhoneFragment(instance);
        }

        /**
         * The session store field receives the config singleton, the same object set as the base
         * config field.
         */
        private BindPhoneFragment injectBindPhoneFragment(BindPhoneFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            BindPhoneFragmentMembersInjector.injectSessionStore(instance, configProvider.get());
            // bindPhoneCtrler() makes an OrderView presenter from the HTTP client, cache, a
            // handler and the event bus.
            BindPhoneFragmentMembersInjector.injectBindPhonePresenter(instance, bindPhoneCtrler());
            BindPhoneFragmentMembersInjector.injectHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            BindPhoneFragmentMembersInjector.injectAccountManager(instance, hlCacheProvider.get());
            return instance;
        }
    }

    /**
     * Builder for BindPhoneFragment with the standard seed contract.
     */
    private final class BindPhoneFragmentSubcomponentBuilder extends BindPhoneFragmentInjectorModule.BindPhoneFragmentSubcomponent.Builder {

        private BindPhoneFragment seedInstance;

        @Override
        public BindPhoneFragmentInjectorModule.BindPhoneFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(BindPhoneFragment.class.getCanonicalName() + " must be set");
            }
            return new BindPhoneFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(BindPhoneFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for ResetPwdFragment. It adds four fields to the base set.
     */
    private final class ResetPwdFragmentSubcomponentImpl implements ResetPwdFragmentInjectorModule.ResetPwdFragmentSubcomponent {

        private ResetPwdFragmentSubcomponentImpl(ResetPwdFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(ResetPwdFragment instance) {
            injectResetPwdFragment(instance);
        }

        /**
         * Its own four fields: the session store is config again, the presenter comes from
         * resetPwdCtrler(), the countdown handler from a direct module call, and the data cache is
         * the cache singleton.
         */
        private ResetPwdFragment injectResetPwdFragment(ResetPwdFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            ResetPwdFragmentInjector.setSessionStore(instance, configProvider.get());
            ResetPwdFragmentInjector.setResetPresenter(instance, resetPwdCtrler());
            ResetPwdFragmentInjector.setCountdownHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            ResetPwdFragmentInjector.setDataCache(instance, hlCacheProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ResetPwdFragment; an unseeded build() throws.
     */
    private final class ResetPwdFragmentSubcomponentBuilder extends ResetPwdFragmentInjectorModule.ResetPwdFragmentSubcomponent.Builder {

        private ResetPwdFragment seedInstance;

        @Override
        public ResetPwdFragmentInjectorModule.ResetPwdFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ResetPwdFragment.class.getCanonicalName() + " must be set");
            }
            return new ResetPwdFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ResetPwdFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for ModifyPwdFragment. It adds a presenter and the router.
     */
    private final class ModifyPwdFragmentSubcomponentImpl implements ModifyPwdFragmentInjectorModule.ModifyPwdFragmentSubcomponent {

        private ModifyPwdFragmentSubcomponentImpl(ModifyPwdFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(ModifyPwdFragment instance) {
            injectModifyPwdFragment(instance);
        }

        /**
         * passwordCtrler() gives the FollowView presenter, and the router field repeats the base
         * router singleton.
         */
        private ModifyPwdFragment injectModifyPwdFragment(ModifyPwdFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            ModifyPwdFragmentMembersInjector.setModifyPwdPresenter(instance, passwordCtrler());
            ModifyPwdFragmentMembersInjector.setRouter(instance, hlRouterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ModifyPwdFragment with the usual null checks.
     */
    private final class ModifyPwdFragmentSubcomponentBuilder extends ModifyPwdFragmentInjectorModule.ModifyPwdFragmentSubcomponent.Builder {

        private ModifyPwdFragment seedInstance;

        @Override
        public ModifyPwdFragmentInjectorModule.ModifyPwdFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ModifyPwdFragment.class.getCanonicalName() + " must be set");
            }
            return new ModifyPwdFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ModifyPwdFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for UserInfoFragment. It sets six fields beyond the base ones.
     */
    private final class UserInfoFragmentSubcomponentImpl implements UserInfoFragmentInjectorModule.UserInfoFragmentSubcomponent {

        private UserInfoFragmentSubcomponentImpl(UserInfoFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(UserInfoFragment instance) {
            injectUserInfoFragment(instance);
        }

        /**
         * Its six own fields are the cache, the router, two presenters (userInfoCtrler() and
         * oAuthCtrler() as the bind presenter), config and the event bus. The cache, router and
         * config are the same objects as in the base group.
         */
        private UserInfoFragment injectUserInfoFragment(UserInfoFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            UserInfoFragmentInjector.setUserStore(instance, hlCacheProvider.get());
            UserInfoFragmentInjector.setNavigator(instance, hlRouterProvider.get());
            UserInfoFragmentInjector.setUserInfoPresenter(instance, userInfoCtrler());
            UserInfoFragmentInjector.setBindPresenter(instance, oAuthCtrler());
            UserInfoFragmentInjector.setAppPrefs(instance, configProvider.get());
            UserInfoFragmentInjector.setEventRegistrar(instance, msgBusProvider.get());
            return instance;
        }
    }

    /**
     * Builder for UserInfoFragment, reached through userInfoFragmentBuilderProvider.
     */
    private final class UserInfoFragmentSubcomponentBuilder extends UserInfoFragmentInjectorModule.UserInfoFragmentSubcomponent.Builder {

        private UserInfoFragment seedInstance;

        @Override
        public UserInfoFragmentInjectorModule.UserInfoFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(UserInfoFragment.class.getCanonicalName() + " must be set");
            }
            return new UserInfoFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(UserInfoFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for SettingFragment. Among fragments, only this one receives the push manager
     * and the update checker.
     */
    private final class SettingFragmentSubcomponentImpl implements SettingFragmentInjectorModule.SettingFragmentSubcomponent {

        private SettingFragmentSubcomponentImpl(SettingFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(SettingFragment instance) {
            injectSettingFragment(instance);
        }

        /**
         * A handler comes from a direct module call. The update checker's first get() creates it
         * from the context and the cache, and the push manager comes from the module with no
         * inputs.
         */
        private SettingFragment injectSettingFragment(SettingFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            SettingFragmentInjector.setHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            SettingFragmentInjector.setAccountManager(instance, hlCacheProvider.get());
            SettingFragmentInjector.setNavigator(instance, hlRouterProvider.get());
            SettingFragmentInjector.setSettings(instance, configProvider.get());
            SettingFragmentInjector.setEventRegistry(instance, msgBusProvider.get());
            SettingFragmentInjector.setPushManager(instance, pushManagerProvider.get());
            // The loading helper field receives the RewardView presenter from settingCtrler().
            SettingFragmentInjector.setLoadingHelper(instance, settingCtrler());
            SettingFragmentInjector.setUpdateChecker(instance, updateCheckerProvider.get());
            return instance;
        }
    }

    /**
     * Builder for SettingFragment; seedInstance rejects null.
     */
    private final class SettingFragmentSubcomponentBuilder extends SettingFragmentInjectorModule.SettingFragmentSubcomponent.Builder {

        private SettingFragment seedInstance;

        @Override
        public SettingFragmentInjectorModule.SettingFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(SettingFragment.class.getCanonicalName() + " must be set");
            }
            return new SettingFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SettingFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for HybridFragmentX. It sets the base-fragment group and then the hybrid group
     * that ReadDetailFragment and ArticleDetailFragmentX also receive.
     */
    private final class HybridFragmentXSubcomponentImpl implements HybridFragmentXInjectorModule.HybridFragmentXSubcomponent {

        private HybridFragmentXSubcomponentImpl(HybridFragmentXSubcomponentBuilder builder) {
        }

        @Override
        public void inject(HybridFragmentX instance) {
            injectHybridFragmentX(instance);
        }

        /**
         * Six base fields, then fourteen hybrid fields. The hybrid group calls seven presenter
         * methods (oAuth, activity, comment, social, userInfo, mine, detail), so an injection
         * makes eight provision calls counting the base activityCtrler().
         */
        private HybridFragmentX injectHybridFragmentX(HybridFragmentX instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            HybridFragmentX_MembersInjector.injectMHLCache(instance, hlCacheProvider.get());
            HybridFragmentX_MembersInjector.injectMHLRouter(instance, hlRouterProvider.get());
            HybridFragmentX_MembersInjector.injectMMsgBus(instance, msgBusProvider.get());
            // The hybrid handler comes from a new module call, not from the lHandler field.
            HybridFragmentX_MembersInjector.injectMLHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            HybridFragmentX_MembersInjector.injectMActivityStack(instance, activityStackProvider.get());
            HybridFragmentX_MembersInjector.injectMOAuthCtrler(instance, oAuthCtrler());
            HybridFragmentX_MembersInjector.injectMActivityCtrler(instance, activityCtrler());
            HybridFragmentX_MembersInjector.injectMCommentCtrler(instance, commentCtrler());
            HybridFragmentX_MembersInjector.injectMNetModel(instance, netModelProvider.get());
            HybridFragmentX_MembersInjector.injectMSocialCtrler(instance, socialCtrler());
            HybridFragmentX_MembersInjector.injectMUserInfoCtrler(instance, userInfoCtrler());
            HybridFragmentX_MembersInjector.injectMMineCtrler(instance, mineCtrler());
            HybridFragmentX_MembersInjector.injectDetailCtrler(instance, detailCtrler());
            HybridFragmentX_MembersInjector.injectMConfig(instance, configProvider.get());
            return instance;
        }
    }

    /**
     * Builder for HybridFragmentX with the standard seed check.
     */
    private final class HybridFragmentXSubcomponentBuilder extends HybridFragmentXInjectorModule.HybridFragmentXSubcomponent.Builder {

        private HybridFragmentX seedInstance;

        @Override
        public HybridFragmentXInjectorModule.HybridFragmentXSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HybridFragmentX.class.getCanonicalName() + " must be set");
            }
            return new HybridFragmentXSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HybridFragmentX instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for MineFragment. It sets eight fields beyond the base ones.
     */
    private final class MineFragmentSubcomponentImpl implements MineFragmentInjectorModule.MineFragmentSubcomponent {

        private MineFragmentSubcomponentImpl(MineFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(MineFragment instance) {
            injectMineFragment(instance);
        }

        /**
         * Its own fields: cache, router, mineCtrler() as feed view, event bus, config, the first
         * key-value store, socialCtrler() as morning award view, and the HTTP client. Cache,
         * router and config repeat base-group singletons.
         */
        private MineFragment injectMineFragment(MineFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            MineFragmentMembersInjector.injectAppCache(instance, hlCacheProvider.get());
            MineFragmentMembersInjector.injectRouter(instance, hlRouterProvider.get());
            MineFragmentMembersInjector.injectFeedView(instance, mineCtrler());
            MineFragmentMembersInjector.injectEventBusHelper(instance, msgBusProvider.get());
            MineFragmentMembersInjector.injectAppPrefs(instance, configProvider.get());
            MineFragmentMembersInjector.injectKeyValueStore(instance, sharedPreferencesStoreProvider.get());
            MineFragmentMembersInjector.injectMorningAwardView(instance, socialCtrler());
            MineFragmentMembersInjector.injectHttpClient(instance, netModelProvider.get());
            return instance;
        }
    }

    /**
     * Builder for MineFragment; a missing seed throws on build().
     */
    private final class MineFragmentSubcomponentBuilder extends MineFragmentInjectorModule.MineFragmentSubcomponent.Builder {

        private MineFragment seedInstance;

        @Override
        public MineFragmentInjectorModule.MineFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
            }
            return new MineFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MineFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for ArticleDetailFragmentX. It runs the base, hybrid and article-detail
     * injectors in that order.
     */
    private final class ArticleDetailFragmentXSubcomponentImpl implements ArticleDetailFragmentXInjectorModule.ArticleDetailFragmentXSubcomponent {

        private ArticleDetailFragmentXSubcomponentImpl(ArticleDetailFragmentXSubcomponentBuilder builder) {
        }

        @Override
        public void inject(ArticleDetailFragmentX instance) {
            injectArticleDetailFragmentX(instance);
        }

        /**
         * The same six base and fourteen hybrid fields as HybridFragmentX, then three of its own.
         * detailCtrler() runs twice, once for the hybrid detail field and once for the article
         * detail field, and activityCtrler() also runs twice.
         */
        private ArticleDetailFragmentX injectArticleDetailFragmentX(ArticleDetailFragmentX instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            HybridFragmentX_MembersInjector.injectMHLCache(instance, hlCacheProvider.get());
            HybridFragmentX_MembersInjector.injectMHLRouter(instance, hlRouterProvider.get());
            HybridFragmentX_MembersInjector.injectMMsgBus(instance, msgBusProvider.get());
            HybridFragmentX_MembersInjector.injectMLHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            HybridFragmentX_MembersInjector.injectMActivityStack(instance, activityStackProvider.get());
            HybridFragmentX_MembersInjector.injectMOAuthCtrler(instance, oAuthCtrler());
            HybridFragmentX_MembersInjector.injectMActivityCtrler(instance, activityCtrler());
            HybridFragmentX_MembersInjector.injectMCommentCtrler(instance, commentCtrler());
            HybridFragmentX_MembersInjector.injectMNetModel(instance, netModelProvider.get());
            HybridFragmentX_MembersInjector.injectMSocialCtrler(instance, socialCtrler());
            HybridFragmentX_MembersInjector.injectMUserInfoCtrler(instance, userInfoCtrler());
            HybridFragmentX_MembersInjector.injectMMineCtrler(instance, mineCtrler());
            HybridFragmentX_MembersInjector.injectDetailCtrler(instance, detailCtrler());
            HybridFragmentX_MembersInjector.injectMConfig(instance, configProvider.get());
            // The operate controller comes from operateCtrler(), which is the only provision
            // method here that reads config.
            ArticleDetailFragmentX_MembersInjector.injectMOperateCtrler(instance, operateCtrler());
            ArticleDetailFragmentX_MembersInjector.injectMArticleDetailCtrler(instance, detailCtrler());
            ArticleDetailFragmentX_MembersInjector.injectMHlCache(instance, hlCacheProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ArticleDetailFragmentX, keyed under its own class in activityInjectorMap().
     */
    private final class ArticleDetailFragmentXSubcomponentBuilder extends ArticleDetailFragmentXInjectorModule.ArticleDetailFragmentXSubcomponent.Builder {

        private ArticleDetailFragmentX seedInstance;

        @Override
        public ArticleDetailFragmentXInjectorModule.ArticleDetailFragmentXSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ArticleDetailFragmentX.class.getCanonicalName() + " must be set");
            }
            return new ArticleDetailFragmentXSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ArticleDetailFragmentX instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for SearchFragment. It runs the base-fragment, base-article-list and search
     * injectors.
     */
    private final class SearchFragmentSubcomponentImpl implements SearchFragmentInjectorModule.SearchFragmentSubcomponent {

        private SearchFragmentSubcomponentImpl(SearchFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(SearchFragment instance) {
            injectSearchFragment(instance);
        }

        /**
         * Three groups: base, base-article-list, then SearchFragment's own. The base-article-list
         * AppConfig field gets the cache singleton and its ShareHelper field a socialCtrler()
         * presenter. SearchFragment's store is the first key-value store, and its notice view
         * comes from the database-backed searchCtrler().
         */
        private SearchFragment injectSearchFragment(SearchFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            BaseArticleListFragmentMembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseArticleListFragmentMembersInjector.injectAppConfig(instance, hlCacheProvider.get());
            BaseArticleListFragmentMembersInjector.injectTaskExecutor(instance, taskQueueProvider.get());
            BaseArticleListFragmentMembersInjector.injectShareHelper(instance, socialCtrler());
            SearchFragmentInjector.setCache(instance, hlCacheProvider.get());
            SearchFragmentInjector.setNoticeView(instance, searchCtrler());
            SearchFragmentInjector.setRouter(instance, hlRouterProvider.get());
            SearchFragmentInjector.setStore(instance, sharedPreferencesStoreProvider.get());
            return instance;
        }
    }

    /**
     * Builder for SearchFragment; build() throws if it was not seeded.
     */
    private final class SearchFragmentSubcomponentBuilder extends SearchFragmentInjectorModule.SearchFragmentSubcomponent.Builder {

        private SearchFragment seedInstance;

        @Override
        public SearchFragmentInjectorModule.SearchFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(SearchFragment.class.getCanonicalName() + " must be set");
            }
            return new SearchFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SearchFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Dialog subcomponent that sets a single field, a handler from a direct module call.
     */
    private final class ArticleChannelsDialogSubcomponentImpl implements ArticleChannelsDialogInjectorModule.ArticleChannelsDialogSubcomponent {

        private ArticleChannelsDialogSubcomponentImpl(ArticleChannelsDialogSubcomponentBuilder builder) {
        }

        @Override
        public void inject(ArticleChannelsDialog instance) {
            injectArticleChannelsDialog(instance);
        }

        private ArticleChannelsDialog injectArticleChannelsDialog(ArticleChannelsDialog instance) {
            ArticleChannelsDialog_MembersInjector.injectHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            return instance;
        }
    }

    /**
     * Builder for ArticleChannelsDialog with the usual seed contract.
     */
    private final class ArticleChannelsDialogSubcomponentBuilder extends ArticleChannelsDialogInjectorModule.ArticleChannelsDialogSubcomponent.Builder {

        private ArticleChannelsDialog seedInstance;

        @Override
        public ArticleChannelsDialogInjectorModule.ArticleChannelsDialogSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ArticleChannelsDialog.class.getCanonicalName() + " must be set");
            }
            return new ArticleChannelsDialogSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ArticleChannelsDialog instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for ArticleFragment. It sets seven fields beyond the base set.
     */
    private final class ArticleFragmentSubcomponentImpl implements ArticleFragmentInjectorModule.ArticleFragmentSubcomponent {

        private ArticleFragmentSubcomponentImpl(ArticleFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(ArticleFragment instance) {
            injectArticleFragment(instance);
        }

        /**
         * Its own key-value field uses storageProvider, the second store, not
         * sharedPreferencesStoreProvider. The image loader is set twice, in the base and own
         * groups, to the same singleton, and the channel presenter comes from
         * articleFragmentCtrler().
         */
        private ArticleFragment injectArticleFragment(ArticleFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            ArticleFragmentMembersInjector.injectEventBus(instance, msgBusProvider.get());
            ArticleFragmentMembersInjector.injectNavigator(instance, hlRouterProvider.get());
            ArticleFragmentMembersInjector.injectChannelPresenter(instance, articleFragmentCtrler());
            ArticleFragmentMembersInjector.injectKeyValueStore(instance, storageProvider.get());
            ArticleFragmentMembersInjector.injectUserStore(instance, hlCacheProvider.get());
            ArticleFragmentMembersInjector.injectAppPrefs(instance, configProvider.get());
            ArticleFragmentMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ArticleFragment; seedInstance throws on null.
     */
    private final class ArticleFragmentSubcomponentBuilder extends ArticleFragmentInjectorModule.ArticleFragmentSubcomponent.Builder {

        private ArticleFragment seedInstance;

        @Override
        public ArticleFragmentInjectorModule.ArticleFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ArticleFragment.class.getCanonicalName() + " must be set");
            }
            return new ArticleFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ArticleFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for OAuthFragment. It sets five fields beyond the base set.
     */
    private final class OAuthFragmentSubcomponentImpl implements OAuthFragmentInjectorModule.OAuthFragmentSubcomponent {

        private OAuthFragmentSubcomponentImpl(OAuthFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(OAuthFragment instance) {
            injectOAuthFragment(instance);
        }

        /**
         * Its own fields: the navigator gets the router, the presenter comes from oAuthCtrler(), a
         * handler comes from a direct module call, then the cache and the event bus.
         */
        private OAuthFragment injectOAuthFragment(OAuthFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            OAuthFragmentMembersInjector.setNavigator(instance, hlRouterProvider.get());
            OAuthFragmentMembersInjector.setOAuthPresenter(instance, oAuthCtrler());
            OAuthFragmentMembersInjector.setHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            OAuthFragmentMembersInjector.setAppCache(instance, hlCacheProvider.get());
            OAuthFragmentMembersInjector.setEventBus(instance, msgBusProvider.get());
            return instance;
        }
    }

    /**
     * Builder for OAuthFragment with the standard null checks.
     */
    private final class OAuthFragmentSubcomponentBuilder extends OAuthFragmentInjectorModule.OAuthFragmentSubcomponent.Builder {

        private OAuthFragment seedInstance;

        @Override
        public OAuthFragmentInjectorModule.OAuthFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(OAuthFragment.class.getCanonicalName() + " must be set");
            }
            return new OAuthFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(OAuthFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Named CommonFragment, this subcomponent injects ArticleListFragment instances, and
     * activityInjectorMap() registers its builder under ArticleListFragment.class.
     */
    private final class CommonFragmentSubcomponentImpl implements CommonFragmentInjectorModule.CommonFragmentSubcomponent {

        private CommonFragmentSubcomponentImpl(CommonFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(ArticleListFragment instance) {
            injectCommonFragment(instance);
        }

        /**
         * Base fields, then base-article-list fields (router, cache as app config, task queue,
         * socialCtrler() as share helper), then three list fields. The list presenter comes from
         * articleChannelCtrler(), which also takes the task queue.
         */
        private ArticleListFragment injectCommonFragment(ArticleListFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            BaseArticleListFragmentMembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseArticleListFragmentMembersInjector.injectAppConfig(instance, hlCacheProvider.get());
            BaseArticleListFragmentMembersInjector.injectTaskExecutor(instance, taskQueueProvider.get());
            BaseArticleListFragmentMembersInjector.injectShareHelper(instance, socialCtrler());
            ArticleListFragmentMembersInjector.injectListPresenter(instance, articleChannelCtrler());
            ArticleListFragmentMembersInjector.injectAppCache(instance, hlCacheProvider.get());
            ArticleListFragmentMembersInjector.injectEventBusHelper(instance, msgBusProvider.get());
            return instance;
        }
    }

    /**
     * The seed type here is ArticleListFragment, matching the map key, not a class named after the
     * subcomponent.
     */
    private final class CommonFragmentSubcomponentBuilder extends CommonFragmentInjectorModule.CommonFragmentSubcomponent.Builder {

        private ArticleListFragment seedInstance;

        @Override
        public CommonFragmentInjectorModule.CommonFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ArticleListFragment.class.getCanonicalName() + " must be set");
            }
            return new CommonFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ArticleListFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for RegisterFragment. It takes two presenters from different provision methods.
     */
    private final class RegisterFragmentSubcomponentImpl implements RegisterFragmentInjectorModule.RegisterFragmentSubcomponent {

        private RegisterFragmentSubcomponentImpl(RegisterFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(RegisterFragment instance) {
            injectRegisterFragment(instance);
        }

        /**
         * registerCtrler() supplies the register presenter and mobileLoginCtrler() the login
         * presenter. The session store is config, and the countdown handler comes from a direct
         * module call.
         */
        private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            RegisterFragmentInjector.setSessionStore(instance, configProvider.get());
            RegisterFragmentInjector.setRegisterPresenter(instance, registerCtrler());
            RegisterFragmentInjector.setLoginPresenter(instance, mobileLoginCtrler());
            RegisterFragmentInjector.setCountdownHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            RegisterFragmentInjector.setDataCache(instance, hlCacheProvider.get());
            return instance;
        }
    }

    /**
     * Builder for RegisterFragment; an unseeded build() fails.
     */
    private final class RegisterFragmentSubcomponentBuilder extends RegisterFragmentInjectorModule.RegisterFragmentSubcomponent.Builder {

        private RegisterFragment seedInstance;

        @Override
        public RegisterFragmentInjectorModule.RegisterFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(RegisterFragment.class.getCanonicalName() + " must be set");
            }
            return new RegisterFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RegisterFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for MobileLoginFragment. It adds three fields to the base set.
     */
    private final class MobileLoginFragmentSubcomponentImpl implements MobileLoginFragmentInjectorModule.MobileLoginFragmentSubcomponent {

        private MobileLoginFragmentSubcomponentImpl(MobileLoginFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(MobileLoginFragment instance) {
            injectMobileLoginFragment(instance);
        }

        /**
         * The login presenter comes from mobileLoginCtrler(), the same method RegisterFragment
         * uses. The user session field receives the cache singleton.
         */
        private MobileLoginFragment injectMobileLoginFragment(MobileLoginFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            MobileLoginFragmentMembersInjector.setLoginPresenter(instance, mobileLoginCtrler());
            MobileLoginFragmentMembersInjector.setRouter(instance, hlRouterProvider.get());
            MobileLoginFragmentMembersInjector.setUserSession(instance, hlCacheProvider.get());
            return instance;
        }
    }

    /**
     * Builder for MobileLoginFragment with the usual seed requirement.
     */
    private final class MobileLoginFragmentSubcomponentBuilder extends MobileLoginFragmentInjectorModule.MobileLoginFragmentSubcomponent.Builder {

        private MobileLoginFragment seedInstance;

        @Override
        public MobileLoginFragmentInjectorModule.MobileLoginFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MobileLoginFragment.class.getCanonicalName() + " must be set");
            }
            return new MobileLoginFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MobileLoginFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for MainFragment. It sets five fields beyond the base set.
     */
    private final class MainFragmentSubcomponentImpl implements MainFragmentInjectorModule.MainFragmentSubcomponent {

        private MainFragmentSubcomponentImpl(MainFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(MainFragment instance) {
            injectMainFragment(instance);
        }

        /**
         * Its own fields: the cache as user session, the router, mainCtrler() as main presenter,
         * the event bus, and mineCtrler() as tab presenter.
         */
        private MainFragment injectMainFragment(MainFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            MainFragmentMembersInjector.setUserSession(instance, hlCacheProvider.get());
            MainFragmentMembersInjector.setRouter(instance, hlRouterProvider.get());
            MainFragmentMembersInjector.setMainPresenter(instance, mainCtrler());
            MainFragmentMembersInjector.setEventRegistry(instance, msgBusProvider.get());
            MainFragmentMembersInjector.setTabPresenter(instance, mineCtrler());
            return instance;
        }
    }

    /**
     * Builder for MainFragment; seedInstance rejects null.
     */
    private final class MainFragmentSubcomponentBuilder extends MainFragmentInjectorModule.MainFragmentSubcomponent.Builder {

        private MainFragment seedInstance;

        @Override
        public MainFragmentInjectorModule.MainFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MainFragment.class.getCanonicalName() + " must be set");
            }
            return new MainFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MainFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for SplashFragment. It sets six fields beyond the base set.
     */
    private final class SplashFragmentSubcomponentImpl implements SplashFragmentInjectorModule.SplashFragmentSubcomponent {

        private SplashFragmentSubcomponentImpl(SplashFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(SplashFragment instance) {
            injectSplashFragment(instance);
        }

        /**
         * The ad loader field receives the InitDataManager singleton, whose first get() creates it
         * from the HTTP client and the cache; MainActivity receives the same object. The message
         * handler comes from a direct module call.
         */
        private SplashFragment injectSplashFragment(SplashFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            SplashFragmentInjector.setMessageHandler(instance, AppModuleHandlerFactory.provideFromModule(appModule));
            SplashFragmentInjector.setAppSettings(instance, configProvider.get());
            SplashFragmentInjector.setDataStore(instance, hlCacheProvider.get());
            SplashFragmentInjector.setNetworkClient(instance, netModelProvider.get());
            SplashFragmentInjector.setNavigator(instance, hlRouterProvider.get());
            SplashFragmentInjector.setAdLoader(instance, initDataManagerProvider.get());
            return instance;
        }
    }

    /**
     * Builder for SplashFragment with the standard checks.
     */
    private final class SplashFragmentSubcomponentBuilder extends SplashFragmentInjectorModule.SplashFragmentSubcomponent.Builder {

        private SplashFragment seedInstance;

        @Override
        public SplashFragmentInjectorModule.SplashFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(SplashFragment.class.getCanonicalName() + " must be set");
            }
            return new SplashFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SplashFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Sets exactly the six fields that every fragment subcomponent above sets first. The
     * dispatching injector looks up the exact class, so this runs for instances whose class is
     * BaseFragment itself.
     */
    private final class BaseFragmentSubcomponentImpl implements BaseFragmentInjectorModule.BaseFragmentSubcomponent {

        private BaseFragmentSubcomponentImpl(BaseFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(BaseFragment instance) {
            injectBaseFragment(instance);
        }

        /**
         * The order is activity controller, router, config, cache, image loader, share helper;
         * only the first is a fresh presenter.
         */
        private BaseFragment injectBaseFragment(BaseFragment instance) {
            BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrler());
            BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
            BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
            BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
            BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
            BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
            return instance;
        }
    }

    /**
     * Builder for BaseFragment with the usual seed contract.
     */
    private final class BaseFragmentSubcomponentBuilder extends BaseFragmentInjectorModule.BaseFragmentSubcomponent.Builder {

        private BaseFragment seedInstance;

        @Override
        public BaseFragmentInjectorModule.BaseFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(BaseFragment.class.getCanonicalName() + " must be set");
            }
            return new BaseFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(BaseFragment instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Activity subcomponent for ArticleDetailActivity. It sets only the fragment injector and the
     * activity stack.
     */
    private final class ArticleDetailActivitySubcomponentImpl implements ArticleDetailActivityInjectorModule.ArticleDetailActivitySubcomponent {

        private ArticleDetailActivitySubcomponentImpl(ArticleDetailActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(ArticleDetailActivity instance) {
            injectArticleDetailActivity(instance);
        }

        private ArticleDetailActivity injectArticleDetailActivity(ArticleDetailActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ArticleDetailActivity; build() fails when unseeded.
     */
    private final class ArticleDetailActivitySubcomponentBuilder extends ArticleDetailActivityInjectorModule.ArticleDetailActivitySubcomponent.Builder {

        private ArticleDetailActivity seedInstance;

        @Override
        public ArticleDetailActivityInjectorModule.ArticleDetailActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ArticleDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new ArticleDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ArticleDetailActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Activity subcomponent for BindPhoneActivity, limited to the two base-activity fields.
     */
    private final class BindPhoneActivitySubcomponentImpl implements BindPhoneActivityInjectorModule.BindPhoneActivitySubcomponent {

        private BindPhoneActivitySubcomponentImpl(BindPhoneActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(BindPhoneActivity instance) {
            injectBindPhoneActivity(instance);
        }

        private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            return instance;
        }
    }

    /**
     * Builder for BindPhoneActivity with the standard null checks.
     */
    private final class BindPhoneActivitySubcomponentBuilder extends BindPhoneActivityInjectorModule.BindPhoneActivitySubcomponent.Builder {

        private BindPhoneActivity seedInstance;

        @Override
        public BindPhoneActivityInjectorModule.BindPhoneActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(BindPhoneActivity.class.getCanonicalName() + " must be set");
            }
            return new BindPhoneActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(BindPhoneActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Activity subcomponent for ProfileActivity, limited to the two base-activity fields.
     */
    private final class ProfileActivitySubcomponentImpl implements ProfileActivityInjectorModule.ProfileActivitySubcomponent {

        private ProfileActivitySubcomponentImpl(ProfileActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(ProfileActivity instance) {
            injectProfileActivity(instance);
        }

        private ProfileActivity injectProfileActivity(ProfileActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ProfileActivity; a null seed throws at once.
     */
    private final class ProfileActivitySubcomponentBuilder extends ProfileActivityInjectorModule.ProfileActivitySubcomponent.Builder {

        private ProfileActivity seedInstance;

        @Override
        public ProfileActivityInjectorModule.ProfileActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ProfileActivity.class.getCanonicalName() + " must be set");
            }
            return new ProfileActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ProfileActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Activity subcomponent for HybridActivity. It adds one field to the base-activity pair.
     */
    private final class HybridActivitySubcomponentImpl implements HybridActivityInjectorModule.HybridActivitySubcomponent {

        private HybridActivitySubcomponentImpl(HybridActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(HybridActivity instance) {
            injectHybridActivity(instance);
        }

        /**
         * After the base pair, the user session field receives the cache singleton.
         */
        private HybridActivity injectHybridActivity(HybridActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            HybridMembersInjector.injectUserSession(instance, hlCacheProvider.get());
            return instance;
        }
    }

    /**
     * Builder for HybridActivity with the usual seed requirement.
     */
    private final class HybridActivitySubcomponentBuilder extends HybridActivityInjectorModule.HybridActivitySubcomponent.Builder {

        private HybridActivity seedInstance;

        @Override
        public HybridActivityInjectorModule.HybridActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(HybridActivity.class.getCanonicalName() + " must be set");
            }
            return new HybridActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HybridActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for MainActivity, the activity that receives the most dependencies.
     */
    private final class MainActivitySubcomponentImpl implements MainActivityInjectorModule.MainActivitySubcomponent {

        private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(MainActivity instance) {
            injectMainActivity(instance);
        }

        /**
         * Thirteen fields: the base pair, then eleven of its own. The launch reporter's first
         * get() creates it from the device id, cache and first key-value store. The update checker
         * and init data manager are the same singletons SettingFragment and SplashFragment
         * receive, and the two presenters come from oAuthCtrler() and mainCtrler().
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            MainMembersInjector.injectPrefs(instance, configProvider.get());
            MainMembersInjector.injectEventBus(instance, msgBusProvider.get());
            MainMembersInjector.injectNetClient(instance, netModelProvider.get());
            MainMembersInjector.injectHlCache(instance, hlCacheProvider.get());
            MainMembersInjector.injectRouter(instance, hlRouterProvider.get());
            MainMembersInjector.injectPushManager(instance, pushManagerProvider.get());
            MainMembersInjector.injectLaunchReporter(instance, launchReporterProvider.get());
            MainMembersInjector.injectOAuthCtrler(instance, oAuthCtrler());
            MainMembersInjector.injectMainCtrler(instance, mainCtrler());
            MainMembersInjector.injectUpdateChecker(instance, updateCheckerProvider.get());
            MainMembersInjector.injectInitDataManager(instance, initDataManagerProvider.get());
            return instance;
        }
    }

    /**
     * Builder for MainActivity; build() throws IllegalStateException if not seeded.
     */
    private final class MainActivitySubcomponentBuilder extends MainActivityInjectorModule.MainActivitySubcomponent.Builder {

        private MainActivity seedInstance;

        @Override
        public MainActivityInjectorModule.MainActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MainActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Activity subcomponent for ArticleSearchActivity, limited to the two base-activity fields.
     */
    private final class ArticleSearchActivitySubcomponentImpl implements ArticleSearchActivityInjectorModule.ArticleSearchActivitySubcomponent {

        private ArticleSearchActivitySubcomponentImpl(ArticleSearchActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(ArticleSearchActivity instance) {
            injectArticleSearchActivity(instance);
        }

        private ArticleSearchActivity injectArticleSearchActivity(ArticleSearchActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            return instance;
        }
    }

    /**
     * Builder for ArticleSearchActivity with the standard null checks.
     */
    private final class ArticleSearchActivitySubcomponentBuilder extends ArticleSearchActivityInjectorModule.ArticleSearchActivitySubcomponent.Builder {

        private ArticleSearchActivity seedInstance;

        @Override
        public ArticleSearchActivityInjectorModule.ArticleSearchActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ArticleSearchActivity.class.getCanonicalName() + " must be set");
            }
            return new ArticleSearchActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ArticleSearchActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for OAuthActivity. It adds three fields to the base pair.
     */
    private final class OAuthActivitySubcomponentImpl implements OAuthActivityInjectorModule.OAuthActivitySubcomponent {

        private OAuthActivitySubcomponentImpl(OAuthActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(OAuthActivity instance) {
            injectOAuthActivity(instance);
        }

        /**
         * After the base pair it sets the router as navigator, the event bus, and the cache as
         * user session.
         */
        private OAuthActivity injectOAuthActivity(OAuthActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            OAuthActivityInjector.injectNavigator(instance, hlRouterProvider.get());
            OAuthActivityInjector.injectEventBus(instance, msgBusProvider.get());
            OAuthActivityInjector.injectUserSession(instance, hlCacheProvider.get());
            return instance;
        }
    }

    /**
     * Builder for OAuthActivity; seedInstance rejects null.
     */
    private final class OAuthActivitySubcomponentBuilder extends OAuthActivityInjectorModule.OAuthActivitySubcomponent.Builder {

        private OAuthActivity seedInstance;

        @Override
        public OAuthActivityInjectorModule.OAuthActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(OAuthActivity.class.getCanonicalName() + " must be set");
            }
            return new OAuthActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(OAuthActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for BaseActivity. It sets the same two fields every other activity subcomponent
     * here starts with, except SplashActivity and HLLayerActivity.
     */
    private final class BaseActivitySubcomponentImpl implements BaseActivityInjectorModule.BaseActivitySubcomponent {

        private BaseActivitySubcomponentImpl(BaseActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(BaseActivity instance) {
            injectBaseActivity(instance);
        }

        private BaseActivity injectBaseActivity(BaseActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            return instance;
        }
    }

    /**
     * Builder for BaseActivity with the usual seed contract.
     */
    private final class BaseActivitySubcomponentBuilder extends BaseActivityInjectorModule.BaseActivitySubcomponent.Builder {

        private BaseActivity seedInstance;

        @Override
        public BaseActivityInjectorModule.BaseActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(BaseActivity.class.getCanonicalName() + " must be set");
            }
            return new BaseActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(BaseActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for RouterActivity. It adds only the navigator to the base pair.
     */
    private final class RouterActivitySubcomponentImpl implements RouterActivityInjectorModule.RouterActivitySubcomponent {

        private RouterActivitySubcomponentImpl(RouterActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(RouterActivity instance) {
            injectRouterActivity(instance);
        }

        /**
         * The navigator field receives the router singleton, built from the cache, activity stack
         * and event bus.
         */
        private RouterActivity injectRouterActivity(RouterActivity instance) {
            BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector());
            BaseActivityMembersInjector.injectActivityStack(instance, activityStackProvider.get());
            RouterActivityInjector.injectNavigator(instance, hlRouterProvider.get());
            return instance;
        }
    }

    /**
     * Builder for RouterActivity; a missing seed throws on build().
     */
    private final class RouterActivitySubcomponentBuilder extends RouterActivityInjectorModule.RouterActivitySubcomponent.Builder {

        private RouterActivity seedInstance;

        @Override
        public RouterActivityInjectorModule.RouterActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(RouterActivity.class.getCanonicalName() + " must be set");
            }
            return new RouterActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RouterActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent for SplashActivity, the only activity here whose fields are all set through its
     * own injector class rather than BaseActivityMembersInjector.
     */
    private final class SplashActivitySubcomponentImpl implements SplashActivityInjectorModule.SplashActivitySubcomponent {

        private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> fragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
        }

        @Override
        public void inject(SplashActivity instance) {
            injectSplashActivity(instance);
        }

        /**
         * The fragment injector is built from the shared map as elsewhere. The lifecycle helper
         * field receives the activity stack singleton, followed by the router as navigator and the
         * event bus.
         */
        private SplashActivity injectSplashActivity(SplashActivity instance) {
            SplashActivityInjector.injectFragmentInjector(instance, fragmentInjector());
            SplashActivityInjector.injectLifecycleHelper(instance, activityStackProvider.get());
            SplashActivityInjector.injectNavigator(instance, hlRouterProvider.get());
            SplashActivityInjector.injectEventBus(instance, msgBusProvider.get());
            return instance;
        }
    }

    /**
     * Builder for SplashActivity with the standard seed-then-build contract.
     */
    private final class SplashActivitySubcomponentBuilder extends SplashActivityInjectorModule.SplashActivitySubcomponent.Builder {

        private SplashActivity seedInstance;

        @Override
        public SplashActivityInjectorModule.SplashActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
            }
            return new SplashActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SplashActivity instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }
}
