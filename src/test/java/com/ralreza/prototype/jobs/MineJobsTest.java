package com.ralreza.prototype.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.AppDriver;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.HongBaoProto;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.network.HttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendCalls;

/** The Mine tab of a user who logged in before: the server's items, balances, first cash, page welfare. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * logIn runs through this cache and client before the app launches, so the Mine tab opens on a
     * user who is already logged in.
     */
    private final AppCache cache = BackendCalls.cache();
    private final HttpClient client = BackendCalls.client(cache);

    @After
    public void tearDown() throws Exception {
        // ButterKnife keeps taps off until its posted "enable again" runs
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // This runs after the looper is idled, so work this test posted has finished before the
        // bus is forgotten.
        AppDriver.forgetBus();
    }

    @Test
    public void mineTabShowsTheServersItemsAndTheUsersFigures() throws Exception {
        UserMessages.UserInfo user = BackendCalls.logIn(client, cache);
        FragmentActivity app = AppDriver.launch();
        Fragment mine = openMine(app);
        // The balance is divided by 100 as a float before formatting, so a balance of 230 gives
        // 2.3 to the format.
        String balance = app.getString(R.string.fragment_user_wallet_format1, user.getBalance() / 100F);
        // The server's items arrive asynchronously, so this polls until every text shows at once.
        AppDriver.await(() -> shows(app, "阅读任务", "邀请好友", "更多服务", "余额", balance, "早起打卡", "用户协议"));

        mine.getView().findViewById(R.id.copy_invite_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the invite id as decimal text.
        assertEquals(String.valueOf(user.getInviteId()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("复制成功"));
    }

    @Test
    public void firstCashIsRefusedUntilTheStepsAreDoneThenPaid() throws Exception {
        BackendCalls.logIn(client, cache);
        FragmentActivity app = AppDriver.launch();
        Fragment mine = openMine(app);
        AppDriver.await(() -> shows(app, "阅读文章", "抢红包", "立即提现"));

        mine.getView().findViewById(R.id.do_cash).performClick();
        // Tapping before the steps are done must be refused, and the toast names the step still
        // missing.
        AppDriver.await(() -> ShadowToast.showedToast("还差任务没完成：阅读文章"));

        // The steps go through the test's own client, not the app, but for the same logged-in
        // user.
        int balance = doTheSteps();
        mine.getView().findViewById(R.id.do_cash).performClick();
        AppDriver.await(() -> ShadowToast.showedToast("提现成功") && shows(app, "已提现"));
        // The first cash takes exactly 30 from the balance the steps left, so 230 becomes 200.
        assertEquals(balance - 30, baseUser().getBalance());
        // pull to refresh shows the server's new balance
        ((SmartRefreshLayout) mine.getView().findViewById(R.id.refresh)).autoRefresh();
        // The new figure formats as (balance - 30) / 100, so 200 gives 2.0.
        String paid = app.getString(R.string.fragment_user_wallet_format1, (balance - 30) / 100F);
        AppDriver.await(() -> shows(app, paid));
    }

    @Test
    public void mineTabShowsTheServersWelfareAndKeepsItsInterval() throws Exception {
        BackendCalls.logIn(client, cache);
        FragmentActivity app = AppDriver.launch();
        Fragment mine = openMine(app);
        // Both the texts and the popup are waited for together, since either may come last.
        AppDriver.await(() -> shows(app, "余额 2.00 元", "去提现") && mine.getFragmentManager().findFragmentByTag("PopupDialog") != null);
        // the popup's shown time is kept per page, welfare id and user
        assertTrue(app.getSharedPreferences("com.ralreza.news.pangxiekx", 0).getAll().keySet().toString().contains("mine"));

        // the popup's route: the reading tasks
        ((DialogFragment) mine.getFragmentManager().findFragmentByTag("PopupDialog")).getView().findViewById(R.id.image).performClick();
        assertEquals("ReadTaskActivity", next(app).getClass().getSimpleName());
        // the banner, once its image is downloaded: its route too, and it goes
        AppDriver.await(() -> mine.getView().findViewById(R.id.close) != null
                && mine.getView().findViewById(R.id.close).getVisibility() == View.VISIBLE);
        mine.getView().findViewById(R.id.gif).performClick();
        assertEquals("ReadTaskActivity", next(app).getClass().getSimpleName());
        // The banner's layout is removed from the tree after its tap, not just hidden.
        assertEquals(null, mine.getView().findViewById(R.id.welfare_layout));
        // the cash bar's route: the mine tab of MainActivity; the bar hides
        mine.getView().findViewById(R.id.cash).performClick();
        assertEquals(View.GONE, mine.getView().findViewById(R.id.bottom_bar_layout).getVisibility());
        assertEquals("MainActivity", next(app).getClass().getSimpleName());
    }

    private UserMessages.UserInfo baseUser() throws Exception {
        // This sends no body; the reply's data is the user as the server now has it.
        return UserMessages.UserInfo.parseFrom(BackendCalls.post(client, "user/getBaseUser", null).data);
    }

    /** Reads three articles and grabs a red packet, as the first cash asks; the balance then. */
    private int doTheSteps() throws Exception {
        // Article ids 101 to 103 are read, one request each.
        for (int id : new int[]{101, 102, 103}) {
            BackendCalls.post(client, "article/read", ArticleModel.ReadAction.newBuilder().setArticleId(id).build());
        }
        HongBaoProto.HongBao.List packets = HongBaoProto.HongBao.List.parseFrom(BackendCalls.post(client,
                "hongBao/getHongBaoList", HongBaoProto.GetHongBaoListRequest.newBuilder().setGroupId(1).build()).data);
        for (HongBaoProto.HongBao packet : packets.getHongBaoList()) {
            // Code 1 means the grab succeeded: the loop stops after the first success, so only one
            // packet is added. If every grab fails, the loop ends without one and the cash stays
            // refused.
            if (BackendCalls.post(client, "hongBao/qiang", HongBaoProto.QiangHongBaoRequest.newBuilder()
                    .setHongbaoId(packet.getId()).build()).code == 1) {
                break;
            }
        }
        // This is read after the grab, so it includes the packet's money.
        return baseUser().getBalance();
    }

    static Fragment openMine(FragmentActivity app) throws Exception {
        tap(app, "我的");
        AppDriver.await(() -> AppDriver.fragment(app, "MineFragment") != null);
        return AppDriver.fragment(app, "MineFragment");
    }

    static boolean shows(FragmentActivity app, String... texts) {
        // Every text must show, in any order and among any others. No texts at all gives true.
        return AppDriver.texts(app).containsAll(java.util.Arrays.asList(texts));
    }

    /** The Activity the app starts next, once it has started it. */
    static FragmentActivity next(FragmentActivity app) throws InterruptedException {
        // This waits for the start first, so the activity is never taken before it is started.
        AppDriver.await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        return AppDriver.next(app);
    }

    /** The texts of the dialogs shown over the activity. */
    static List<String> dialogTexts(FragmentActivity app) {
        List<String> out = new ArrayList<>();
        for (Fragment f : app.getSupportFragmentManager().getFragments()) {
            // Dialogs without a view yet are skipped.
            if (f instanceof DialogFragment && f.getView() != null) {
                out.addAll(AppDriver.texts(f.getView()));
            }
        }
        return out;
    }

    /** Taps the view showing the text (or the nearest parent that takes taps). */
    static void tap(FragmentActivity app, String text) {
        View v = find(app.getWindow().getDecorView(), text);
        // This climbs to the nearest parent with a click listener, since the text itself often has
        // none.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // This is an exact match of the whole text, by characters, so styled text matches its
        // plain characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The search is depth first: the first match in child order wins, and hidden views are
        // searched too.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
