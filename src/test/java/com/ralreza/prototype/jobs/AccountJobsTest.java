package com.ralreza.prototype.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.AppDriver;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.HeadlineApp;
import com.ralreza.prototype.data.proto.UserMessages.VerifyCodeRequest;
import com.ralreza.prototype.data.proto.UserMessages.VerifyCodeRequest.VerifyCodeType;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @After
    public void tearDown() throws Exception {
        AppDriver.forgetBus();
    }

    @Test
    public void registerLogoutThenPhoneLogin() throws Exception {
        FragmentActivity main = AppDriver.launch();
        Fragment mine = openMine(main);
        FragmentActivity oauth = openLogin(main, mine);
        Fragment login = AppDriver.fragment(oauth, "MobileLoginFragment");
        // the code's own hints
        tap(login, R.id.do_login);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        String phone = "139" + String.format("%08d", System.nanoTime() % 100_000_000L);
        type(login, R.id.mobile, phone);
        tap(login, R.id.do_login);
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());

        // register with the verify code the server sent
        tap(login, R.id.mobile_register);
        AppDriver.await(() -> AppDriver.fragment(oauth, "RegisterFragment") != null);
        Fragment register = AppDriver.fragment(oauth, "RegisterFragment");
        type(register, R.id.mobile, phone);
        tap(register, R.id.verify_code_btn);
        type(register, R.id.verify_code, sentCode(phone, VerifyCodeType.register));
        type(register, R.id.password, "secret1");
        tap(register, R.id.do_register);
        AppDriver.await(oauth::isFinishing);
        AppDriver.await(() -> mine.getView().findViewById(R.id.to_login).getVisibility() != View.VISIBLE);
        String inviteId = ((TextView) mine.getView().findViewById(R.id.invite_code)).getText().toString();
        assertTrue(inviteId, inviteId.matches("\\d+"));

        // logout from Settings: the stored user and token go, Mine shows the login button
        FragmentActivity settings = openSettings(main, mine);
        click(settings.findViewById(R.id.logout));
        AppDriver.await(() -> mine.getView().findViewById(R.id.to_login).getVisibility() == View.VISIBLE);
        AppCache cache = appCache();
        assertEquals(null, cache.getLoginUser());
        assertEquals(null, cache.getAuthToken());

        // phone login: the server's message for a wrong password, then the right one
        FragmentActivity again = openLogin(main, mine);
        Fragment login2 = AppDriver.fragment(again, "MobileLoginFragment");
        type(login2, R.id.mobile, phone);
        type(login2, R.id.password, "wrong");
        tap(login2, R.id.do_login);
        AppDriver.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login2, R.id.password, "secret1");
        tap(login2, R.id.do_login);
        AppDriver.await(again::isFinishing);
        AppDriver.await(() -> mine.getView().findViewById(R.id.to_login).getVisibility() != View.VISIBLE);
        assertEquals(inviteId, ((TextView) mine.getView().findViewById(R.id.invite_code)).getText().toString());
        assertNotNull(cache.getAuthToken());
    }

    /** Mine's login button: the login page, then its phone login. */
    static FragmentActivity openLogin(FragmentActivity main, Fragment mine) throws InterruptedException {
        tap(mine, R.id.to_login);
        FragmentActivity oauth = AppDriver.next(main);
        click(oauth.findViewById(R.id.phone_login));
        AppDriver.await(() -> AppDriver.fragment(oauth, "MobileLoginFragment") != null);
        return oauth;
    }

    /** A tap, then the main looper runs (ButterKnife's click listeners take one click per looper turn). */
    /** Mine's setting button: Settings in RouterActivity. */
    static FragmentActivity openSettings(FragmentActivity main, Fragment mine) throws InterruptedException {
        tap(mine, R.id.setting);
        FragmentActivity settings = AppDriver.next(main);
        AppDriver.await(() -> AppDriver.fragment(settings, "SettingFragment") != null);
        return settings;
    }

    static AppCache appCache() throws ReflectiveOperationException {
        Field field = HeadlineApp.class.getDeclaredField("appListSink");
        field.setAccessible(true);
        return (AppCache) field.get(RuntimeEnvironment.application);
    }

    static void tap(Fragment f, int id) {
        click(f.getView().findViewById(id));
    }

    static void click(View v) {
        v.performClick();
        AppDriver.pass(Duration.ofMillis(100));
    }

    static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    /** The verify code the server sends: asked again through the app's own client (no SMS here, the answer holds it). */
    static String sentCode(String phone, VerifyCodeType type) throws Exception {
        Field field = HeadlineApp.class.getDeclaredField("statsClient");
        field.setAccessible(true);
        HttpClient client = (HttpClient) field.get(RuntimeEnvironment.application);
        AtomicReference<String> message = new AtomicReference<>();
        client.post("user/getVerifyCode", VerifyCodeRequest.newBuilder().setPhone(phone).setType(type).build().toByteArray(),
                new ByteCallback() {
                    @Override
                    public void onSuccess(int code, String msg, byte[] data, String url) {
                        message.set(msg);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        message.set(e.toString());
                    }
                });
        AppDriver.await(() -> message.get() != null);
        return message.get().substring(message.get().indexOf('：') + 1);
    }

    /** Taps the bottom tab titled 我的 and returns the Mine page once it shows. */
    static Fragment openMine(FragmentActivity main) throws InterruptedException {
        tapText(main.getWindow().getDecorView(), "我的");
        AppDriver.await(() -> AppDriver.fragment(main, "MineFragment") != null);
        return AppDriver.fragment(main, "MineFragment");
    }

    static boolean tapText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View target = v;
            while (target != null && !target.isClickable()) {
                target = (View) target.getParent();
            }
            target.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
