package com.ralreza.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.ralreza.jsbridge.bridge.BridgeCallback;
import com.ralreza.jsbridge.bridge.BridgeWebViewX5;
import com.ralreza.jsbridge.handler.BaseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HLBridgeWebViewTest {

    private HLBridgeWebView view;
    private HLWebViewClient client;

    @Before
    public void setUp() {
        // The WebView is built on a real, set-up activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new HLBridgeWebView(activity);
        client = new HLWebViewClient(view);
        view.setWebViewClient(client);
    }

    @Test
    public void pageCallReachesHandlerAndItsAnswerGoesBack() throws JSONException {
        final List<String> received = new ArrayList<>();
        view.registerHandler("echo", new BaseHandler() {
            @Override
            protected void handler(String data, BridgeCallback function) {
                received.add(data);
                function.onCallBack("{\"ok\":true}");
            }
        });

        // org.json accepts the single quotes and bare keys. The queue is sent on as strict JSON.
        pageSends("{handlerName:'echo', data:'{\"a\":1}', callbackId:'cb_1'}");

        assertEquals(Collections.singletonList("{\"a\":1}"), received);
        JSONObject answer = lastMessage();
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals("{\"ok\":true}", answer.getString("responseData"));
        // An ordinary https link is not claimed by the client, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(view.getBridgeView(), "https://page.example/next"));
    }

    @Test
    public void nativeCallGetsThePageAnswer() throws JSONException {
        List<String> answers = new ArrayList<>();
        // callHandler attaches a generated callbackId, and the page's answer has to name it as
        // responseId.
        view.callHandler("userNotification", "{\"user\":\"u\"}", answers::add);

        JSONObject call = lastMessage();
        assertEquals("userNotification", call.getString("handlerName"));
        assertEquals("{\"user\":\"u\"}", call.getString("data"));

        pageSends("{responseId:'" + call.getString("callbackId") + "', responseData:'seen'}");
        assertEquals(Collections.singletonList("seen"), answers);
    }

    @Test
    public void cacheSetByThePageIsReadBack() throws JSONException {
        view.registerNativeHandlers();

        // Both messages travel in one queue and are handled in order, so getCache sees the value
        // setCache stored. setCache has no callbackId, which makes getCache's reply the last
        // script.
        pageSends("{handlerName:'setCache', data:'{\"key\":\"token\",\"value\":\"abc\"}'}",
                "{handlerName:'getCache', data:'{\"key\":\"token\"}', callbackId:'cb_2'}");

        assertEquals("abc", new JSONObject(lastMessage().getString("responseData")).getString("value"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void viewConfigSetByThePageIsGivenBackUnscaled() throws JSONException {
        view.registerNativeHandlers();

        pageSends("{handlerName:'setViewConfig', data:'{\"title\":\"Hot\",\"rightButtonTitleFontSize\":20}', callbackId:'cb_3'}");

        JSONObject info = new JSONObject(lastMessage().getString("responseData"));
        assertEquals("Hot", info.getString("title"));
        assertEquals(20, info.getInt("rightButtonTitleFontSize"));
    }

    // as WebViewJavascriptBridge.js does: announce the queue, then hand it over when native fetches it
    private void pageSends(String... messages) throws JSONException {
        BridgeWebViewX5 bridgeView = view.getBridgeView();
        // The queue URL only announces pending messages. Native answers by running _fetchQueue,
        // which is the script checked next.
        assertTrue(client.shouldOverrideUrlLoading(bridgeView, "yy://__QUEUE_MESSAGE__/"));
        assertEquals("WebViewJavascriptBridge._fetchQueue();", lastScript());
        JSONArray queue = new JSONArray();
        for (String message : messages) {
            queue.put(new JSONObject(message));
        }
        // The queue comes back percent-encoded in the URL path, and Uri.encode keeps the quotes
        // and braces intact.
        assertTrue(client.shouldOverrideUrlLoading(bridgeView, "yy://return/_fetchQueue/" + Uri.encode(queue.toString())));
    }

    // the message in the last WebViewJavascriptBridge._handleMessageFromNative("<json>")
    private JSONObject lastMessage() throws JSONException {
        String script = lastScript();
        assertTrue(script, script.startsWith("WebViewJavascriptBridge._handleMessageFromNative("));
        // The text between the first '(' and the last ')' is a JavaScript string literal.
        // nextValue() undoes its escapes before the JSON inside is parsed.
        String quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    private String lastScript() {
        // The shadow keeps only the last evaluated script, so each check must follow the call it
        // inspects.
        return shadowOf((android.webkit.WebView) view.getBridgeView().getChildAt(0)).getLastEvaluatedJavascript();
    }
}
