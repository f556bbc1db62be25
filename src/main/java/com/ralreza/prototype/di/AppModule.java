/*
 * Builds the application's object graph from the single Context passed to the constructor.
 * Singleton providers create the shared infrastructure: two separate key-value stores, the HTTP
 * client, the event bus wrapper, the router, the Room database and the push manager. Their
 * parameters chain them, so Dagger builds KeyValueStore2 before DeviceIdProvider and
 * DeviceIdProvider before HttpClient. Unscoped providers bind each view or presenter interface to
 * a concrete presenter, creating a new one per injection. The constructor takes an argument, so
 * Dagger cannot create this module itself and the caller must supply it when building the
 * component.
 */
package com.ralreza.prototype.di;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.library.core.ActivityStackImpl;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.storage.impl.KeyValueStoreImpl;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.DeviceIdProvider;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.LaunchReporter;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.base.action.ActionManager;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.helper.UpdateChecker;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.push.PushManager;
import com.ralreza.prototype.push.aliyun.AliyunPushManager;
import com.ralreza.prototype.readdetail.ReadDetailContact;
import com.ralreza.prototype.readdetail.ReadDetailPresenter;
import com.ralreza.prototype.readtask.ReadTaskContact;
import com.ralreza.prototype.readtask.ReadTaskPresenter;
import com.ralreza.prototype.hongbaogroups.HongBaoGroupContact;
import com.ralreza.prototype.hongbaogroups.HongBaoGroupPresenter;
import com.ralreza.prototype.hongbaolist.HongBaoListContact;
import com.ralreza.prototype.hongbaolist.HongBaoListPresenter;
import com.ralreza.prototype.request.AwardRequester;
import com.ralreza.prototype.request.api.AwardRequesterImpl;
import com.ralreza.prototype.services.ServiceFactory;
import com.ralreza.prototype.startup.InitDataManager;
import com.ralreza.prototype.ui.account.presenter.AccountLoginPresenter;
import com.ralreza.prototype.ui.account.presenter.ArticleCatesPresenter;
import com.ralreza.prototype.ui.account.presenter.ArticleCommentCtrlerImpl;
import com.ralreza.prototype.ui.account.presenter.ArticleDetailPresenter;
import com.ralreza.prototype.ui.account.presenter.ArticleListPresenter;
import com.ralreza.prototype.ui.account.presenter.ArticleOperateImpl;
import com.ralreza.prototype.ui.account.presenter.ArticleReadPresenter;
import com.ralreza.prototype.ui.account.presenter.AvatarPresenter;
import com.ralreza.prototype.ui.account.presenter.BindingPhoneCtrlerImpl;
import com.ralreza.prototype.ui.account.presenter.BrowseHistoryPresenter;
import com.ralreza.prototype.ui.account.presenter.ChangePasswordPresenter;
import com.ralreza.prototype.ui.account.presenter.FavoriteCtrlerImpl;
import com.ralreza.prototype.ui.account.presenter.FirstCashPresenter;
import com.ralreza.prototype.ui.presenter.impl.GiftPresenter;
import com.ralreza.prototype.ui.account.presenter.IncomeCashCtrlerImpl;
import com.ralreza.prototype.ui.account.presenter.InterestTagsPresenter;
import com.ralreza.prototype.ui.account.presenter.LogoutPresenter;
import com.ralreza.prototype.ui.account.presenter.MainPresenter;
import com.ralreza.prototype.ui.account.presenter.RegisterPresenter;
import com.ralreza.prototype.ui.account.presenter.ResetPasswordPresenter;
import com.ralreza.prototype.ui.account.presenter.SearchPresenter;
import com.ralreza.prototype.ui.account.presenter.SharePresenter;
import com.ralreza.prototype.ui.presenter.impl.WalletPresenter;
import com.ralreza.prototype.ui.account.presenter.WechatAuthPresenter;
import com.ralreza.prototype.ui.presenter.ArticleListView;
import com.ralreza.prototype.ui.presenter.ArticleView;
import com.ralreza.prototype.ui.presenter.AvatarView;
import com.ralreza.prototype.ui.presenter.CommentView;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.FeedbackView;
import com.ralreza.prototype.ui.presenter.FollowView;
import com.ralreza.prototype.ui.presenter.GiftView;
import com.ralreza.prototype.ui.presenter.LoginView;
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
import com.ralreza.prototype.ui.presenter.TopicView;
import com.ralreza.prototype.ui.presenter.UserView;
import com.ralreza.prototype.ui.presenter.WalletView;

import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    /**
     * The only Context source for this module; providers read this field directly, and
     * provideContext returns the same object, so the injected Context and this field are always
     * identical.
     */
    private final Context context;

    /**
     * Passed unchanged to KeyValueStoreImpl; being a final literal, every KeyValueStore from this
     * module receives 1.
     */
    private final int version = 1;

    /**
     * No null check: a null context is accepted here and only fails later, for example with a
     * NullPointerException when getSharedPreferences is called on it.
     */
    public AppModule(Context context) {
        this.context = context;
    }

    /**
     * Exposes the constructor's Context so that other providers such as provideUpdateChecker can
     * declare it as a parameter.
     */
    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    /**
     * Needs AppCache, so building UpdateChecker first builds KeyValueStore and then AppCache.
     */
    @Provides
    @Singleton
    UpdateChecker provideUpdateChecker(Context context, AppCache cache) {
        return new UpdateChecker(context, cache);
    }

    /**
     * Depending on HttpClient pulls in that client's whole chain: DeviceIdProvider over
     * KeyValueStore2, EventBusHelper and AppCache over KeyValueStore.
     */
    @Provides
    @Singleton
    InitDataManager provideInitDataManager(HttpClient httpClient, AppCache cache) {
        return new InitDataManager(httpClient, cache);
    }

    /**
     * One client shared by every presenter below; creation is delegated to ServiceFactory.create.
     * None of its four dependencies may depend on HttpClient, or Dagger rejects the graph as a
     * cycle.
     */
    @Provides
    @Singleton
    public HttpClient provideHttpClient(Context context, DeviceIdProvider deviceIdProvider, EventBusHelper eventBusHelper, AppCache cache) {
        return ServiceFactory.create(context, deviceIdProvider, eventBusHelper, cache);
    }

    /**
     * Wraps the library's process-wide default EventBus, so events posted through this helper
     * reach subscribers registered on EventBus.getDefault() anywhere in the process.
     */
    @Provides
    @Singleton
    public EventBusHelper provideEventBus() {
        return new EventBusHelper(EventBus.getDefault());
    }

    /**
     * Singleton, but MorningAwardView and DelayedHandler are unscoped, so ActionManager keeps for
     * its lifetime the SharePresenter and DelayedHandler created for it; other classes get
     * different instances.
     */
    @Provides
    @Singleton
    public ActionManager provideActionManager(ImageLoader imageLoader, DelayedHandler delayedHandler, EventBusHelper eventBus, HttpClient httpClient, AppRouter appRouter, MorningAwardView morningAwardView, ShareHelper shareHelper) {
        return new ActionManager(imageLoader, delayedHandler, eventBus, httpClient, appRouter, morningAwardView, shareHelper);
    }

    @Provides
    @Singleton
    public KeyValueStore2 provideSharedPreferencesStore() {
        // A private preferences file with a fixed name; renaming it would leave stored values in
        // the old file, and DeviceIdProvider, AppPrefs and LaunchReporter would all start from an
        // empty store.
        final SharedPreferences preferences = context.getSharedPreferences("com.ralreza.news.pangxiekx", Context.MODE_PRIVATE);
        return new KeyValueStore2(preferences);
    }

    /**
     * Uses the field context plus the same singleton DeviceIdProvider, AppCache and KeyValueStore2
     * that other classes receive.
     */
    @Provides
    @Singleton
    public LaunchReporter provideLaunchReporter(DeviceIdProvider deviceIdProvider, AppCache cache, KeyValueStore2 store) {
        return new LaunchReporter(context, deviceIdProvider, cache, store);
    }

    @Provides
    @Singleton
    public DeviceIdProvider provideDeviceIdProvider(KeyValueStore2 store) {
        return new DeviceIdProvider(context, store);
    }

    /**
     * Shares the one KeyValueStore2 with DeviceIdProvider and LaunchReporter, so all three work on
     * the same preferences file.
     */
    @Provides
    @Singleton
    public AppPrefs provideAppPrefs(KeyValueStore2 store) {
        return new AppPrefs(store);
    }

    /**
     * A store separate from KeyValueStore2; AppCache, FirstCashPresenter and AwardRequesterImpl
     * use this one.
     */
    @Provides
    @Singleton
    public KeyValueStore provideKeyValueStore() {
        return new KeyValueStoreImpl(context, version);
    }

    /**
     * Singleton, so AppRouter and any other class that injects ActivityStack see the same stack.
     */
    @Provides
    @Singleton
    public ActivityStack provideActivityStack() {
        return new ActivityStackImpl();
    }

    /**
     * Backed by KeyValueStore, not by the SharedPreferences-based KeyValueStore2.
     */
    @Provides
    @Singleton
    public AppCache provideAppCache(KeyValueStore keyValueStore) {
        return new AppCache(keyValueStore);
    }

    @Provides
    @Singleton
    public ImageLoader provideImageLoader() {
        return new ImageLoader(context);
    }

    /**
     * ShareHelper and ActionManager both receive this same router instance.
     */
    @Provides
    @Singleton
    public AppRouter provideAppRouter(AppCache appCache, ActivityStack activityStack, EventBusHelper eventBusHelper) {
        return new AppRouter(appCache, activityStack, eventBusHelper);
    }

    /**
     * Built on the singleton HLDatabase; ArticleListPresenter receives this queue.
     */
    @Provides
    @Singleton
    public TaskQueue provideTaskQueue(HLDatabase  database) {
        return new TaskQueue(database);
    }

    /**
     * Not scoped: each injection point gets its own new DelayedHandler, so no two presenters share
     * one.
     */
    @Provides
    public DelayedHandler provideDelayedHandler() {
        return new DelayedHandler();
    }

    /**
     * Code that injects PushManager gets the Aliyun implementation; this line alone decides which
     * push implementation is used.
     */
    @Provides
    @Singleton
    public PushManager providePushManager() {
        return new AliyunPushManager(context);
    }

    @Provides
    @Singleton
    public HLDatabase provideHLDatabase() {
        // Opens the Room database file "database-hl". allowMainThreadQueries switches off Room's
        // check, which otherwise throws IllegalStateException for queries on the main thread, so
        // UI-thread DAO calls succeed but block that thread. Singleton scope keeps one open
        // database for TaskQueue and every presenter that takes HLDatabase.
        return Room.databaseBuilder(context, HLDatabase.class, "database-hl").allowMainThreadQueries().build();
    }

    //分享Helper
    @Provides
    @Singleton
    public ShareHelper provideShareHelper(AppCache appCache, AppPrefs appPrefs, EventBusHelper eventBusHelper, AppRouter appRouter){
        // Built before ActionManager, which depends on it; takes the field context plus the
        // singleton cache, prefs, bus and router.
        return new ShareHelper(context, appCache, appPrefs, eventBusHelper, appRouter);
    }

    /**
     * Each view binding below returns the presenter class constructed in its body, and the class
     * names do not match the interface names, so read the body to know what an injection receives;
     * each call creates a new presenter.
     */
    @Provides
    public CouponView provideCouponView(HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache, EventBusHelper eventBus) {
        return new ArticleReadPresenter(httpClient, delayedHandler, appCache, eventBus);
    }

    @Provides
    public ReplyView provideReplyView(HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache, EventBusHelper eventBus) {
        return new AccountLoginPresenter(httpClient, delayedHandler, appCache, eventBus);
    }

    @Provides
    public FollowView provideFollowView(HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache, EventBusHelper eventBus) {
        return new ChangePasswordPresenter(httpClient, delayedHandler, appCache, eventBus);
    }

    @Provides
    public FeedbackView provideFeedbackView(HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache, EventBusHelper eventBus) {
        return new RegisterPresenter(httpClient, delayedHandler, appCache, eventBus);
    }

    /**
     * ResetPasswordPresenter needs only the client and a delayed handler, with no cache or bus.
     */
    @Provides
    public ProfileView provideProfileView(HttpClient httpClient, DelayedHandler delayedHandler) {
        return new ResetPasswordPresenter(httpClient, delayedHandler);
    }

    @Provides
    public OrderView provideOrderView(HttpClient httpClient, AppCache cache, DelayedHandler delayedHandler, EventBusHelper eventBus) {
        return new BindingPhoneCtrlerImpl(httpClient, cache, delayedHandler, eventBus);
    }

    @Provides
    public AvatarView provideAvatarView(HttpClient httpClient, AppCache cache, DelayedHandler delayedHandler, EventBusHelper eventBus) {
        return new AvatarPresenter(httpClient, cache, delayedHandler, eventBus);
    }

    /**
     * The parameter order differs from the constructor's order (cache, handler, bus); Dagger
     * matches parameters by type, so only the order in the call has to follow the constructor.
     */
    @Provides
    public UserView provideUserView(HttpClient httpClient, EventBusHelper eventBus, AppCache appCache, DelayedHandler delayedHandler) {
        return new MainPresenter(httpClient, appCache, delayedHandler, eventBus);
    }

    @Provides
    public ArticleView provideArticleView(HttpClient httpClient, DelayedHandler delayedHandler, AppCache cache, EventBusHelper eventBus) {
        return new ArticleDetailPresenter(httpClient, delayedHandler, cache, eventBus);
    }

    /**
     * Receives the singleton HLDatabase, the same database used by FavoriteCtrlerImpl,
     * BrowseHistoryPresenter and TaskQueue.
     */
    @Provides
    public NoticeView provideNoticeView(HttpClient httpClient, DelayedHandler delayedHandler, HLDatabase database) {
        return new SearchPresenter(httpClient, delayedHandler, database);
    }

    @Provides
    public PaymentView providePaymentView(HttpClient httpClient, DelayedHandler delayedHandler) {
        return new ArticleCommentCtrlerImpl(httpClient, delayedHandler);
    }

    /**
     * The only view binding here that receives KeyValueStore directly, alongside AppCache, which
     * wraps that same store.
     */
    @Provides
    public FeedView provideFeedView(HttpClient httpClient, EventBusHelper eventBus, DelayedHandler delayedHandler, AppCache cache, KeyValueStore store) {
        return new FirstCashPresenter(httpClient, eventBus, delayedHandler, cache, store);
    }

    @Provides
    public CommentView provideCommentView(HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache) {
        return new ArticleCatesPresenter(httpClient, delayedHandler, appCache);
    }

    @Provides
    public ArticleListView provideArticleListView(HttpClient httpClient, DelayedHandler delayedHandler, TaskQueue taskQueue) {
        return new ArticleListPresenter(httpClient, delayedHandler, taskQueue);
    }

    @Provides
    public LoginView provideLoginView(HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache, EventBusHelper eventBus) {
        return new IncomeCashCtrlerImpl(httpClient, delayedHandler, appCache, eventBus);
    }

    @Provides
    public GiftView provideGiftView(HttpClient httpClient, DelayedHandler delayedHandler) {
        return new GiftPresenter(httpClient, delayedHandler);
    }

    @Provides
    public WalletView provideWalletView(HttpClient httpClient, DelayedHandler delayedHandler) {
        return new WalletPresenter(httpClient, delayedHandler);
    }

    @Provides
    public ShareView provideShareView(HttpClient httpClient, DelayedHandler delayedHandler, HLDatabase database) {
        return new FavoriteCtrlerImpl(httpClient, delayedHandler, database);
    }

    @Provides
    public SearchView provideSearchView(HttpClient httpClient, DelayedHandler delayedHandler, HLDatabase database) {
        return new BrowseHistoryPresenter(httpClient, delayedHandler, database);
    }

    /**
     * Receives both stores indirectly: AppCache sits on KeyValueStore and AppPrefs sits on
     * KeyValueStore2.
     */
    @Provides
    public MessageView provideMessageView(HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache, AppPrefs appPrefs) {
        return new ArticleOperateImpl(httpClient, delayedHandler, appCache, appPrefs);
    }

    /**
     * Also injected into the singleton ActionManager; SharePresenter gets the field context
     * directly rather than through injection.
     */
    @Provides
    public MorningAwardView provideMorningAwardView(HttpClient httpClient, DelayedHandler delayedHandler, AppCache cache) {
        return new SharePresenter(context, httpClient, delayedHandler, cache);
    }

    @Provides
    public OAuthView provideOAuthView(HttpClient httpClient, AppCache cache, DelayedHandler delayedHandler, EventBusHelper eventBus) {
        // Each provision fetches the Umeng UMShareAPI for the field context and hands it to a new
        // WechatAuthPresenter.
        return new WechatAuthPresenter(httpClient, cache, delayedHandler, eventBus, UMShareAPI.get(context));
    }

    /**
     * This and the following providers are package-private; they are reachable only from code in
     * com.ralreza.prototype.di, such as AppModuleTopicViewFactory.
     */
    @Provides
    TopicView provideTopicView(HttpClient httpClient, DelayedHandler delayedHandler) {
        return new InterestTagsPresenter(httpClient, delayedHandler);
    }

    /**
     * Binds a contract-style Presenter interface rather than a view interface; a new presenter is
     * created per injection.
     */
    @Provides
    ReadTaskContact.Presenter provideReadTaskPresenter(HttpClient httpClient, DelayedHandler delayedHandler) {
        return new ReadTaskPresenter(httpClient, delayedHandler);
    }

    @Provides
    ReadDetailContact.Presenter provideReadDetailPresenter(HttpClient httpClient, DelayedHandler delayedHandler) {
        return new ReadDetailPresenter(httpClient, delayedHandler);
    }

    @Provides
    HongBaoGroupContact.Presenter provideHongbaoGroupsPresenter(HttpClient httpClient, DelayedHandler delayedHandler) {
        return new HongBaoGroupPresenter(httpClient, delayedHandler);
    }

    @Provides
    HongBaoListContact.Presenter provideHongbaoListPresenter(HttpClient httpClient, DelayedHandler delayedHandler) {
        return new HongBaoListPresenter(httpClient, delayedHandler);
    }

    /**
     * Unscoped, so each injection creates a new AwardRequesterImpl over the shared KeyValueStore.
     */
    @Provides
    AwardRequester provideAwardRequester(HttpClient httpClient, KeyValueStore store) {
        return new AwardRequesterImpl(httpClient, store);
    }

    /**
     * RewardView injections receive a new LogoutPresenter each time.
     */
    @Provides
    RewardView provideRewardView(HttpClient httpClient, DelayedHandler delayedHandler) {
        return new LogoutPresenter(httpClient, delayedHandler);
    }
}
