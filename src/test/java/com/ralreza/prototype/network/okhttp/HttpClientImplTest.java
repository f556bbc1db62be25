package com.ralreza.prototype.network.okhttp;

import static org.junit.Assert.assertEquals;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.network.HttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendCalls;

@RunWith(RobolectricTestRunner.class)
public class HttpClientImplTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with its own cache and
     * client.
     */
    private final AppCache cache = BackendCalls.cache();
    private final HttpClient client = BackendCalls.client(cache);

    @Test
    public void postGetsTheBackendsDecodedAnswer() throws Exception {
        BackendCalls.Answer answer = BackendCalls.post(client, "article/getCates", ArticleModel.GetCatesRequest.newBuilder()
                .setDisplayType(ArticleModel.ArticleEnums.DisplayType.normal).build());

        assertEquals(1, answer.code);
        assertEquals("推荐", ArticleModel.ArticleEnums.CatesResponse.parseFrom(answer.data).getCates(0).getName());
    }

    @Test
    public void expiredSessionPostsTheLoginEventAndGivesTheUnloginMessage() throws Exception {
        // A logged-in user whose token the backend never issued makes the session count as
        // expired.
        cache.setLoginUser(UserMessages.UserInfo.newBuilder().setUid(42).build());
        cache.setAuthToken("a token the backend never gave");
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        try {
            // A null request sends no message body.
            ApiException error = (ApiException) BackendCalls.post(client, "user/getBaseUser", null).error;

            assertEquals(-4001, error.getCode());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_unlogin), error.getMessage());
            // The event still carries the user who was logged in when the session expired.
            assertEquals(4, events.received.getType());
            assertEquals(42, events.received.getUser().getUid());
        } finally {
            // Unregistered even when an assertion fails, so this subscriber on the default bus
            // cannot receive events from later tests.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void httpErrorGivesApiExceptionWithTheHttpCode() throws Exception {
        BackendCalls.Answer answer = new BackendCalls.Answer();
        // the backend takes API paths as POST only
        client.get("user/login", null, answer);

        // get is asynchronous; await blocks until the callback has been given the answer.
        assertEquals(405, ((ApiException) answer.await().error).getCode());
    }

    public static class LoginEvents {
        /**
         * Volatile because the event is delivered on the thread that posts it, which need not be
         * the test thread.
         */
        volatile ListItemTarget received;

        @Subscribe
        public void onLoginChanged(ListItemTarget event) {
            received = event;
        }
    }
}
