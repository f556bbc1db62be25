package com.ralreza.prototype.ui.hybrid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ralreza.library.core.ActivityStackImpl;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.storage.impl.KeyValueStoreImpl;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.action.ActionManager;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.ui.account.presenter.ArticleCommentCtrlerImpl;
import com.ralreza.prototype.ui.account.presenter.ArticleDetailPresenter;
import com.ralreza.prototype.ui.account.presenter.ArticleOperateImpl;
import com.ralreza.prototype.ui.account.presenter.ArticleReadPresenter;
import com.ralreza.prototype.ui.account.presenter.AvatarPresenter;
import com.ralreza.prototype.ui.account.presenter.FirstCashPresenter;
import com.ralreza.prototype.ui.account.presenter.SharePresenter;
import com.ralreza.prototype.ui.account.presenter.WechatAuthPresenter;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import dagger.android.AndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * Injects the hybrid screens by hand, as the app's DI component will: the real presenters over a
 * {@link FakeHttpClient}, one event bus, and a router that keeps the routes it is asked for.
 */
public class HybridApp extends Application implements HasActivityInjector, HasSupportFragmentInjector {

    /**
     * Robolectric creates a new application for each test, so posts, answers and routes start
     * empty in every test.
     */
    public final FakeHttpClient http = new FakeHttpClient();
    public final List<RouteProto.Route> routes = new ArrayList<>();
    public AppCache cache;
    private KeyValueStore store;
    private EventBusHelper bus;
    private AppPrefs prefs;
    private AppRouter router;

    /**
     * An empty AppCompat activity gives the fragments under test a support fragment manager.
     */
    public static class Host extends AppCompatActivity {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        store = new KeyValueStoreImpl(this, 1);
        // The cache sits over the real store; tests set the login user on it before starting a
        // screen.
        cache = new AppCache(store);
        bus = new EventBusHelper(new EventBus());
        prefs = new AppPrefs(new KeyValueStore2(getSharedPreferences("prefs", MODE_PRIVATE)));
        // Routes are recorded instead of opening screens, so tests read them from routes.
        router = new AppRouter(cache, new ActivityStackImpl(), bus) {
            @Override
            public void route(Context context, RouteProto.Route route) {
                routes.add(route);
            }
        };
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        // The providers follow the parameter order of the generated create; a change to the
        // activity's injected fields changes it, and this list must change with it.
        return activity -> HLLayerActivity_MembersInjector.create(() -> cache, () -> router, ActivityStackImpl::new,
                () -> http, this::sharePresenter, this::actionManager, () -> bus, () -> null, this::firstCashPresenter)
                .injectMembers((HLLayerActivity) activity);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragment -> {
            // ArticleDetailFragmentX takes one extra member, an ArticleOperateImpl, so it has its
            // own injector; any other fragment must be a HybridFragmentX or the cast throws.
            if (fragment instanceof ArticleDetailFragmentX) {
                ArticleDetailFragmentX_MembersInjector.create(this::readPresenter, () -> router, () -> prefs,
                        () -> cache, () -> new ImageLoader(this), () -> null, () -> bus, DelayedHandler::new,
                        ActivityStackImpl::new, this::authPresenter, this::commentPresenter, () -> http,
                        this::sharePresenter, this::avatarPresenter, this::firstCashPresenter, this::detailPresenter,
                        () -> new ArticleOperateImpl(http, new DelayedHandler(), cache, prefs))
                        .injectMembers((ArticleDetailFragmentX) fragment);
            } else {
                HybridFragmentX_MembersInjector.create(this::readPresenter, () -> router, () -> prefs,
                        () -> cache, () -> new ImageLoader(this), () -> null, () -> bus, DelayedHandler::new,
                        ActivityStackImpl::new, this::authPresenter, this::commentPresenter, () -> http,
                        this::sharePresenter, this::avatarPresenter, this::firstCashPresenter, this::detailPresenter)
                        .injectMembers((HybridFragmentX) fragment);
            }
        };
    }

    /**
     * Each provider call builds a new presenter with its own DelayedHandler, while http, cache and
     * bus are shared by all of them.
     */
    private ArticleReadPresenter readPresenter() {
        return new ArticleReadPresenter(http, new DelayedHandler(), cache, bus);
    }

    private WechatAuthPresenter authPresenter() {
        return new WechatAuthPresenter(http, cache, new DelayedHandler(), bus, UMShareAPI.get(this));
    }

    private ArticleCommentCtrlerImpl commentPresenter() {
        return new ArticleCommentCtrlerImpl(http, new DelayedHandler());
    }

    private SharePresenter sharePresenter() {
        return new SharePresenter(this, http, new DelayedHandler(), cache);
    }

    private AvatarPresenter avatarPresenter() {
        return new AvatarPresenter(http, cache, new DelayedHandler(), bus);
    }

    private FirstCashPresenter firstCashPresenter() {
        return new FirstCashPresenter(http, bus, new DelayedHandler(), cache, store);
    }

    private ArticleDetailPresenter detailPresenter() {
        return new ArticleDetailPresenter(http, new DelayedHandler(), cache, bus);
    }

    private ActionManager actionManager() {
        // This builds its own SharePresenter rather than sharing one with the screen.
        return new ActionManager(new ImageLoader(this), new DelayedHandler(), bus, http, router, sharePresenter(), null);
    }
}
