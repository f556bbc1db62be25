package com.ralreza.prototype.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.AppDriver;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Random;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedPacketJobsTest {

    @After
    public void tearDown() throws Exception {
        AppDriver.forgetBus();
    }

    @Test
    public void redPacketTabListsTheGroupsAndAnOpenGroupShowsItsPacketsAndNextRound() throws Exception {
        FragmentActivity list = openGroup(AppDriver.launch(), "新人红包群");

        // the group's packets (an open group gets new ones as time goes: the list shows the newest)
        AppDriver.await(() -> AppDriver.texts(list).contains("螃蟹君"));
        // the group opens at 00:00, 06:00, 12:00 and 18:00: the countdown names the next one left today
        int hour = LocalTime.now().getHour();
        // The next round is the next multiple of 6 hours: hour 7 gives (7 / 6 + 1) * 6 = 12, which
        // prints "12:00". Hour 0 gives 06, 17 gives 18, and 18 or later gives the "done" text.
        String next = hour >= 18 ? "今天的红包已经发完了" : String.format("下一轮红包 %02d:00 开抢", (hour / 6 + 1) * 6);
        assertEquals(next, ((TextView) list.findViewById(R.id.count_down_time)).getText().toString());
    }

    @Test
    public void closedGroupOpensWithTheTimeItOpensAgain() throws Exception {
        FragmentActivity list = openGroup(AppDriver.launch(), "整点红包群");

        // open for 30 minutes from 08:00, 12:00 and 20:00; when closed the server's answer says when it opens
        LocalTime now = LocalTime.now();
        // If no start is still ahead today (after 20:30), next stays 8, the morning round.
        int next = 8;
        for (int start : new int[]{20, 12, 8}) {
            // Between start and start + 30 minutes the group is open, so there is no closed answer
            // to check and the test ends here.
            if (now.isBefore(LocalTime.of(start, 30)) && !now.isBefore(LocalTime.of(start, 0))) {
                return;
            }
            // Starts are walked from latest to earliest, so next ends as the earliest one still
            // ahead: 10:00 gives 20, then 12, then 8 is passed, so 12.
            next = now.isBefore(LocalTime.of(start, 0)) ? start : next;
        }
        AppDriver.await(() -> AppDriver.fragment(list, "ResultDialog") != null);
        assertEquals(String.format("红包群 %02d:00 开放", next), text(AppDriver.fragment(list, "ResultDialog").getView(), R.id.error_content));
    }

    @Test
    public void grabShowsTheMoneyAndASecondGrabIsRefused() throws Exception {
        FragmentActivity main = AppDriver.launch();
        login(main);
        FragmentActivity list = openGroup(main, "新人红包群");

        View won = grab(list);
        assertEquals("恭喜你抢到", text(won, android.support.v4.R.id.title));
        // The income must have exactly two decimals, such as "0.35".
        assertTrue(text(won, R.id.income).matches("\\d+\\.\\d\\d"));
        // Closing the dialog lets the next grab's wait for no dialog end.
        won.findViewById(R.id.close).performClick();

        View refused = grab(list);
        assertEquals("手慢了", text(refused, android.support.v4.R.id.title));
        assertEquals("你已经抢过这个红包了", text(refused, R.id.error_content));
    }

    // taps the grab button of the newest red packet; the result dialog's view
    private static View grab(FragmentActivity list) throws Exception {
        // This waits for the last result dialog to go, or the wait below would find the old one.
        AppDriver.await(() -> AppDriver.fragment(list, "ResultDialog") == null);
        list.findViewById(R.id.get_envelopes_btn).performClick();
        AppDriver.await(() -> AppDriver.fragment(list, "ResultDialog") != null);
        return AppDriver.fragment(list, "ResultDialog").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void grabWithoutLoginIsToldToLogIn() throws Exception {
        FragmentActivity list = openGroup(AppDriver.launch(), "新人红包群");

        list.findViewById(R.id.get_envelopes_btn).performClick();
        AppDriver.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(list.getString(R.string.network_unlogin), ShadowToast.getTextOfLatestToast());
    }

    /** The red packet tab, then the group: the server says the group may be entered and its list shows. */
    private static FragmentActivity openGroup(FragmentActivity main, String group) throws Exception {
        tap(main, "红包");
        AppDriver.await(() -> AppDriver.texts(main).contains(group));
        tap(main, group);
        AppDriver.await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        FragmentActivity list = AppDriver.next(main);
        // The list is ready once its grab button exists.
        AppDriver.await(() -> list.findViewById(R.id.get_envelopes_btn) != null);
        return list;
    }

    /** A new user with a phone, logged in through the app's own client (the login screens are another job). */
    static void login(FragmentActivity main) throws Exception {
        // The app's own cache and client are read by reflection, so the login below is the one the
        // app itself sees.
        AppCache cache = (AppCache) field(main.getApplication(), "appCache");
        HttpClient client = (HttpClient) field(main.getApplication(), "statsClient");
        // nextInt gives 0 to 89_999_998, so the tail runs from 10_000_000 to 99_999_998: always 8
        // digits, 11 in all. Each run is a new user.
        String phone = "139" + (10_000_000 + new Random().nextInt(89_999_999));
        String sent = post(client, "user/getVerifyCode", UserMessages.VerifyCodeRequest.newBuilder().setPhone(phone)
                .setType(UserMessages.VerifyCodeRequest.VerifyCodeType.bindingPhone).build().toByteArray())[0];
        // The code is taken as the message's last six characters.
        String code = sent.substring(sent.length() - 6);
        // The data came back as ISO-8859-1 text, and encoding it back with ISO-8859-1 restores the
        // exact bytes, one char per byte.
        UserMessages.LoginResponse login = UserMessages.LoginResponse.parseFrom(post(client, "user/phoneQuickLogin",
                UserMessages.PhoneQuickLoginRequest.newBuilder().setPhone(phone).setTicket(ByteString.copyFromUtf8(code))
                        .build().toByteArray())[1].getBytes(StandardCharsets.ISO_8859_1));
        // Token and user go into the app's cache, so the app's later requests are made as this
        // user.
        cache.setAuthToken(login.getToken());
        cache.setLoginUser(UserMessages.UserInfo.parseFrom(login.getUserData()));
    }

    // message and data (as ISO-8859-1 text) of a request answered with code 1
    private static String[] post(HttpClient client, String api, byte[] body) throws Exception {
        CompletableFuture<String[]> answer = new CompletableFuture<>();
        client.post(api, body, new ByteCallback() {
            @Override
            public void onSuccess(int code, String message, byte[] data, String url) {
                // The code is not checked here. Null data becomes an empty string.
                answer.complete(new String[]{message, new String(data == null ? new byte[0] : data, StandardCharsets.ISO_8859_1)});
            }

            @Override
            public void onFailure(Exception e) {
                // get() rethrows the failure wrapped in an ExecutionException.
                answer.completeExceptionally(e);
            }
        });
        // This polls until the callback has run, so get() never blocks.
        AppDriver.await(answer::isDone);
        return answer.get();
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Walking up the class chain finds private fields declared in a superclass; the most
        // derived declaration wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Taps the view showing the text (or the nearest clickable parent of it). */
    static void tap(FragmentActivity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, view != null);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View v, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree, so a hidden screen showing
        // the same text is never tapped.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
