package com.ralreza.prototype.ui.hybrid.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.jsbridge.HLWebViewClient;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.ui.hybrid.FakeHttpClient;
import com.ralreza.prototype.ui.hybrid.FakePage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets a fresh client.
     */
    private final FakeHttpClient http = new FakeHttpClient();
    private FakePage page;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HLBridgeWebView view = new HLBridgeWebView(activity);
        // Without this client, the URLs FakePage opens would never reach the bridge.
        view.setWebViewClient(new HLWebViewClient(view));
        view.registerHandler("startRequest", new RequestHandler(http));
        page = new FakePage(view);
    }

    @Test
    public void pageRequestIsPostedAndTheAnswerGoesBackToThePage() throws Exception {
        http.answer("task/list", new byte[]{7, 8, 9});

        // The request data is Base64; "AQI=" carries the bytes 1, 2 that are checked as the posted
        // body.
        page.send("{handlerName:'startRequest', data:'{\"url\":\"task/list\",\"data\":\"AQI=\"}', callbackId:'cb_1'}");
        // The answer returns to the page through the main looper, so it has to run before
        // lastMessage is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new byte[]{1, 2}, http.posted.get("task/list"));
        JSONObject message = page.lastMessage();
        assertEquals("cb_1", message.getString("responseId"));
        JSONObject answer = new JSONObject(message.getString("responseData"));
        assertEquals(1, answer.getInt("code"));
        assertEquals("ok", answer.getString("message"));
        // The answer's bytes go back to the page as Base64.
        assertArrayEquals(new byte[]{7, 8, 9}, Base64.decode(answer.getString("data"), Base64.DEFAULT));
    }

    @Test
    public void apiErrorGoesBackWithItsCode() throws Exception {
        // An ApiException's code and message reach the page as code and ex.
        http.fail("task/list", new ApiException(-101, "login expired"));

        page.send("{handlerName:'startRequest', data:'{\"url\":\"task/list\"}', callbackId:'cb_2'}");
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject answer = new JSONObject(page.lastMessage().getString("responseData"));
        assertEquals(-101, answer.getInt("code"));
        assertEquals("login expired", answer.getString("ex"));
    }
}
