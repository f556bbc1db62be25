package com.ralreza.prototype.ui.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.UserMessages;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HybridApp.class)
public class HybridFragmentXTest {

    private static final String URL = "https://page.example/tasks.html";
    private HybridApp app;

    @Before
    public void setUp() {
        app = (HybridApp) RuntimeEnvironment.getApplication();
        // Every test runs with uid 5 logged in; the app script test reads that uid back.
        app.cache.setLoginUser(UserMessages.UserInfo.newBuilder().setUid(5).setNickname("me").build());
    }

    private HybridFragmentX start(String url) {
        HybridApp.Host host = Robolectric.buildActivity(HybridApp.Host.class).setup().get();
        HybridFragmentX fragment = HybridFragmentX.newInstance(null, url, null, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void pageLoadsItsUrlWithTheConfigFromTheUrl() throws Exception {
        // pppppppp: the page config in URL-safe Base64 without padding
        String config = Base64.encodeToString("{\"title\":\"Tasks\"}".getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        // The config travels only in the URL, so the title that comes back proves the fragment
        // decoded it.
        HybridFragmentX fragment = start(URL + "?pppppppp=" + config);
        FakePage page = new FakePage(fragment.mBridgeView);

        // getViewInfo answers through cb_1, and the response data carries the page config.
        page.send("{handlerName:'getViewInfo', callbackId:'cb_1'}");

        assertEquals(URL + "?pppppppp=" + config, page.loadedUrl());
        assertEquals("Tasks", new JSONObject(page.lastMessage().getString("responseData")).getString("title"));
    }

    @Test
    public void pageRouteReachesTheRouter() throws Exception {
        FakePage page = new FakePage(start(URL).mBridgeView);

        page.send("{handlerName:'route', data:'{\"to\":\"web\",\"params\":\"aHR0cHM6Ly9hLmV4YW1wbGU=\",\"needLogin\":true}'}");

        // The route is recorded by HybridApp's router, not started.
        RouteProto.Route route = app.routes.get(0);
        assertEquals(RouteProto.TabType.web, route.getType());
        assertEquals("https://a.example", route.getParam().toStringUtf8());
        assertTrue(route.getNeedLogin());
    }

    @Test
    public void notificationReachesThePagesThatRegisteredItsName() throws Exception {
        FakePage listener = new FakePage(start(URL).mBridgeView);
        // The two pages sit in separate hosts but share the application's single bus, so a
        // notification can reach across them.
        FakePage sender = new FakePage(start(URL).mBridgeView);

        listener.send("{handlerName:'registerNotification', data:'{\"name\":\"coinsChanged\"}'}");
        sender.send("{handlerName:'callNotification', data:'{\"name\":\"coinsChanged\",\"data\":\"42\"}'}");

        JSONObject message = listener.lastMessage();
        assertEquals("coinsChanged", message.getString("handlerName"));
        assertEquals("42", new JSONObject(message.getString("data")).getString("data"));
        // The sender gets nothing back; its last script is still the queue fetch.
        assertEquals("WebViewJavascriptBridge._fetchQueue();", sender.lastScript());
    }

    @Test
    public void appScriptGivesThePageTheUserDeviceAndBridge() throws Exception {
        FakePage page = new FakePage(start(URL).mBridgeView);

        // This is served by the client's intercept, not fetched from the network.
        String script = page.fetch("https://assets.example/js/app/app.js");

        String prefix = "window.$app = ";
        assertTrue(script.startsWith(prefix));
        // The script starts with window.$app = and a JSON object ending at ";\r\n"; the bridge
        // script follows.
        JSONObject app = new JSONObject(script.substring(prefix.length(), script.indexOf(";\r\n")));
        assertEquals(5, app.getInt("uid"));
        assertTrue(app.getJSONObject("device").getDouble("pixelRatio") > 0);
        assertTrue(script.contains("WebViewJavascriptBridge"));
    }
}
