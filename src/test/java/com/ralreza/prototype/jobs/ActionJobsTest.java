package com.ralreza.prototype.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.AppDriver;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.dialog.TakeRewardsDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendCalls;

/** Server-driven actions on the launched app, the morning award, the push switch and the launch report. */
@RunWith(RobolectricTestRunner.class)
public class ActionJobsTest {

    /**
     * A backend client with its own cache, apart from the app's. It sets up the account and reads
     * the balance directly.
     */
    private final AppCache cache = BackendCalls.cache();
    private final HttpClient client = BackendCalls.client(cache);

    @After
    public void tearDown() throws Exception {
        // ButterKnife keeps taps off until its posted "enable again" runs
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        AppDriver.forgetBus();
    }

    @Test
    public void redPacketFromTheServersEventIsOpenedAndPaid() throws Exception {
        int balance = BackendCalls.logIn(client, cache).getBalance();
        FragmentActivity app = AppDriver.launch();
        // a request action; the server's answer carries the red packet as its event
        post(ExitResult.newBuilder().setType(ExitResult.Type.REQUESTPARAMS)
                .setRequest(ExitResult.RequestAction.newBuilder().setUrl("global/actiontest?type=popRedpack").setShowProgress(true)).build());
        AppDriver.await(() -> app.getSupportFragmentManager().findFragmentByTag("DismantleRedDialog") != null);

        android.support.v4.app.Fragment dialog = app.getSupportFragmentManager().findFragmentByTag("DismantleRedDialog");
        dialog.getView().findViewById(R.id.dismantle).performClick();
        AppDriver.await(() -> "0.30元".contentEquals(((TextView) dialog.getView().findViewById(R.id.text22)).getText()));
        // Balances count hundredths of a yuan: the packet's 0.30元 adds 30.
        assertEquals(balance + 30, balance());
    }

    @Test
    public void serverActionsShowPromptsToastsCopiesAndRoutes() throws Exception {
        FragmentActivity app = AppDriver.launch();
        // back on the main screen: the exit prompt the server gives (global/appExit)
        app.onBackPressed();
        AppDriver.await(() -> MineJobsTest.dialogTexts(app).containsAll(Arrays.asList("确定要退出吗？", "登录后阅读文章就能领金币", "继续阅读")));
        // The exit prompt must not finish the app by itself.
        assertFalse(app.isFinishing());

        post(ExitResult.newBuilder().setType(ExitResult.Type.REQUESTPARAMS)
                .setRequest(ExitResult.RequestAction.newBuilder().setUrl("global/actiontest?type=nothing")
                        .setOnFailure(ExitResult.newBuilder().setType(ExitResult.Type.TEXTHUDPARAMS)
                                .setToast(ExitResult.ToastAction.newBuilder().setMessage("活动已结束")))).build());
        AppDriver.await(() -> ShadowToast.showedToast("活动已结束"));

        // rewards taken: the title above, the name below, the rewards listed; the button runs the confirm action
        post(ExitResult.newBuilder().setType(ExitResult.Type.POPTAKEREWARDSPARAMS).setTakeRewards(ExitResult.TakeRewards.newBuilder()
                .setTitle("任务完成").setName("阅读三篇文章").setBtnTitle("收下").setCancelable(true)
                .addReward(ExitResult.TakeRewards.Reward.newBuilder().setReward("50").setUnit("金币").setName("阅读奖励"))
                .setConfirmAction(ExitResult.newBuilder().setType(ExitResult.Type.TEXTHUDPARAMS)
                        .setToast(ExitResult.ToastAction.newBuilder().setMessage("已收下")))).build());
        AppDriver.await(() -> app.getSupportFragmentManager().findFragmentByTag(TakeRewardsDialog.class.getName()) != null);
        DialogFragment rewards = (DialogFragment) app.getSupportFragmentManager().findFragmentByTag(TakeRewardsDialog.class.getName());
        assertEquals("任务完成", ((TextView) rewards.getView().findViewById(android.support.v4.R.id.title)).getText().toString());
        assertEquals("阅读三篇文章", ((TextView) rewards.getView().findViewById(android.support.v4.R.id.info)).getText().toString());
        assertTrue(MineJobsTest.dialogTexts(app).containsAll(Arrays.asList("50", "金币", "阅读奖励")));
        assertTrue(rewards.isCancelable());
        rewards.getView().findViewById(R.id.action).performClick();
        AppDriver.await(() -> ShadowToast.showedToast("已收下"));

        post(ExitResult.newBuilder().setType(ExitResult.Type.COPYPARAMS)
                .setCopy(ExitResult.CopyParams.newBuilder().setText("INVITE42")).build());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy action may run after post returns, so the clip is awaited.
        AppDriver.await(clipboard::hasPrimaryClip);
        assertEquals("INVITE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        post(ExitResult.newBuilder().setType(ExitResult.Type.ROUTEPARAMS).setRoute(ExitResult.RouteAction.newBuilder()
                .setRoute(com.ralreza.prototype.data.proto.RouteProto.Route.newBuilder()
                        .setType(com.ralreza.prototype.data.proto.RouteProto.TabType.readingList))).build());
        // A readingList route opens ReadTaskActivity.
        assertEquals("ReadTaskActivity", MineJobsTest.next(app).getClass().getSimpleName());

        // the exit prompt's exit button ends the app
        ((DialogFragment) app.getSupportFragmentManager().findFragmentByTag("Exit")).getView().findViewById(R.id.exit).performClick();
        AppDriver.await(app::isFinishing);
    }

    @Test
    public void morningAwardShowsTheRoundJoinsAndSigns() throws Exception {
        BackendCalls.logIn(client, cache);
        FragmentActivity app = AppDriver.launch();
        MineJobsTest.openMine(app);
        AppDriver.await(() -> MineJobsTest.shows(app, "早起打卡"));
        FragmentActivity award = openAward(app);
        assertEquals("MorningAwardActivity", award.getClass().getSimpleName());
        AppDriver.await(() -> text(award, R.id.award_count).length() > 0 && text(award, R.id.award_rule).length() > 0);
        // the rule is text; the round: today's title, its pool and who joined
        assertTrue(text(award, R.id.award_rule), text(award, R.id.award_rule).startsWith("早起打卡：每天报名，每倍 1.00 元"));
        assertTrue(text(award, R.id.award_title), text(award, R.id.award_title).contains(java.time.LocalDate.now().toString()));
        int joined = Integer.parseInt(text(award, R.id.award_count).replace("人参与", ""));
        String pool = text(award, R.id.award_amount);

        award.findViewById(R.id.sign).performClick();
        AppDriver.await(() -> ShadowToast.showedToast("还没有报名"));
        // a typed 0 and minus: one multiple, never fewer
        DialogFragment menu = menu(award);
        ((TextView) menu.getView().findViewById(R.id.multiple)).setText("0");
        menu.getView().findViewById(R.id.multiple_sub).performClick();
        assertEquals("1.00", ((TextView) menu.getView().findViewById(R.id.cash)).getText().toString());
        menu.dismiss();
        award.getSupportFragmentManager().executePendingTransactions();
        // the menu prices a multiple at 1.00 元: three are more than the new user's balance of 2.00
        assertEquals(200, balance());
        join(award, 3);
        // Three multiples at 1.00 cost 3.00, more than the 2.00 balance, so the join is refused.
        AppDriver.await(() -> ShadowToast.showedToast("余额不足，报名需要 3.00 元"));
        join(award, 2);
        AppDriver.await(() -> MineJobsTest.shows(award, "已参与 2 倍"));
        // Joining two multiples spends 200, leaving 0. The sign then pays 2.20, bringing it to
        // 220.
        assertEquals(0, balance());
        award.findViewById(R.id.sign).performClick();
        AppDriver.await(() -> ShadowToast.showedToast("打卡成功，获得 2.20 元"));
        assertEquals(220, balance());

        // opened again: the multiple joined, and the round with this user's fees and sign
        FragmentActivity again = openAward(app);
        AppDriver.await(() -> MineJobsTest.shows(again, "已参与 2 倍") && text(again, R.id.award_count).length() > 0);
        // This user's join adds one to the count and the 2 元 fee to the pool.
        assertEquals((joined + 1) + "人参与", text(again, R.id.award_count));
        assertEquals(String.format("%.2f 元", Double.parseDouble(pool.replace(" 元", "")) + 2), text(again, R.id.award_amount));

        // the records: past days' rounds
        again.findViewById(R.id.records).performClick();
        AppDriver.await(() -> again.getSupportFragmentManager().findFragmentByTag("MorningAwardRecordDialog") != null);
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        AppDriver.await(() -> MineJobsTest.dialogTexts(again).stream().anyMatch(t -> t.contains(yesterday)));
    }

    /** Chooses the multiple in the award's menu, its price shown, and joins. */
    private static void join(FragmentActivity award, int multiple) throws InterruptedException {
        DialogFragment menu = menu(award);
        // The menu starts at one multiple, so it takes multiple - 1 adds: 3 needs two clicks and
        // shows "3.00".
        for (int i = 1; i < multiple; i++) {
            menu.getView().findViewById(R.id.multiple_add).performClick();
        }
        assertEquals(String.format("%d.00", multiple), ((TextView) menu.getView().findViewById(R.id.cash)).getText().toString());
        menu.getView().findViewById(R.id.apply).performClick();
    }

    private static DialogFragment menu(FragmentActivity award) throws InterruptedException {
        award.findViewById(R.id.join).performClick();
        // The sheet is looked up by tag only after its texts are showing.
        AppDriver.await(() -> !MineJobsTest.dialogTexts(award).isEmpty());
        return (DialogFragment) award.getSupportFragmentManager().findFragmentByTag("ActionSheet");
    }

    private int balance() throws Exception {
        return UserMessages.UserInfo.parseFrom(BackendCalls.post(client, "user/getBaseUser", null).data).getBalance();
    }

    private static FragmentActivity openAward(FragmentActivity app) throws InterruptedException {
        MineJobsTest.tap(app, "早起打卡");
        return MineJobsTest.next(app);
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pushSwitchOfTheSettingsTurnsThePushChannel() throws Exception {
        UserMessages.UserInfo user = BackendCalls.logIn(client, cache);
        FragmentActivity app = AppDriver.launch();
        MineJobsTest.openMine(app);
        AppDriver.await(() -> MineJobsTest.shows(app, "设置"));
        MineJobsTest.tap(app, "设置");
        FragmentActivity settings = AppDriver.next(app);
        CompoundButton notice = settings.findViewById(R.id.notice);

        notice.setChecked(!notice.isChecked());
        // Flipping first makes setChecked(false) a real change, so the listener fires.
        notice.setChecked(false);
        assertFalse(PushServiceFactory.getCloudPushService().isPushChannelOn());
        notice.setChecked(true);
        assertTrue(PushServiceFactory.getCloudPushService().isPushChannelOn());
        assertEquals(String.valueOf(user.getUid()), PushServiceFactory.getCloudPushService().getAccount());
    }

    @Test
    public void aStartFromTheLauncherReportsTheLaunchWhenTheChannelHasAScid() throws Exception {
        // the channel is the APK's zip comment
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.setComment("scid_test");
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        // Counts are taken before the launch, so only the difference matters and earlier reports
        // are ignored.
        int installs = BackendCalls.launches(1);
        int launches = BackendCalls.launches(2);
        FragmentActivity app = AppDriver.launch();
        AppDriver.await(() -> BackendCalls.launches(1) == installs + 1);
        // the first start was reported as the install: the next ones, in the same process too, report a launch
        assertFalse(app.getSharedPreferences("com.ralreza.news.pangxiekx", 0).getBoolean("key_static_first_launched", true));
        app.finish();
        AppDriver.launch();
        AppDriver.await(() -> BackendCalls.launches(2) == launches + 1);
        // The second start adds a launch report only; the install count stays one higher than
        // before.
        assertEquals(installs + 1, BackendCalls.launches(1));
    }

    private static void post(ExitResult action) {
        // Actions reach the launched app through the default EventBus, like the app's own events.
        EventBus.getDefault().post(action);
    }
}
