package com.ralreza.prototype.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ralreza.library.core.ActivityStackImpl;
import com.ralreza.library.storage.impl.KeyValueStoreImpl;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.ui.activity.ArticleSearchActivity;
import com.ralreza.prototype.ui.activity.MorningAwardActivity;
import com.ralreza.prototype.ui.activity.OAuthActivity;
import com.ralreza.prototype.ui.activity.ProfileActivity;
import com.ralreza.prototype.ui.activity.RouterActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppRouterTest {

    /**
     * JUnit makes a new instance for every test, so each test gets a fresh activity, cache, bus
     * and router.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AppCache cache = new AppCache(new KeyValueStoreImpl(activity, 1));
    /**
     * A private bus instead of the default one, so subscribers from other tests never receive
     * these events.
     */
    private final EventBus bus = new EventBus();
    private final AppRouter router = new AppRouter(cache, new ActivityStackImpl(), new EventBusHelper(bus));
    private final UserMessages.UserInfo user = UserMessages.UserInfo.newBuilder().setUid(7).build();

    public static class UserEvents {
        final List<ListItemTarget> events = new ArrayList<>();

        @Subscribe
        public void onUserEvent(ListItemTarget event) {
            events.add(event);
        }
    }

    @Test
    public void routeOpensTheScreenOfItsType() {
        assertOpens(RouteProto.TabType.seting, RouterActivity.class);
        assertOpens(RouteProto.TabType.articleSearch, ArticleSearchActivity.class);
        assertOpens(RouteProto.TabType.bigAward, MorningAwardActivity.class);
        // the profile needs a user: login first
        assertOpens(RouteProto.TabType.profile, OAuthActivity.class);
        // After the login, the same route opens the profile.
        cache.setLoginUser(user);
        assertOpens(RouteProto.TabType.profile, ProfileActivity.class);
    }

    @Test
    public void logoutForgetsTheUserAndTellsTheScreens() {
        cache.setLoginUser(user);
        cache.setAuthToken("token");
        UserEvents screens = new UserEvents();
        // Registered only after the login, so the only events seen come from the logout route.
        bus.register(screens);

        router.route(activity, RouteProto.Route.newBuilder().setType(RouteProto.TabType.logout).build());

        assertNull(cache.getLoginUser());
        assertNull(cache.getAuthToken());
        assertEquals(4, screens.events.get(0).getType());
    }

    private void assertOpens(RouteProto.TabType type, Class<? extends Activity> screen) {
        router.route(activity, RouteProto.Route.newBuilder().setType(type).build());
        // Each started intent is taken off the record, so every check sees only the screen its own
        // route opened.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
