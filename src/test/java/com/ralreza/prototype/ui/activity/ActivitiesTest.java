package com.ralreza.prototype.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.protobuf.ByteString;
import com.ralreza.jsbridge.LayerActivity;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.HeadlineApp;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.ui.fragment.BindPhoneFragment;
import com.ralreza.prototype.ui.fragment.HistoryBrowseFragment;
import com.ralreza.prototype.ui.fragment.MainFragment;
import com.ralreza.prototype.ui.fragment.MobileLoginFragment;
import com.ralreza.prototype.ui.fragment.SearchFragment;
import com.ralreza.prototype.ui.fragment.SplashFragment;
import com.ralreza.prototype.ui.fragment.UserInfoFragment;
import com.ralreza.prototype.ui.hybrid.ArticleDetailFragmentX;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = HeadlineApp.class)
public class ActivitiesTest {

    private HandInjector injector;
    private Activity caller;

    @Before
    public void setUp() {
        injector = new HandInjector(RuntimeEnvironment.getApplication());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void launcherShowsTheSplashThenTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SplashFragment);

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertShown(splash, R.id.content, MainFragment.class);
        assertEquals(0, splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void eachActivityStartsWithItsPage() {
        MainActivity.start(caller, ArticleData.Tab.getDefaultInstance());
        assertShown(started(), android.R.id.content, MainFragment.class);

        RouterActivity.route(caller, RouteProto.Route.newBuilder().setType(RouteProto.TabType.histroy).build());
        assertShown(started(), android.R.id.content, HistoryBrowseFragment.class);

        injector.cache.setLoginUser(UserMessages.UserInfo.newBuilder().setUid(7).setNickname("Crab").build());
        ProfileActivity.start(caller, null, null);
        assertShown(started(), android.R.id.content, UserInfoFragment.class);

        BindPhoneActivity.start(caller, null, null);
        assertShown(started(), android.R.id.content, BindPhoneFragment.class);

        ArticleModel.Article article = ArticleModel.Article.newBuilder().setUrl("https://page.example/article.html").build();
        ArticleDetailActivity.start(caller, RouteProto.Route.newBuilder().setParam(article.toByteString()).build());
        assertShown(started(), android.R.id.content, ArticleDetailFragmentX.class);

        ArticleSearchActivity.start(caller, null);
        assertShown(started(), android.R.id.content, SearchFragment.class);

        caller.startActivity(new Intent(caller, HybridActivity.class).putExtra(LayerActivity.INTENT_URL, "https://page.example/a/b.html"));
        assertShown(started(), android.R.id.content, HybridFragmentX.class);

        caller.startActivity(new Intent(caller, MorningAwardActivity.class));
        assertNotNull(started().findViewById(R.id.join));
    }

    @Test
    public void phoneLoginOpensOverTheWeChatLogin() {
        caller.startActivity(new Intent(caller, OAuthActivity.class)
                .putExtra("arg_ui_type", ArticleData.AppConfig.LoginType.phone)
                .putExtra("arg_route_param", ByteString.copyFromUtf8("invite")));
        OAuthActivity oauth = (OAuthActivity) started();

        assertShown(oauth, android.R.id.content, MobileLoginFragment.class);
        assertEquals(2, oauth.getSupportFragmentManager().getFragments().size());
        assertEquals("invite", oauth.getRouteParams().toStringUtf8());
    }

    /** The activity the caller started, created and resumed. */
    private AppCompatActivity started() {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        try {
            Class<? extends AppCompatActivity> type = (Class<? extends AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void assertShown(AppCompatActivity activity, int container, Class<? extends Fragment> page) {
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(container);
        assertTrue(page.getSimpleName() + " in " + activity, page.isInstance(fragment));
        assertNotNull(fragment.getView());
    }
}
