package com.ralreza.prototype.ui.dialog;

import static com.ralreza.prototype.ui.dialog.DialogHostActivity.click;
import static com.ralreza.prototype.ui.dialog.DialogHostActivity.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.data.proto.HongBaoProto.QiangHongBaoResponse;
import com.ralreza.prototype.hongbaolist.ResultDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The dialogs ActionManager opens for server actions. */
@RunWith(RobolectricTestRunner.class)
public class ServerDialogsTest {

    private DialogHostActivity host;
    private FragmentManager fm;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        host = DialogHostActivity.start();
        fm = host.getSupportFragmentManager();
    }

    @Test
    public void planeDialogShowsMessageAndStaysOpenWhenNotCancelable() {
        PlaneDialog.showDialog(fm, null, null, "Rate us", "Five stars?", "#F60", "OK", "Later", true, false,
                new PlaneDialog.ButtonListener() {
                    @Override
                    public void onPositiveClick(PlaneDialog dialog) {
                        calls.add("positive");
                    }

                    @Override
                    public void onNegativeClick(PlaneDialog dialog) {
                        calls.add("negative");
                    }
                });
        View view = host.shown("PlaneDialog").getView();
        assertEquals("Rate us", text(view, R.id.title));
        assertEquals("Five stars?", text(view, R.id.message));
        assertEquals(0xFFFF6600, ((TextView) view.findViewById(R.id.message)).getCurrentTextColor());

        click(view, R.id.positive);

        assertEquals(Arrays.asList("positive"), calls);
        assertNotNull(host.shown("PlaneDialog"));
    }

    @Test
    public void popupDialogShowsImageAndClosesOnImageClick() {
        PopupDialog.showImageResource(fm, R.drawable.img_default_s, 0.5f, true, false, new PopupDialog.PopupListener() {
            @Override
            public void onCloseClick(PopupDialog dialog) {
                calls.add("close");
            }

            @Override
            public void onImageClick(PopupDialog dialog) {
                calls.add("image");
            }

            @Override
            public void onAutoDismiss(PopupDialog dialog) {
                calls.add("auto");
            }
        });
        View view = host.shown("PopupDialog").getView();
        assertNotNull(((android.widget.ImageView) view.findViewById(R.id.image)).getDrawable());

        click(view, R.id.image);

        assertEquals(Arrays.asList("image"), calls);
        assertNull(host.shown("PopupDialog"));
    }

    @Test
    public void anAutoDismissingPopupWithNoListenerGoesAfterItsDelay() {
        PopupDialog.showImage(fm, Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888), 0.5f, 1000, false, true, null);
        assertNotNull(host.shown("PopupDialog"));

        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertNull(host.shown("PopupDialog"));
    }

    @Test
    public void exitRemindShowsContentAndTipsAndPassesTheClickedButton() {
        ExitRemindDialog.show(fm, "<b>Leaving?</b>", "0.3", "元", "#FF0000", Arrays.asList("tip 1", "tip 2"),
                "Stay", "Leave", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        calls.add(v.getId() == R.id.exit ? "exit" : "button");
                    }
                });
        View view = host.shown("Exit").getView();
        assertEquals("Leaving?", text(view, R.id.title));
        assertEquals("0.3元", text(view, R.id.content));
        assertEquals(2, ((ViewGroup) view.findViewById(R.id.list_tips)).getChildCount());
        assertEquals("Leave", text(view, R.id.exit));

        click(view, R.id.exit);

        assertEquals(Arrays.asList("exit"), calls);
        assertNull(host.shown("Exit"));
    }

    @Test
    public void takeRewardsShowsEachRewardWithItsUnitAndConfirms() {
        ArrayList<TakeRewardsDialog.RewardInfo> rewards = new ArrayList<>();
        rewards.add(new TakeRewardsDialog.RewardInfo("0.5", "元", "Reading", "+0.5", true));
        rewards.add(new TakeRewardsDialog.RewardInfo("20", "金币", "Sharing", "已入账", false));
        TakeRewardsDialog.showRewards(fm, false, "Rewards", "You got", rewards, "Collect",
                new TakeRewardsDialog.RewardActionListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        calls.add("confirm");
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                        calls.add("cancel");
                    }
                });
        View view = host.shown(TakeRewardsDialog.class.getName()).getView();
        ViewGroup infos = view.findViewById(R.id.infos);
        assertEquals(2, infos.getChildCount());
        assertEquals("元", text(infos.getChildAt(0), R.id.bunit));
        assertEquals(View.VISIBLE, infos.getChildAt(0).findViewById(R.id.bunit).getVisibility());
        assertEquals("金币", text(infos.getChildAt(1), R.id.funit));
        assertEquals(View.VISIBLE, infos.getChildAt(1).findViewById(R.id.funit).getVisibility());

        click(view, R.id.action);

        assertEquals(Arrays.asList("confirm"), calls);
    }

    @Test
    public void dismantleRedAsksToOpenThenShowsTheResult() {
        ExitResult.RedPacketInfo info = ExitResult.RedPacketInfo.newBuilder()
                .setFirstText("From").setSecondText("Headlines").setThirdText("Open me").build();
        final DismantleRedDialog dialog = DismantleRedDialog.show(fm, info, false, false, new DismantleRedDialog.DismantleListener() {
            @Override
            public void onDismantle(DismantleRedDialog d) {
                calls.add("dismantle");
            }
        });
        View view = host.shown("DismantleRedDialog").getView();
        assertEquals("Headlines", text(view, R.id.text21));

        click(view, R.id.dismantle);
        dialog.showResult("top", "You won", "tail", "Spend", "1.00");
        dialog.setActionListener(new DismantleRedDialog.ActionListener() {
            @Override
            public void onAction(DismantleRedDialog d) {
                calls.add("action");
            }
        });
        click(view, R.id.action);

        assertEquals("You won", text(view, R.id.text22));
        assertEquals("1.00", text(view, R.id.money));
        assertEquals(Arrays.asList("dismantle", "action"), calls);
    }

    @Test
    public void hongBaoMantleShowsTextsAndConfirms() {
        HoneBaoMantleDialog.show(fm, true, "Red packet", "From a friend", null, "No", "Open",
                new HoneBaoMantleDialog.MantleListener() {
                    @Override
                    public void onConfirm(DialogFragment fragment) {
                        calls.add("confirm");
                    }

                    @Override
                    public void onCancel(DialogFragment fragment) {
                        calls.add("cancel");
                    }
                });
        View view = host.shown("HoneBaoMantleDialog").getView();
        assertEquals("From a friend", text(view, R.id.message));
        assertEquals("No", text(view, R.id.negative));

        click(view, R.id.positive);

        assertEquals(Arrays.asList("confirm"), calls);
        assertNull(host.shown("HoneBaoMantleDialog"));
    }

    @Test
    public void grabResultWithNeitherMoneyNorGoldNorTextIsAMiss() {
        ResultDialog.show(fm, QiangHongBaoResponse.newBuilder().setRewardType(QiangHongBaoResponse.RewardType.MESSAGE).build(), null);
        View view = host.shown("ResultDialog").getView();

        assertEquals("手慢了", text(view, R.id.title));
        assertEquals(View.GONE, view.findViewById(R.id.income).getVisibility());
    }
}
