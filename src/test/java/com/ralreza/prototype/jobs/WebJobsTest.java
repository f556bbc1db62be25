package com.ralreza.prototype.jobs;

import static com.ralreza.prototype.jobs.RedPacketJobsTest.field;
import static com.ralreza.prototype.jobs.RedPacketJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.AppDriver;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.ActionResult;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.HongBaoProto;
import com.ralreza.prototype.data.proto.ReadTaskProto;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.ui.hybrid.FakePage;
import com.ralreza.prototype.ui.widget.HLVideoView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @After
    public void tearDown() throws Exception {
        AppDriver.forgetBus();
    }

    @Test
    public void readingTaskPaysItsGoldAfterTheTouchesAndTimeItAsks() throws Exception {
        FragmentActivity main = AppDriver.launch();
        RedPacketJobsTest.login(main);
        FragmentActivity list = open(main, RouteProto.TabType.readingList);
        AppDriver.await(() -> AppDriver.texts(list).contains("读一篇科技新闻"));
        tap(list, "读一篇科技新闻");
        FragmentActivity detail = AppDriver.next(list);
        Fragment task = AppDriver.fragment(detail, "ReadDetailFragment");
        // The bridge is read by reflection from the fragment's field.
        HLBridgeWebView bridge = (HLBridgeWebView) field(task, "mBridgeView");
        FakePage page = new FakePage(bridge);
        // This strips everything from the first "?ver=" or "&ver=" on, so ".../101?ver=3" compares
        // as ".../101".
        assertEquals("http://appapi.service.example/page/article/101", page.loadedUrl().replaceAll("[?&]ver=.*", ""));
        // the page loaded: the task (30 s to read) is asked for and its countdown shows
        WebView web = (WebView) bridge.getBridgeView().getChildAt(0);
        // Robolectric's WebView loads nothing, so the page's finish is reported by hand; this
        // starts the task.
        shadowOf(web).getWebViewClient().onPageFinished(web, page.loadedUrl());
        AppDriver.await(() -> task.getView().findViewById(R.id.count_view).getVisibility() == View.VISIBLE);

        // leaving early asks first
        detail.onBackPressed();
        AppDriver.await(() -> AppDriver.fragment(detail, "PlaneDialog") != null);
        // The positive button keeps the page open, as the final isFinishing check shows.
        AppDriver.fragment(detail, "PlaneDialog").getView().findViewById(R.id.positive).performClick();

        // Twenty separate downs at one point; the count shown below must be 20.
        for (int i = 0; i < 20; i++) {
            long now = SystemClock.uptimeMillis();
            web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        // 31 seconds is one past the task's 30.
        AppDriver.pass(Duration.ofSeconds(31));
        AppDriver.await(() -> task.getView().findViewById(R.id.tips) != null);

        assertEquals("20", ((TextView) task.getView().findViewById(R.id.num)).getText().toString());
        assertEquals("任务已完成", ((TextView) task.getView().findViewById(R.id.tips)).getText().toString());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void everyRouteTypeOpensItsScreen() throws Exception {
        FragmentActivity main = AppDriver.launch();
        RedPacketJobsTest.login(main);
        AppRouter router = (AppRouter) field(main, "navigator");
        // Route names must match the TabType constants exactly, since valueOf throws
        // IllegalArgumentException otherwise. Classes are relative to com.ralreza.prototype.
        String[][] table = {
                {"web", "ui.activity.RouterActivity"}, {"histroy", "ui.activity.RouterActivity"},
                {"changePassword", "ui.activity.RouterActivity"}, {"favorite", "ui.activity.RouterActivity"},
                {"seting", "ui.activity.RouterActivity"}, {"articleDetail", "ui.activity.ArticleDetailActivity"},
                {"profile", "ui.activity.ProfileActivity"}, {"bindPhone", "ui.activity.BindPhoneActivity"},
                {"readingList", "readtask.ReadTaskActivity"}, {"readingDetail", "readdetail.ReadDetailActivity"},
                {"popWeb", "ui.hybrid.HLLayerActivity"}, {"login", "ui.activity.OAuthActivity"},
                {"phoneLogin", "ui.activity.OAuthActivity"}, {"backToRoot", "ui.activity.MainActivity"},
                {"bigAward", "ui.activity.MorningAwardActivity"}, {"articleSearch", "ui.activity.ArticleSearchActivity"},
                // the server's tabs: the main screen on that tab
                {"hongBaoList", "ui.activity.MainActivity"}, {"mine", "ui.activity.MainActivity"},
        };
        ByteString url = ByteString.copyFromUtf8("http://appapi.service.example/page/license");
        // Only readingDetail takes a reading item as its param; every other row takes the url's
        // bytes.
        ByteString task = ReadTaskProto.ReadingItem.newBuilder().setItemId(1).setBasicUrl(url.toStringUtf8()).build().toByteString();
        for (String[] row : table) {
            router.route(main, RouteProto.Route.newBuilder().setType(RouteProto.TabType.valueOf(row[0]))
                    .setParam(row[0].equals("readingDetail") ? task : url).build());
            // getNextStartedActivity removes the intent it returns, so each row sees only its own
            // start. No start at all fails with the row's name.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(row[0], "com.ralreza.prototype." + row[1], started == null ? null : started.getComponent().getClassName());
        }
        // an action route runs the action on the shown screen
        ActionResult.ExitResult toast = ActionResult.ExitResult.newBuilder().setType(ActionResult.ExitResult.Type.TEXTHUDPARAMS)
                .setToast(ActionResult.ExitResult.ToastAction.newBuilder().setMessage("欢迎回来")).build();
        // An action route's param is the action's bytes.
        router.route(main, RouteProto.Route.newBuilder().setType(RouteProto.TabType.action).setParam(toast.toByteString()).build());
        AppDriver.await(() -> ShadowToast.showedToast("欢迎回来"));
    }

    @Test
    public void updateCheckOffersTheServersNewerVersionFromTheMarket() throws Exception {
        checkUpdate(AppDriver.launch());

        // the server has version 2, the app is 1: the market is opened, and there is none here
        AppDriver.await(() -> ShadowToast.showedToast("没有安装应用商店"));
    }

    @Test
    public void updateCheckSaysTheAppIsTheLatest() throws Exception {
        FragmentActivity main = AppDriver.launch();
        // The app's version is raised to the server's 2, so the check finds nothing newer.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 2;

        checkUpdate(main);

        AppDriver.await(() -> ShadowToast.showedToast("已是最新版本"));
    }

    // settings, then "check for updates"
    private static void checkUpdate(FragmentActivity main) throws Exception {
        FragmentActivity settings = open(main, RouteProto.TabType.seting);
        settings.findViewById(R.id.check_update).performClick();
    }

    @Test
    public void webPageNativeHandlersAnswerThePage() throws Exception {
        FragmentActivity web = openPage(AppDriver.launch());
        FakePage page = page(web);

        // data is itself a JSON string, escaped inside the message.
        page.send("{handlerName:'setCache', data:'{\"key\":\"draft\",\"value\":\"hello\"}'}");
        // The callbackId comes back as responseId, which answer checks.
        page.send("{handlerName:'getCache', data:'{\"key\":\"draft\"}', callbackId:'c1'}");
        assertEquals("hello", answer(page, "c1").getString("value"));

        page.send("{handlerName:'setClipboardData', data:'{\"data\":\"ABC123\"}'}");
        page.send("{handlerName:'getClipboardData', data:'{}', callbackId:'c2'}");
        assertEquals("ABC123", answer(page, "c2").getString("data"));

        page.send("{handlerName:'setViewConfig', data:'{\"title\":\"我的任务\"}'}");
        page.send("{handlerName:'getViewInfo', data:'{}', callbackId:'c3'}");
        assertEquals("我的任务", answer(page, "c3").getString("title"));

        page.send("{handlerName:'showTextHUD', data:'{\"text\":\"已保存\"}'}");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("已保存"));

        page.send("{handlerName:'showHUD', data:'{}'}");
        // The HUD is looked up once, and the same view is polled as it shows and hides.
        View hud = web.findViewById(R.id.hybrid_hud);
        AppDriver.await(() -> hud.getVisibility() == View.VISIBLE);
        page.send("{handlerName:'hideHUD', data:'{}'}");
        AppDriver.await(() -> hud.getVisibility() != View.VISIBLE);

        page.send("{handlerName:'showAlert', data:'{\"title\":\"提示\",\"content\":\"确定吗\",\"cancelText\":\"取消\"}', callbackId:'c4'}");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // This gives the confirm answer time to reach the page before it is read.
        AppDriver.pass(Duration.ofMillis(100));
        assertTrue(answer(page, "c4").getBoolean("confirm"));

        page.send("{handlerName:'makePhoneCall', data:'{\"phoneNumber\":\"10086\"}'}");
        Intent call = shadowOf(web).getNextStartedActivity();
        // Action and data are joined so one assert checks both: "android.intent.action.DIAL
        // tel:10086".
        assertEquals(Intent.ACTION_DIAL + " tel:10086", call.getAction() + " " + call.getData());

        page.send("{handlerName:'previewImage', data:'{\"urls\":[\"http://appapi.service.example/img/banner.png\"],\"index\":0}'}");
        assertEquals("com.ralreza.prototype.ui.activity.PreviewActivity", shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        page.send("{handlerName:'chooseImage', data:'{\"count\":1}'}");
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(web).getNextStartedActivity().getAction());
    }

    @Test
    public void navigateBackClosesTheTopPagesItCounts() throws Exception {
        FragmentActivity main = AppDriver.launch();
        List<FragmentActivity> pages = new ArrayList<>();
        pages.add(openPage(main));
        for (int i = 0; i < 3; i++) {
            // Each page opens the next from itself, so page i starts page i + 1.
            page(pages.get(i)).send("{handlerName:'navigateTo', data:'{\"url\":\"http://appapi.service.example/page/license\"}'}");
            pages.add(AppDriver.next(pages.get(i)));
        }
        // four pages: the top one closes itself, then the third closes two, then the first closes itself by default
        page(pages.get(3)).send("{handlerName:'navigateBack', data:'{\"delta\":1}'}");
        assertEquals("[false, false, false, true]", finishing(pages));
        page(pages.get(2)).send("{handlerName:'navigateBack', data:'{\"delta\":2}'}");
        assertEquals("[false, true, true, true]", finishing(pages));
        page(pages.get(0)).send("{handlerName:'navigateBack', data:'{}'}");
        assertEquals("[true, true, true, true]", finishing(pages));
        // The main screen stays, since the closing stops at the first page.
        assertFalse(main.isFinishing());
    }

    private static String finishing(List<FragmentActivity> pages) {
        List<Boolean> out = new ArrayList<>();
        for (FragmentActivity page : pages) {
            out.add(page.isFinishing());
        }
        return out.toString();
    }

    @Test
    public void webPageRefreshesTheUserFromTheServer() throws Exception {
        FragmentActivity main = AppDriver.launch();
        RedPacketJobsTest.login(main);
        AppCache cache = (AppCache) field(main.getApplication(), "appCache");
        // A local nickname the server does not have, so a change proves the user was fetched
        // again.
        cache.setLoginUser(cache.getLoginUser().toBuilder().setNickname("stale").build());
        FakePage page = page(openPage(main));

        page.send("{handlerName:'refreshUser', data:'{}'}");
        AppDriver.await(() -> !"stale".equals(cache.getLoginUser().getNickname()));
    }

    @Test
    public void webPageOpensTheShareBarAndIsToldWhenTheSharedArticleIsGone() throws Exception {
        FragmentActivity web = openPage(AppDriver.launch());
        FakePage page = page(web);

        // Id 9999 is one the server does not have; 101 below is one it has.
        page.send("{handlerName:'share', data:'{\"shareFlag\":1,\"id\":9999,\"platform\":1}'}");
        AppDriver.await(() -> ShadowToast.showedToast("分享的文章不存在"));

        page.send("{handlerName:'openShareToolbar', data:'{\"shareFlag\":1,\"id\":101}'}");
        AppDriver.await(() -> AppDriver.fragment(web, "ActionSheetDialog") != null);
        assertTrue(AppDriver.fragment(web, "ActionSheetDialog").getView().findViewById(R.id.share_weixin) != null);
    }

    @Test
    public void popWebLayerLoadsItsUrlAndItsRequestsReachTheServer() throws Exception {
        FragmentActivity main = AppDriver.launch();
        ((AppRouter) field(main, "navigator")).route(main, RouteProto.Route.newBuilder().setType(RouteProto.TabType.popWeb)
                .setParam(ByteString.copyFromUtf8("{\"url\":\"http://appapi.service.example/page/license\"}")).build());
        FragmentActivity layer = AppDriver.next(main);
        ViewGroup content = layer.findViewById(android.R.id.content);
        FakePage page = new FakePage((HLBridgeWebView) content.getChildAt(0));
        // startsWith allows for query parameters added to the url.
        assertTrue(page.loadedUrl().startsWith("http://appapi.service.example/page/license"));

        page.send("{handlerName:'startRequest', data:'{\"url\":\"hongBao/getGroupList\"}', callbackId:'r1'}");
        // The request is asynchronous, so this waits for the script that answers r1.
        AppDriver.await(() -> page.lastScript().contains("r1"));

        JSONObject answer = answer(page, "r1");
        assertEquals(1, answer.getInt("code"));
        HongBaoProto.HongBaoGroup.HongBaoGroupList groups = HongBaoProto.HongBaoGroup.HongBaoGroupList.parseFrom(
                Base64.decode(answer.getString("data"), Base64.DEFAULT));
        assertEquals("新人红包群", groups.getGroups(0).getName());
    }

    @Test
    public void videoArticleOffMobileDataShowsTheSizeFirstAndPlaysOnContinue() throws Exception {
        FragmentActivity main = AppDriver.launch();
        ArticleModel.Article video = ArticleModel.Article.newBuilder().setId(109).setTitle("猫咪第一次见到扫地机器人")
                .setKind(ArticleModel.Article.ArticleKind.video).build();
        ((AppRouter) field(main, "navigator")).route(main, RouteProto.Route.newBuilder().setType(RouteProto.TabType.articleDetail)
                .setParam(video.toByteString()).build());
        FragmentActivity detail = AppDriver.next(main);
        Fragment fragment = AppDriver.fragment(detail, "ArticleDetailFragmentX");
        FakePage page = new FakePage((HLBridgeWebView) field(fragment, "mBridgeView"));

        // Robolectric's network is mobile data: the page's video is sized first (a GET to the server)
        page.send("{handlerName:'playVideo', data:'{\"url\":\"http://appapi.service.example/img/banner.png\"}'}");
        View tips = detail.findViewById(R.id.wifi_tips);
        AppDriver.await(() -> tips.getVisibility() == View.VISIBLE);
        String size = ((TextView) detail.findViewById(R.id.size)).getText().toString();
        // The size must hold a digit and a B, such as "1.2MB".
        assertTrue(size, size.matches(".*\\d.*B.*"));

        detail.findViewById(R.id.continue_btn).performClick();
        assertTrue(tips.getVisibility() != View.VISIBLE);
        assertTrue(((HLVideoView) field(fragment, "mVideoView")).isPlaying());
    }

    @Test
    public void pullUpAppSchemeInTheMinePageOpensTheAppsDownload() throws Exception {
        FragmentActivity main = AppDriver.launch();
        tap(main, "我的");
        AppDriver.await(() -> AppDriver.fragment(main, "MineFragment") != null);
        RecyclerView list = (RecyclerView) field(AppDriver.fragment(main, "MineFragment"), "recyclerView");
        HLBridgeWebView[] cell = new HLBridgeWebView[1];
        // The adapter may be null until data arrives. Scrolling to the last item on each poll gets
        // the web cell bound.
        AppDriver.await(() -> {
            if (list.getAdapter() == null) {
                return false;
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            cell[0] = find(list);
            return cell[0] != null;
        });

        String apk = "http://appapi.service.example/apk/game.apk";
        // apkUrl is the url's UTF-8 bytes in Base64 with no line breaks, then Uri-encoded so '+',
        // '/' and '=' survive the query.
        String scheme = "ralreza://pullupapp?package=com.example.game&apkUrl=" + Uri.encode(Base64.encodeToString(apk.getBytes("UTF-8"), Base64.NO_WRAP));
        com.ralreza.jsbridge.bridge.BridgeWebViewX5 x5 = cell[0].getBridgeView();
        // true means the app took the scheme itself rather than loading it.
        assertTrue(((com.tencent.smtt.sdk.WebViewClient) field(x5, "webViewClient")).shouldOverrideUrlLoading(x5, scheme));

        // the game is not installed: its download opens
        AppDriver.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent download = shadowOf(main).getNextStartedActivity();
        // The download opens the decoded apk url, so both encodings must be undone exactly.
        assertEquals(Intent.ACTION_VIEW + " " + apk, download.getAction() + " " + download.getData());
    }

    private static HLBridgeWebView find(View v) {
        if (v instanceof HLBridgeWebView) {
            return (HLBridgeWebView) v;
        }
        // The search is depth first: the first bridge in child order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            HLBridgeWebView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // the web page of a web route from the launched app
    private static FragmentActivity openPage(FragmentActivity main) throws Exception {
        ((AppRouter) field(main, "navigator")).route(main, RouteProto.Route.newBuilder().setType(RouteProto.TabType.web)
                .setParam(ByteString.copyFromUtf8("http://appapi.service.example/page/license")).build());
        return AppDriver.next(main);
    }

    private static FakePage page(FragmentActivity web) throws Exception {
        return new FakePage((HLBridgeWebView) field(AppDriver.fragment(web, "HybridFragmentX"), "mBridgeView"));
    }

    // the page's callback's data
    private static JSONObject answer(FakePage page, String callbackId) throws Exception {
        // Only the latest message sent to the page is read, so an answer must be read before
        // anything else is sent.
        JSONObject message = page.lastMessage();
        assertEquals(callbackId, message.getString("responseId"));
        // responseData is itself a JSON string, parsed a second time.
        return new JSONObject(message.getString("responseData"));
    }

    /** Routes from the launched app through its own router; the screen the route started. */
    static FragmentActivity open(FragmentActivity main, RouteProto.TabType type) throws Exception {
        ((AppRouter) field(main, "navigator")).route(main, RouteProto.Route.newBuilder().setType(type).build());
        // The route carries no param.
        return AppDriver.next(main);
    }
}
