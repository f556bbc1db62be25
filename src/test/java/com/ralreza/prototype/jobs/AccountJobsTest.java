package com.ralreza.prototype.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralreza.library.util.Md5Utils;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.AppDriver;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.HeadlineApp;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.UserMessages.LoginRequest;
import com.ralreza.prototype.data.proto.UserMessages.LoginResponse;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;
import com.ralreza.prototype.helper.UpdateChecker;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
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
        Fragment mine = MineJobsTest.openMine(main);
        FragmentActivity oauth = openLogin(main, mine);
        Fragment login = AppDriver.fragment(oauth, "MobileLoginFragment");
        // the code's own hints
        tap(login, R.id.do_login);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("请填写手机号"));
        String phone = newPhone();
        type(login, R.id.mobile, phone);
        tap(login, R.id.do_login);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("请填写密码"));

        // register with the verify code the server sent and the invite code of the user who invited: Mine shows both
        String inviter = String.valueOf(UserInfo.parseFrom(LoginResponse.parseFrom(ask("user/login", LoginRequest.newBuilder()
                .setAccount("13800138000").setPassword(Md5Utils.md5("123456")).build().toByteArray())[1]).getUserData()).getInviteId());
        register(oauth, login, phone, inviter);
        AppDriver.await(() -> mine.getView().findViewById(R.id.to_login).getVisibility() != View.VISIBLE);
        String inviteId = ((TextView) mine.getView().findViewById(R.id.invite_code)).getText().toString();
        assertTrue(inviteId, inviteId.matches("\\d+"));
        AppDriver.await(() -> text(mine, R.id.chief_invite_code).equals(inviter));

        // logout from Settings: the stored user and token go, Mine shows the login button and a new user's offer
        FragmentActivity settings = openSettings(main, mine);
        click(settings.findViewById(R.id.logout));
        AppDriver.await(() -> mine.getView().findViewById(R.id.to_login).getVisibility() == View.VISIBLE);
        AppCache cache = appCache();
        assertEquals(null, cache.getLoginUser());
        assertEquals(null, cache.getAuthToken());
        AppDriver.await(() -> AppDriver.texts(mine.getView()).contains("完成下面的任务就能提现"));
        assertTrue(!ShadowToast.showedToast(main.getString(R.string.network_unlogin)));

        // phone login: the server's message for a wrong password, then the right one
        FragmentActivity again = openLogin(main, mine);
        Fragment login2 = AppDriver.fragment(again, "MobileLoginFragment");
        type(login2, R.id.mobile, phone);
        type(login2, R.id.password, "wrong");
        tap(login2, R.id.do_login);
        AppDriver.await(() -> ShadowToast.showedToast("密码错误"));
        type(login2, R.id.password, "secret1");
        tap(login2, R.id.do_login);
        AppDriver.await(again::isFinishing);
        AppDriver.await(() -> mine.getView().findViewById(R.id.to_login).getVisibility() != View.VISIBLE);
        assertEquals(inviteId, ((TextView) mine.getView().findViewById(R.id.invite_code)).getText().toString());
        assertNotNull(cache.getAuthToken());
    }

    @Test
    public void weChatLoginFromMine() throws Exception {
        FragmentActivity main = AppDriver.launch();
        Fragment mine = MineJobsTest.openMine(main);
        tap(mine, R.id.to_login);
        FragmentActivity oauth = AppDriver.next(main);
        // the server's login type offers WeChat and phone login
        assertEquals(View.VISIBLE, oauth.findViewById(R.id.phone_login).getVisibility());
        click(oauth.findViewById(R.id.wechat_login));
        AppDriver.await(oauth::isFinishing);
        AppDriver.await(() -> mine.getView().findViewById(R.id.to_login).getVisibility() != View.VISIBLE);
        // the server made a WeChat user for the stand-in's sign-in
        assertTrue(appCache().getLoginUser().getWechatName().startsWith("微信用户"));
    }

    @Test
    public void profileEditAndWeChatBind() throws Exception {
        FragmentActivity main = AppDriver.launch();
        Fragment mine = MineJobsTest.openMine(main);
        FragmentActivity oauth = openLogin(main, mine);
        register(oauth, AppDriver.fragment(oauth, "MobileLoginFragment"), newPhone());
        AppDriver.await(() -> mine.getView().findViewById(R.id.to_login).getVisibility() != View.VISIBLE);
        FragmentActivity settings = openSettings(main, mine);
        click(settings.findViewById(R.id.user_info));
        FragmentActivity profile = AppDriver.next(settings);
        AppDriver.await(() -> AppDriver.fragment(profile, "UserInfoFragment") != null);
        Fragment info = AppDriver.fragment(profile, "UserInfoFragment");

        // nickname, sex and birthday: each saved on the server and shown
        tap(info, R.id.nickname);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.nickname_view)).setText("蟹老板");
        click(sheet.findViewById(R.id.confirm));
        AppDriver.await(() -> text(info, R.id.nickname_value).equals("蟹老板"));
        tap(info, R.id.sex);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.female));
        AppDriver.await(() -> text(info, R.id.sex_value).equals("女"));
        tap(info, R.id.birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 20);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.await(() -> text(info, R.id.birth_value).equals("1990-05-20"));
        UserInfo saved = UserInfo.parseFrom(ask("user/getBaseUser", null)[1]);
        assertEquals("蟹老板|女", saved.getNickname() + "|" + saved.getSex());
        assertEquals(text(info, R.id.birth_value), new SimpleDateFormat("yyyy-MM-dd").format(new Date(saved.getBirthday() * 1000L)));

        // WeChat bind: the row is offered, the stand-in's sign-in goes to user/bindingAuthInfo, the row shows the bound name
        assertTrue(info.getView().findViewById(R.id.bind_wechat).isShown());
        tap(info, R.id.bind_wechat);
        AppDriver.await(() -> text(info, R.id.wechat).contains("微信用户"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("绑定成功"));

        // avatar: picked in the gallery (Matisse), cropped, uploaded; the server keeps the image's address
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info, R.id.avatar);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.picture));
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(profile).receiveResult(Shadows.shadowOf(profile).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppDriver.await(() -> AppDriver.fragment(profile, "CropFragment") != null);
        AppDriver.pass(Duration.ofSeconds(1));
        MineJobsTest.tap(profile, "保存");
        AppDriver.await(() -> !appCache().getLoginUser().getAvatar().isEmpty());
        assertEquals(appCache().getLoginUser().getAvatar(), UserInfo.parseFrom(ask("user/getBaseUser", null)[1]).getAvatar());
    }

    @Test
    public void settingsAndChangePassword() throws Exception {
        FragmentActivity main = AppDriver.launch();
        Fragment mine = MineJobsTest.openMine(main);
        FragmentActivity oauth = openLogin(main, mine);
        String phone = newPhone();
        register(oauth, AppDriver.fragment(oauth, "MobileLoginFragment"), phone);
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk"))) {
            out.write(new byte[4096]);
        }
        FragmentActivity settings = openSettings(main, mine);
        Fragment setting = AppDriver.fragment(settings, "SettingFragment");

        // cache size shown, then cleared
        AppDriver.await(() -> !text(setting, R.id.cache_size).isEmpty());
        tap(setting, R.id.clear_cache);
        AppDriver.await(() -> text(setting, R.id.cache_size).startsWith("0"));

        // push switch reaches the Aliyun push service, with the user's account
        CompoundButton notice = settings.findViewById(R.id.notice);
        notice.setChecked(!notice.isChecked());
        notice.setChecked(true);
        CloudPushService push = PushServiceFactory.getCloudPushService();
        assertTrue(push.isPushChannelOn());
        assertEquals(String.valueOf(appCache().getLoginUser().getUid()), push.getAccount());
        notice.setChecked(false);
        assertTrue(!push.isPushChannelOn());

        // about / licence / contact open the server's pages
        for (int row : new int[]{R.id.about, R.id.licence, R.id.contact}) {
            tap(setting, row);
            Intent page = Shadows.shadowOf(settings).getNextStartedActivity();
            RouteProto.Route route = RouteProto.Route.parseFrom(page.getByteArrayExtra("arg_base_route"));
            assertTrue(route.getParam().toStringUtf8(), route.getParam().toStringUtf8().contains("/page/"));
        }

        // check update: the server knows a newer version
        tap(setting, R.id.check_update);
        UpdateChecker checker = field(setting, "updateChecker");
        AppDriver.await(checker::hasUpdate);

        // ten taps on the title turn debug on, a long press off
        AppPrefs prefs = field(setting, "settings");
        View title = settings.findViewById(R.id.action_bar);
        for (int i = 0; i < 10; i++) {
            title.performClick();
        }
        assertTrue(prefs.isDebug());
        title.performLongClick();
        assertTrue(!prefs.isDebug());

        // change password: the two new ones must match; then the server takes it and the login ends
        tap(setting, R.id.modify_pwd);
        FragmentActivity modify = AppDriver.next(settings);
        AppDriver.await(() -> AppDriver.fragment(modify, "ModifyPwdFragment") != null);
        Fragment pwd = AppDriver.fragment(modify, "ModifyPwdFragment");
        type(pwd, R.id.old_pwd, "secret1");
        type(pwd, R.id.new_pwd, "secret2");
        type(pwd, R.id.re_new_pwd, "secret3");
        tap(pwd, R.id.do_modify_pwd);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("两次输入的新密码不一致"));
        type(pwd, R.id.re_new_pwd, "secret2");
        int requests = ShadowLog.getLogsForTag("Network").size();
        tap(pwd, R.id.do_modify_pwd);
        AppDriver.await(() -> ShadowToast.showedToast("密码已修改"));
        // the old login is dropped once: Mine shows the login button, and the app does not keep asking
        AppDriver.await(() -> mine.getView().findViewById(R.id.to_login).getVisibility() == View.VISIBLE);
        long second = System.currentTimeMillis() + 1000;
        AppDriver.await(() -> System.currentTimeMillis() > second);
        assertEquals(null, appCache().getLoginUser());
        assertTrue(ShadowLog.getLogsForTag("Network").toString(), ShadowLog.getLogsForTag("Network").size() - requests < 10);
        FragmentActivity again = openLogin(main, mine);
        type(AppDriver.fragment(again, "MobileLoginFragment"), R.id.mobile, phone);
        type(AppDriver.fragment(again, "MobileLoginFragment"), R.id.password, "secret2");
        tap(AppDriver.fragment(again, "MobileLoginFragment"), R.id.do_login);
        AppDriver.await(() -> mine.getView().findViewById(R.id.to_login).getVisibility() != View.VISIBLE);

        // font size: the choice is kept, applied to the page and to each page that starts later
        tap(setting, R.id.font_size);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.big));
        assertEquals(3, prefs.getFontSize());
        assertEquals(1.3f, settings.getResources().getConfiguration().fontScale, 0.001f);
        RuntimeEnvironment.setFontScale(1f);
        assertEquals(1.3f, openSettings(main, mine).getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void aTurnOfTheScreenWithTheFontSizeSheetOpenLeavesNoEmptySheet() throws Exception {
        FragmentActivity main = AppDriver.launch();
        tap(MineJobsTest.openMine(main), R.id.setting);
        ActivityController<? extends Activity> settings = AppDriver.nextController(main);
        FragmentActivity page = (FragmentActivity) settings.get();
        AppDriver.await(() -> AppDriver.fragment(page, "SettingFragment") != null);
        tap(AppDriver.fragment(page, "SettingFragment"), R.id.font_size);

        settings.recreate();
        AppDriver.pass(Duration.ofMillis(100));
        FragmentActivity turned = (FragmentActivity) settings.get();
        assertEquals(null, AppDriver.fragment(turned, "ActionSheetDialog"));
        tap(AppDriver.fragment(turned, "SettingFragment"), R.id.font_size);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.big));
    }

    @Test
    public void resetPasswordThenBindPhoneForAWeChatUser() throws Exception {
        FragmentActivity main = AppDriver.launch();
        Fragment mine = MineJobsTest.openMine(main);
        String phone = newPhone();
        FragmentActivity oauth = openLogin(main, mine);
        register(oauth, AppDriver.fragment(oauth, "MobileLoginFragment"), phone);
        click(openSettings(main, mine).findViewById(R.id.logout));

        // reset password from phone login: the two new passwords must match
        FragmentActivity again = openLogin(main, mine);
        tap(AppDriver.fragment(again, "MobileLoginFragment"), R.id.reset_pw);
        AppDriver.await(() -> AppDriver.fragment(again, "ResetPwdFragment") != null);
        Fragment reset = AppDriver.fragment(again, "ResetPwdFragment");
        type(reset, R.id.reset_pwd_mobile, phone);
        List<String> resetCode = AppDriver.answers(reset, "user/getVerifyCode");
        tap(reset, R.id.verify_code_btn);
        type(reset, R.id.verify_code, sentCode(resetCode));
        type(reset, R.id.reset_pwd_password, "secret9");
        type(reset, R.id.reset_pwd_new_pwd, "secret8");
        tap(reset, R.id.do_reset_pwd);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("新密码两次输入不一致"));
        type(reset, R.id.reset_pwd_new_pwd, "secret9");
        tap(reset, R.id.do_reset_pwd);
        AppDriver.await(() -> ShadowToast.showedToast("密码已重置"));
        assertTrue(loginWorks(phone, "secret9"));

        // a WeChat user has no phone: Settings' password row binds one, the code button counts down
        tap(AppDriver.fragment(again, "MobileLoginFragment"), R.id.back);
        click(again.findViewById(R.id.wechat_login));
        AppDriver.await(again::isFinishing);
        FragmentActivity settings = openSettings(main, mine);
        click(settings.findViewById(R.id.modify_pwd));
        FragmentActivity bindActivity = AppDriver.next(settings);
        AppDriver.await(() -> AppDriver.fragment(bindActivity, "BindPhoneFragment") != null);
        Fragment bind = AppDriver.fragment(bindActivity, "BindPhoneFragment");
        String newPhone = newPhone();
        type(bind, R.id.mobile, newPhone);
        List<String> bindCode = AppDriver.answers(bind, "user/getVerifyCode");
        tap(bind, R.id.verify_code_btn);
        assertTrue(text(bind, R.id.verify_code_btn), text(bind, R.id.verify_code_btn).matches(".*（(59|60)）"));
        sentCode(bindCode);
        bindCode.clear();
        // wrong codes: the server's message, then (code -101) the captcha row, and the page asks for a new code itself
        type(bind, R.id.password, "secret7");
        type(bind, R.id.verify_code, "000000");
        tap(bind, R.id.do_bind_phone);
        AppDriver.await(() -> ShadowToast.showedToast("验证码错误"));
        tap(bind, R.id.do_bind_phone);
        tap(bind, R.id.do_bind_phone);
        AppDriver.await(() -> bind.getView().findViewById(R.id.layout_captcha).getVisibility() == View.VISIBLE);
        type(bind, R.id.verify_code, sentCode(bindCode));
        tap(bind, R.id.do_bind_phone);
        AppDriver.await(() -> ShadowToast.showedToast("绑定成功"));
        assertEquals(newPhone.substring(0, 3) + "****" + newPhone.substring(7), appCache().getLoginUser().getPhone());
        assertTrue(loginWorks(newPhone, "secret7"));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** The server's view: a login with the password through the app's own client gets a token. */
    static boolean loginWorks(String phone, String password) throws Exception {
        byte[] data = ask("user/login", LoginRequest.newBuilder().setAccount(phone).setPassword(Md5Utils.md5(password)).build().toByteArray())[1];
        return data != null && !LoginResponse.parseFrom(data).getToken().isEmpty();
    }

    static String newPhone() {
        return "139" + String.format("%08d", System.nanoTime() % 100_000_000L);
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** From phone login: register with the verify code the server sent; the login page closes. */
    static void register(FragmentActivity oauth, Fragment login, String phone) throws Exception {
        register(oauth, login, phone, "");
    }

    static void register(FragmentActivity oauth, Fragment login, String phone, String inviteCode) throws Exception {
        tap(login, R.id.mobile_register);
        AppDriver.await(() -> AppDriver.fragment(oauth, "RegisterFragment") != null);
        Fragment register = AppDriver.fragment(oauth, "RegisterFragment");
        type(register, R.id.mobile, phone);
        type(register, R.id.invite_code, inviteCode);
        List<String> code = AppDriver.answers(register, "user/getVerifyCode");
        tap(register, R.id.verify_code_btn);
        type(register, R.id.verify_code, sentCode(code));
        type(register, R.id.password, "secret1");
        tap(register, R.id.do_register);
        AppDriver.await(oauth::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("注册成功"));
    }

    /** Mine's login button: the login page, then its phone login. */
    static FragmentActivity openLogin(FragmentActivity main, Fragment mine) throws InterruptedException {
        tap(mine, R.id.to_login);
        FragmentActivity oauth = AppDriver.next(main);
        click(oauth.findViewById(R.id.phone_login));
        AppDriver.await(() -> AppDriver.fragment(oauth, "MobileLoginFragment") != null);
        return oauth;
    }

    /** Mine's setting button: Settings in RouterActivity. */
    static FragmentActivity openSettings(FragmentActivity main, Fragment mine) throws InterruptedException {
        tap(mine, R.id.setting);
        FragmentActivity settings = AppDriver.next(main);
        AppDriver.await(() -> AppDriver.fragment(settings, "SettingFragment") != null);
        return settings;
    }

    static AppCache appCache() {
        try {
            Field field = HeadlineApp.class.getDeclaredField("appCache");
            field.setAccessible(true);
            return (AppCache) field.get(RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(Fragment f, int id) {
        click(f.getView().findViewById(id));
    }

    /** A tap, then the main looper runs (ButterKnife's click listeners take one click per looper turn). */
    static void click(View v) {
        v.performClick();
        AppDriver.pass(Duration.ofMillis(100));
    }

    static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    /** The code in the answer to the page's last verify code request (no SMS here: the message holds it), once answered. */
    static String sentCode(List<String> sent) throws InterruptedException {
        AppDriver.await(() -> !sent.isEmpty());
        String message = sent.get(sent.size() - 1);
        return message.substring(message.indexOf('：') + 1);
    }

    /** A request through the app's own client (with the stored token): the answer's message and data. */
    static byte[][] ask(String path, byte[] body) throws Exception {
        Field field = HeadlineApp.class.getDeclaredField("statsClient");
        field.setAccessible(true);
        HttpClient client = (HttpClient) field.get(RuntimeEnvironment.getApplication());
        AtomicReference<byte[][]> answer = new AtomicReference<>();
        client.post(path, body, new ByteCallback() {
            @Override
            public void onSuccess(int code, String msg, byte[] data, String url) {
                answer.set(new byte[][]{msg.getBytes(), data});
            }

            @Override
            public void onFailure(Exception e) {
                answer.set(new byte[][]{e.toString().getBytes(), null});
            }
        });
        AppDriver.await(() -> answer.get() != null);
        return answer.get();
    }
}
