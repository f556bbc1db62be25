package com.ralreza.prototype.jobs;

import static com.ralreza.prototype.jobs.ArticleJobsTest.cellOf;
import static com.ralreza.prototype.jobs.ArticleJobsTest.channelTab;
import static com.ralreza.prototype.jobs.ArticleJobsTest.feed;
import static com.ralreza.prototype.jobs.ArticleJobsTest.scrollToEnd;
import static com.ralreza.prototype.jobs.ArticleJobsTest.tap;
import static com.ralreza.prototype.jobs.ArticleJobsTest.texts;
import static com.ralreza.prototype.jobs.ArticleJobsTest.titles;
import static com.ralreza.prototype.jobs.ArticleJobsTest.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreza.library.widget.HLActionBar;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.AppDriver;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.hybrid.FakePage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The article page, its bridge, and the user's own lists: favorites and history; share. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailJobsTest {

    /**
     * Runs after every test, pass or fail, so the bus left by one test does not carry into the
     * next.
     */
    @After
    public void tearDown() throws Exception {
        AppDriver.forgetBus();
    }

    @Test
    public void articlePagePaysTheReadRewardKeepsTheStarAndLandsInFavoritesAndHistory() throws Exception {
        FragmentActivity main = loggedIn();
        FragmentActivity detail = openArticle(main, "生活", "周末两天的古镇旅行攻略");
        Fragment page = AppDriver.fragment(detail, "ArticleDetailFragmentX");
        // The bridge must have loaded this article's page, which ends in article/106.
        assertTrue(new FakePage(page.getView().findViewById(R.id.bridge)).loadedUrl().endsWith("article/106"));

        // after the article's read time the read record is posted and the reward shows
        AppDriver.pass(Duration.ofSeconds(11));
        // The exact text, 12 coins included, is awaited, so any change to the reward for this
        // article fails here.
        AppDriver.await(() -> AppDriver.texts(detail).contains("阅读奖励 +12 金币"));

        // the star: collected, and the server keeps it
        HLActionBar.ActionItem star = actionBar(page.getView()).getAction(1);
        // Action 1 of the bar is the star; reordering the bar's actions breaks this test.
        star.performClick();
        // The star counts as collected once its first child ImageView shows icon_fav_slt; awaiting
        // rather than asserting gives the server round trip time to finish.
        AppDriver.await(() -> org.robolectric.Shadows.shadowOf(((android.widget.ImageView) star.getChildAt(0)).getDrawable())
                .getCreatedFromResId() == R.drawable.icon_fav_slt);

        // Favorites and history are opened anew from the Mine tab, so they show what the server
        // returns.
        FragmentActivity favorites = fromMine(main, "我的收藏");
        AppDriver.await(() -> titles(list(favorites, "MyFavoriteFragment")).contains("周末两天的古镇旅行攻略"));
        FragmentActivity history = fromMine(main, "阅读历史");
        // Index 0: the article just read must be the newest history row, not merely present.
        AppDriver.await(() -> titles(list(history, "HistoryBrowseFragment")).indexOf("周末两天的古镇旅行攻略") == 0);
    }

    @Test
    public void historyIsClearedOnTheServer() throws Exception {
        FragmentActivity main = loggedIn();
        // Opening an article records a browse, so history has a row to clear.
        openArticle(main, "生活", "夏天吃西瓜的五个误区");
        FragmentActivity history = fromMine(main, "阅读历史");
        AppDriver.await(() -> !titles(list(history, "HistoryBrowseFragment")).isEmpty());

        // Action 2 of the history bar clears it.
        HLActionBar.ActionItem clear = actionBar(AppDriver.fragment(history, "HistoryBrowseFragment").getView()).getAction(2);
        clear.performClick();
        // The button turning disabled is awaited first; the empty list is then asserted at once.
        AppDriver.await(() -> !clear.isEnabled());
        assertEquals(0, list(history, "HistoryBrowseFragment").getAdapter().getItemCount());

        // the server holds no history any more
        FragmentActivity again = fromMine(main, "阅读历史");
        // A fresh page that starts with the button disabled shows the server kept the cleared
        // history.
        AppDriver.await(() -> !actionBar(AppDriver.fragment(again, "HistoryBrowseFragment").getView()).getAction(2).isEnabled());
        assertEquals(0, list(again, "HistoryBrowseFragment").getAdapter().getItemCount());
    }

    @Test
    public void historyLoadsItsLastPageAndMarksTheEnd() throws Exception {
        FragmentActivity main = AppDriver.launch();
        // Logged in without opening any article, so history holds exactly the browses below.
        RedPacketJobsTest.login(main);
        // five articles read (the reading is another job: here through the app's own client)
        for (int id = 101; id <= 105; id++) {
            // Ids 101 to 105 inclusive give five browse records, one more than the first page of
            // 4.
            AccountJobsTest.ask("article/operate", ArticleModel.ArticleOperateRequest.newBuilder().setArticleId(id)
                    .setType(ArticleModel.ArticleOperateRequest.OperateType.browse).build().toByteArray());
        }
        FragmentActivity history = fromMine(main, "阅读历史");
        RecyclerView rows = list(history, "HistoryBrowseFragment");
        SmartRefreshLayout refresh = AppDriver.fragment(history, "HistoryBrowseFragment").getView().findViewById(R.id.refresh);
        AppDriver.await(() -> rows.getAdapter().getItemCount() == 4);
        scrollToEnd(rows);
        // The count and the None state are awaited together, so the load-more has finished before
        // the footer is read.
        AppDriver.await(() -> rows.getAdapter().getItemCount() == 5 && refresh.getState() == RefreshState.None);

        // the last page: the footer says so, and a further swipe asks for nothing
        assertTrue(texts(refresh).contains(main.getString(R.string.fragment_article_list_completed)));
        scrollToEnd(rows);
        // The state is read right after the swipe, with no wait: past the end nothing may start
        // loading.
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void historyWithoutALoginShowsTheServersRefusal() throws Exception {
        FragmentActivity main = AppDriver.launch();
        FragmentActivity history = fromMine(main, "阅读历史");
        // No login: any toast text counts as the refusal, and the list stays empty.
        AppDriver.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, list(history, "HistoryBrowseFragment").getAdapter().getItemCount());
    }

    @Test
    public void pageCommentsAndLaudsThroughItsBridgeAndIsAnswered() throws Exception {
        FragmentActivity main = loggedIn();
        FragmentActivity detail = openArticle(main, "生活", "家里的绿萝总是黄叶怎么办");
        FakePage page = new FakePage(AppDriver.fragment(detail, "ArticleDetailFragmentX").getView().findViewById(R.id.bridge));

        // The data field is itself a JSON string inside the message, hence the double escaping;
        // cb_1 identifies the reply.
        page.send("{\"handlerName\":\"comment\",\"data\":\"{\\\"aid\\\":107}\",\"callbackId\":\"cb_1\"}");
        // The comment handler opens the comment sheet before anything is sent.
        AppDriver.await(() -> AppDriver.fragment(detail, "ActionSheetDialog") != null);
        Fragment sheet = AppDriver.fragment(detail, "ActionSheetDialog");
        ((TextView) sheet.getView().findViewById(R.id.comment)).setText("浇水要见干见湿");
        sheet.getView().findViewById(R.id.send).performClick();
        // The reply is recognised by its callback id in the last script the bridge ran.
        AppDriver.await(() -> page.lastScript().contains("cb_1"));
        org.json.JSONObject comment = new org.json.JSONObject(page.lastMessage().getString("responseData")).getJSONObject("comment");
        assertEquals("浇水要见干见湿", comment.getString("content"));

        // The comment id comes from the reply above, so this laud needs the comment to have been
        // created.
        page.send("{\"handlerName\":\"laudComment\",\"data\":\"{\\\"cid\\\":" + comment.getInt("id") + ",\\\"laud\\\":true}\",\"callbackId\":\"cb_2\"}");
        AppDriver.await(() -> page.lastScript().contains("cb_2"));
        // A successful laud is expected to answer with code 1.
        assertEquals(1, new org.json.JSONObject(page.lastMessage().getString("responseData")).getInt("code"));
    }

    @Test
    public void shareBarSendsTheArticleToMomentsAndThePageCopiesItsLink() throws Exception {
        FragmentActivity main = AppDriver.launch();
        RecyclerView list = feed(main);
        // The first row's tag is its Article; its url is what the share must carry.
        ArticleModel.Article article = (ArticleModel.Article) list.getChildAt(0).getTag();
        View share = list.getChildAt(0).findViewById(R.id.share);
        share.performClick();
        AppDriver.await(() -> AppDriver.fragment(main, "ActionSheetDialog") != null);
        // SHARED grows across the run; its size taken before the tap lets the test find only this
        // share.
        int shared = ShareAction.SHARED.size();
        AppDriver.fragment(main, "ActionSheetDialog").getView().findViewById(R.id.share_friends).performClick();
        // the Umeng stand-in gets the article's link for 朋友圈
        AppDriver.await(() -> ShareAction.SHARED.size() > shared);
        // The entry at index shared is the first share made after the tap.
        ShareAction moments = ShareAction.SHARED.get(shared);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, moments.getPlatform());
        assertEquals(article.getUrl(), ((UMWeb) moments.getMedia()).getUrl());

        FragmentActivity detail = openArticle(main, "科技", "国产手机新品发布，续航成为最大亮点");
        FakePage page = new FakePage(AppDriver.fragment(detail, "ArticleDetailFragmentX").getView().findViewById(R.id.bridge));
        page.send("{\"handlerName\":\"setClipboardData\",\"data\":\"{\\\"data\\\":\\\"http://share.example/a/101\\\"}\",\"callbackId\":\"cb_3\"}");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is read right after send, without waiting, so the copy must happen during
        // send.
        assertEquals("http://share.example/a/101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Launches the app and signs in with the phone account on the login page the Mine tab opens. */
    static FragmentActivity loggedIn() throws Exception {
        FragmentActivity main = AppDriver.launch();
        // The login page is reached through the Mine tab.
        tap(viewWithText(main.getWindow().getDecorView(), "我的"));
        AppDriver.await(() -> AppDriver.fragment(main, "MineFragment") != null);
        FragmentActivity login = AccountJobsTest.openLogin(main, AppDriver.fragment(main, "MineFragment"));
        View form = AppDriver.fragment(login, "MobileLoginFragment").getView();
        ((TextView) form.findViewById(R.id.mobile)).setText("13800138000");
        ((TextView) form.findViewById(R.id.password)).setText("123456");
        form.findViewById(R.id.do_login).performClick();
        // Login is done when the login activity finishes.
        AppDriver.await(login::isFinishing);
        tap(viewWithText(main.getWindow().getDecorView(), "首页"));
        // Back on 首页 with feed rows laid out, so callers can open a channel at once.
        AppDriver.await(() -> AppDriver.fragment(main, "ArticleFragment") != null && feed(main).getChildCount() > 0);
        return main;
    }

    /**
     * Switches channel, waits for the title among the laid-out rows and opens it; a title loaded
     * but off screen fails in cellOf.
     */
    static FragmentActivity openArticle(FragmentActivity main, String channel, String title) throws Exception {
        tap(channelTab(main, channel));
        AppDriver.await(() -> titles(feed(main)).contains(title));
        Thread.sleep(1000); // the feed ignores a tap in its first second
        cellOf(feed(main), title).performClick();
        // The detail page is the activity started from main.
        FragmentActivity detail = AppDriver.next(main);
        AppDriver.await(() -> AppDriver.fragment(detail, "ArticleDetailFragmentX") != null);
        return detail;
    }

    /** Opens a row of the Mine tab (its routes come from the server), then returns to the home tab. */
    static FragmentActivity fromMine(FragmentActivity main, String row) throws Exception {
        tap(viewWithText(main.getWindow().getDecorView(), "我的"));
        // Rows come from the server, so the named row itself is awaited, not just the fragment.
        AppDriver.await(() -> AppDriver.fragment(main, "MineFragment") != null
                && viewWithText(AppDriver.fragment(main, "MineFragment").getView(), row) != null);
        tap(viewWithText(AppDriver.fragment(main, "MineFragment").getView(), row));
        FragmentActivity opened = AppDriver.next(main);
        // Returning to 首页 leaves main on the feed, as the other helpers expect.
        tap(viewWithText(main.getWindow().getDecorView(), "首页"));
        return opened;
    }

    static RecyclerView list(FragmentActivity activity, String fragment) {
        // Null when the fragment's view has no view with the recycler id.
        return AppDriver.fragment(activity, fragment).getView().findViewById(R.id.recycler);
    }

    /**
     * Breadth-first walk of the view tree: returns the HLActionBar nearest the root, and fails the
     * test if there is none.
     */
    static HLActionBar actionBar(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // The list grows while it is walked, which makes it a queue; the index loop avoids
        // ConcurrentModificationException.
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v instanceof HLActionBar) {
                return (HLActionBar) v;
            }
            if (v instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                    all.add(((ViewGroup) v).getChildAt(j));
                }
            }
        }
        throw new AssertionError("no action bar");
    }
}
