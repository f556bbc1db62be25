package com.ralreza.prototype.base.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.dialog.DismantleRedDialog;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ActionManagerTest {

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final EventBusHelper bus = new EventBusHelper(new EventBus());
    /**
     * A view that ignores every call it gets.
     */
    private final MorningAwardView shareView = (MorningAwardView) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{MorningAwardView.class}, (proxy, method, args) -> null);

    @Test
    public void serverActionsReachTheirHandlersOnceAnActivityIsBound() {
        // Collaborators these actions do not use are passed as null.
        ActionManager manager = new ActionManager(null, new DelayedHandler(), bus, null, null, shareView, null);
        ExitResult toast = ExitResult.newBuilder().setType(ExitResult.Type.TEXTHUDPARAMS)
                .setToast(ExitResult.ToastAction.newBuilder().setMessage("领取成功")).build();

        post(toast);
        // With no Activity bound, the action shows nothing.
        assertNull(ShadowToast.getTextOfLatestToast());

        manager.bindActivity(activity);
        post(toast);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        post(ExitResult.newBuilder().setType(ExitResult.Type.COPYPARAMS)
                .setCopy(ExitResult.CopyParams.newBuilder().setText("INVITE42")).build());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy action puts its text on the clipboard.
        assertEquals("INVITE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openedRedPacketShowsThePrizeAndTheAmount() {
        ExitResult.RedPacketInfo.Result answer = ExitResult.RedPacketInfo.Result.newBuilder()
                .setDetail(ExitResult.RedPacketInfo.Result.Detail.newBuilder()
                        .setPrize("恭喜发财").setDescription("已存入零钱").setImage("查看")).build();
        // A fake server that answers every call at once with success code 1 and the encoded
        // answer. It treats the third argument as the callback.
        HttpClient server = (HttpClient) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{HttpClient.class},
                (proxy, method, args) -> {
                    ((ByteCallback) args[2]).onSuccess(1, "", answer.toByteArray(), null);
                    return null;
                });
        ActionManager manager = new ActionManager(null, new DelayedHandler(), bus, server, null, shareView, null);
        manager.bindActivity(activity);
        ExitResult open = ExitResult.newBuilder().setType(ExitResult.Type.REQUESTPARAMS)
                .setRequest(ExitResult.RequestAction.newBuilder().setUrl("redPack/open")).build();
        // A red packet popup whose dismantle step is the open request.
        post(ExitResult.newBuilder().setType(ExitResult.Type.POPUPREDPACKPARAMS1)
                .setRedPacket(ExitResult.RedPacketInfo.newBuilder().setTitle("红包").setAmount("8.88").setDismantleAction(open)).build());

        // The popup is found by its fragment tag.
        DismantleRedDialog dialog = (DismantleRedDialog) activity.getSupportFragmentManager().findFragmentByTag("DismantleRedDialog");
        dialog.getView().findViewById(R.id.dismantle).performClick();
        // Runs the handling of the server's answer, which is posted to the main looper.
        ShadowLooper.idleMainLooper();

        // The amount comes from the popup; the prize comes from the server's answer.
        assertEquals("8.88", text(dialog, R.id.money));
        assertEquals("恭喜发财", text(dialog, R.id.text22));
    }

    private void post(ExitResult action) {
        // Runs the main looper so the bus's delivery takes effect before the checks.
        bus.postEvent(action);
        ShadowLooper.idleMainLooper();
    }

    private static String text(DismantleRedDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}
