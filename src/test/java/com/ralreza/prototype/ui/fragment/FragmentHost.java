package com.ralreza.prototype.ui.fragment;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.ralreza.library.core.ActivityStackImpl;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.storage.impl.KeyValueStoreImpl;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.helper.UpdateChecker;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.push.aliyun.AliyunPushManager;
import com.ralreza.prototype.startup.InitDataManager;
import com.ralreza.prototype.ui.account.presenter.*;
import com.ralreza.prototype.ui.fragment.mine.MineFragment;
import com.ralreza.prototype.ui.fragment.mine.MineFragmentMembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.MessageView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter.ReplyView;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/** Hosts the fragments under test in R.id.content and injects them by hand through their injectors. */
public class FragmentHost extends AppCompatActivity implements HasSupportFragmentInjector {

    /** What the fragments are injected with; the HTTP client only records the paths asked for. */
    static final class Deps implements HttpClient {
        final Application app = RuntimeEnvironment.getApplication();
        final List<String> paths = new ArrayList<>();
        final KeyValueStore store = new KeyValueStoreImpl(app, 1);
        final KeyValueStore2 store2 = new KeyValueStore2(app.getSharedPreferences("test", 0));
        final AppCache cache = new AppCache(store);
        final AppPrefs prefs = new AppPrefs(store2);
        final EventBusHelper bus = new EventBusHelper(new EventBus());
        final AppRouter router = new AppRouter(cache, new ActivityStackImpl(), bus);
        final HLDatabase db = Room.inMemoryDatabaseBuilder(app, HLDatabase.class).allowMainThreadQueries().build();
        final TaskQueue queue = new TaskQueue(db);
        final ImageLoader imageLoader = new ImageLoader(app);

        @Override
        public Cancelable post(String url, byte[] body, ByteCallback callback) {
            paths.add(url);
            return new Cancelable() {
                @Override
                public boolean isCanceled() {
                    return false;
                }

                @Override
                public void cancel() {
                }
            };
        }

        @Override
        public Cancelable postWithHeaders(String url, byte[] body, Map<String, String> httpHeaders, ByteCallback callback) {
            return post(url, body, callback);
        }

        @Override
        public Cancelable get(String url, Map<String, String> httpHeaders, ByteCallback callback) {
            return post(url, null, callback);
        }

        @Override
        public Cancelable postWithKey(String api, String jsonData, byte[] body, ByteCallback callback) {
            return post(api, body, callback);
        }

        @Override
        public void setDebugEnabled(boolean enabled) {
        }

        @Override
        public void setPushEnabled(boolean enabled) {
        }

        private static <T> Provider<T> p(final T value) {
            return new Provider<T>() {
                @Override
                public T get() {
                    return value;
                }
            };
        }

        private CouponView coupon() {
            return new ArticleReadPresenter(this, new DelayedHandler(), cache, bus);
        }

        private MorningAwardView share() {
            return new SharePresenter(app, this, new DelayedHandler(), cache);
        }

        private MessageView operate() {
            return new ArticleOperateImpl(this, new DelayedHandler(), cache, prefs);
        }

        private ReplyView login() {
            return new AccountLoginPresenter(this, new DelayedHandler(), cache, bus);
        }

        /** The fragment's own injector, built as the app component builds it. */
        @SuppressWarnings("unchecked")
        MembersInjector<Fragment> injectorOf(Fragment f) {
            Provider<CouponView> c = p(coupon());
            Provider<AppRouter> r = p(router);
            Provider<AppPrefs> pr = p(prefs);
            Provider<AppCache> ca = p(cache);
            Provider<ImageLoader> il = p(imageLoader);
            MembersInjector<?> injector;
            if (f instanceof SplashFragment) {
                injector = SplashFragmentInjector.create(c, r, pr, ca, il, p(null), p(new DelayedHandler()), p((HttpClient) this), p(new InitDataManager(this, cache)));
            } else if (f instanceof MainFragment) {
                injector = MainFragmentMembersInjector.create(c, r, pr, ca, il, p(null), p(new MainPresenter(this, cache, new DelayedHandler(), bus)), p(bus), p(new FirstCashPresenter(this, bus, new DelayedHandler(), cache, store)));
            } else if (f instanceof ArticleFragment) {
                injector = ArticleFragmentMembersInjector.create(c, r, pr, ca, il, p(null), p(bus), p(new ArticleCatesPresenter(this, new DelayedHandler(), cache)), p(store));
            } else if (f instanceof ArticleListFragment) {
                injector = ArticleListFragmentMembersInjector.create(c, r, pr, ca, il, p(null), p(queue), p(share()), p(new ArticleListPresenter(this, new DelayedHandler(), queue)), p(bus));
            } else if (f instanceof MineFragment) {
                injector = MineFragmentMembersInjector.create(c, r, pr, ca, il, p(null), p(new FirstCashPresenter(this, bus, new DelayedHandler(), cache, store)), p(bus), p(store2), p(share()), p((HttpClient) this));
            } else if (f instanceof SettingFragment) {
                injector = SettingFragmentInjector.create(c, r, pr, ca, il, p(null), p(new DelayedHandler()), p(bus), p(new AliyunPushManager(app)), p(new LogoutPresenter(this, new DelayedHandler())), p(new UpdateChecker(app, cache)));
            } else if (f instanceof HistoryBrowseFragment) {
                injector = HistoryBrowseFragmentMembersInjector.create(c, r, pr, ca, il, p(null), p(new BrowseHistoryPresenter(this, new DelayedHandler(), db)), p(operate()), p(queue), p(share()));
            } else if (f instanceof MyFavoriteFragment) {
                injector = MyFavoriteFragmentMembersInjector.create(c, r, pr, ca, il, p(null), p(new FavoriteCtrlerImpl(this, new DelayedHandler(), db)), p(operate()), p(queue), p(share()));
            } else if (f instanceof SearchFragment) {
                injector = SearchFragmentInjector.create(c, r, pr, ca, il, p(null), p(queue), p(share()), p(new SearchPresenter(this, new DelayedHandler(), db)), p(store2));
            } else if (f instanceof UserInfoFragment) {
                injector = UserInfoFragmentInjector.create(c, r, pr, ca, il, p(null), p(new AvatarPresenter(this, cache, new DelayedHandler(), bus)), p(new WechatAuthPresenter(this, cache, new DelayedHandler(), bus, UMShareAPI.get(app))), p(bus));
            } else if (f instanceof OAuthFragment) {
                injector = OAuthFragmentMembersInjector.create(c, r, pr, ca, il, p(null), p(new WechatAuthPresenter(this, cache, new DelayedHandler(), bus, UMShareAPI.get(app))), p(new DelayedHandler()), p(bus));
            } else if (f instanceof CropFragment) {
                injector = CropFragmentMembersInjector.create(c, r, pr, ca, il, p(null), p(bus));
            } else if (f instanceof MobileLoginFragment) {
                injector = MobileLoginFragmentMembersInjector.create(c, r, pr, ca, il, p(null), p(login()));
            } else if (f instanceof RegisterFragment) {
                injector = RegisterFragmentInjector.create(c, r, pr, ca, il, p(null), p(new RegisterPresenter(this, new DelayedHandler(), cache, bus)), p(login()), p(new DelayedHandler()));
            } else if (f instanceof ResetPwdFragment) {
                injector = ResetPwdFragmentInjector.create(c, r, pr, ca, il, p(null), p(new ResetPasswordPresenter(this, new DelayedHandler())), p(new DelayedHandler()));
            } else if (f instanceof BindPhoneFragment) {
                injector = BindPhoneFragmentMembersInjector.create(c, r, pr, ca, il, p(null), p(new BindingPhoneCtrlerImpl(this, cache, new DelayedHandler(), bus)), p(new DelayedHandler()));
            } else if (f instanceof ModifyPwdFragment) {
                injector = ModifyPwdFragmentMembersInjector.create(c, r, pr, ca, il, p(null), p(new ChangePasswordPresenter(this, new DelayedHandler(), cache, bus)));
            } else {
                throw new IllegalArgumentException("no injector for " + f);
            }
            return (MembersInjector<Fragment>) injector;
        }
    }

    static Deps deps;

    static FragmentHost start(Deps deps) {
        FragmentHost.deps = deps;
        return Robolectric.buildActivity(FragmentHost.class).setup().get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content);
        setContentView(content);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return new AndroidInjector<Fragment>() {
            @Override
            public void inject(Fragment fragment) {
                deps.injectorOf(fragment).injectMembers(fragment);
            }
        };
    }

    /** Shows the fragment as the page and lets its first messages run. */
    <T extends Fragment> T show(T fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }
}
