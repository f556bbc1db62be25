package com.ralreza.prototype.ui.account.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ActionResult;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.ui.presenter2.AuthView;
import com.ralreza.prototype.ui.presenter2.ExceptionView;
import com.ralreza.prototype.ui.presenter2.ExitView;
import com.ralreza.prototype.ui.presenter2.LoadFailView;
import com.ralreza.prototype.ui.presenter2.RequestFailView;
import com.ralreza.prototype.ui.presenter2.SaveDeleteView;
import com.ralreza.prototype.ui.presenter2.SimpleErrorView;
import com.ralreza.prototype.ui.presenter2.TwoStepView;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendCalls;

/** The account presenters against the backend replacement, built as di/AppModule builds them. */
@RunWith(RobolectricTestRunner.class)
public class AccountPresentersTest {
    private final AppCache cache = BackendCalls.cache();
    /**
     * Counts the answers per path and keeps the last message per path; sentCode relies on both.
     */
    private final BackendCalls.Watched client = BackendCalls.watched(cache);
    private final EventBusHelper bus = new EventBusHelper(EventBus.getDefault());
    private final BackendCalls.Events events = new BackendCalls.Events();
    private final BackendCalls.Views view = new BackendCalls.Views();

    @After
    public void tearDown() {
        // Stops the event listener so it does not carry over into the next test.
        events.stop();
    }

    @Test
    public void passwordLoginKeepsUserAndTokenAndPostsTheLogin() throws Exception {
        // A new number each time, because every test registers its own user.
        String phone = BackendCalls.newPhone();
        int uid = UserMessages.UserInfo.parseFrom(BackendCalls.register(client, phone).getUserData()).getUid();

        // Null means the view reported no load failure.
        assertNull(login(phone, BackendCalls.PASSWORD));
        assertEquals(uid, cache.getLoginUser().getUid());
        assertFalse(TextUtils.isEmpty(cache.getAuthToken()));
        ListItemTarget posted = events.await(ListItemTarget.class);
        assertEquals(4, posted.getType());
        assertEquals(uid, posted.getUser().getUid());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        String phone = BackendCalls.newPhone();
        BackendCalls.register(client, phone);

        // The server's message reaches the view unchanged, and nothing is cached as logged in.
        assertEquals("密码错误", login(phone, "crab-2025").getMessage());
        assertFalse(cache.isLoggedIn());
    }

    @Test
    public void registerWithTheSentCodeLogsIn() throws Exception {
        RegisterPresenter presenter = new RegisterPresenter(client, new DelayedHandler(), cache, bus);
        presenter.attachView(view.of(SaveDeleteView.class));
        String phone = BackendCalls.newPhone();
        // Java evaluates the arguments first, so the code is requested and its answer awaited
        // before register runs.
        presenter.register(phone, BackendCalls.PASSWORD, sentCode(() -> presenter.requestVerifyCode(phone)), null, "小螃蟹", null, null);

        assertNull(view.error("onDeleteFailed"));
        assertEquals("小螃蟹", cache.getLoginUser().getNickname());
        assertEquals(4, events.await(ListItemTarget.class).getType());
    }

    @Test
    public void registerWithACodeNeverSentIsRefused() throws Exception {
        RegisterPresenter presenter = new RegisterPresenter(client, new DelayedHandler(), cache, bus);
        presenter.attachView(view.of(SaveDeleteView.class));
        // A code that was never requested for this number.
        presenter.register(BackendCalls.newPhone(), BackendCalls.PASSWORD, "123456", null, null, null, null);

        assertEquals("验证码错误", view.error("onDeleteFailed").getMessage());
        assertFalse(cache.isLoggedIn());
    }

    @Test
    public void resetPasswordLetsTheNewOneLogIn() throws Exception {
        String phone = BackendCalls.newPhone();
        BackendCalls.register(client, phone);
        ResetPasswordPresenter presenter = new ResetPasswordPresenter(client, new DelayedHandler());
        presenter.attachView(view.of(TwoStepView.class));
        presenter.resetPassword(phone, "crab-new", sentCode(() -> presenter.requestVerifyCode(phone)));

        assertNull(view.error("onSecondFailed"));
        // The new password now logs in.
        assertNull(login(phone, "crab-new"));
    }

    @Test
    public void changedPasswordAsksForANewLogin() throws Exception {
        BackendCalls.logIn(client, cache);
        ChangePasswordPresenter presenter = new ChangePasswordPresenter(client, new DelayedHandler(), cache, bus);
        presenter.setView(view.of(RequestFailView.class));
        presenter.changePassword(BackendCalls.PASSWORD, "crab-new");

        assertNull(view.error("onRequestFailed"));
        ListItemTarget posted = events.await(ListItemTarget.class);
        assertEquals(4, posted.getType());
        // The same event type as a login, but with no user: the app is asked to log in again.
        assertNull(posted.getUser());
    }

    @Test
    public void boundPhoneIsKeptWithTheUser() throws Exception {
        BackendCalls.logIn(client, cache);
        BindingPhoneCtrlerImpl presenter = new BindingPhoneCtrlerImpl(client, cache, new DelayedHandler(), bus);
        presenter.attachView(view.of(SimpleErrorView.class));
        String phone = BackendCalls.newPhone();
        presenter.submitBind(phone, BackendCalls.PASSWORD, sentCode(() -> presenter.requestVerifyCode(phone)), null, null);

        assertNull(view.error("onActionError"));
        // The phone is kept masked: the first three digits, four stars, then everything from index
        // 7 on; for example, 12345678901 becomes 123****8901.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), cache.getLoginUser().getPhone());
    }

    @Test
    public void uploadedAvatarReachesTheCachedUser() throws Exception {
        int uid = BackendCalls.logIn(client, cache).getUid();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 8×8 PNG, so the upload has an actual image file to send.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AvatarPresenter presenter = new AvatarPresenter(client, cache, new DelayedHandler(), bus);
        presenter.attachView(view.of(ExceptionView.class));
        presenter.uploadAvatar(Uri.fromFile(png));

        // The event is awaited first so that the cached user is read only after the update.
        assertEquals(4, events.await(ListItemTarget.class).getType());
        // The avatar url path, without its leading slash, is "avatar/" followed by the uid.
        assertEquals("avatar/" + uid, Uri.parse(cache.getLoginUser().getAvatar()).getPath().substring(1));
    }

    @Test
    public void submittedProfileReachesTheCachedUser() throws Exception {
        BackendCalls.logIn(client, cache);
        AvatarPresenter presenter = new AvatarPresenter(client, cache, new DelayedHandler(), bus);
        presenter.attachView(view.of(ExceptionView.class));
        presenter.submitUserInfo(UserMessages.ChangeUserInfoRequest.newBuilder()
                .setNickname("蟹老板").setSex("男").setBirthday(631152000).build());

        // Awaited only to know that the profile update has reached the cache.
        events.await(ListItemTarget.class);
        UserMessages.UserInfo user = cache.getLoginUser();
        assertEquals("蟹老板", user.getNickname());
        assertEquals("男", user.getSex());
        assertEquals(631152000, user.getBirthday());
    }

    @Test
    public void logoutShowsTheServersGoodbye() throws Exception {
        BackendCalls.logIn(client, cache);
        LogoutPresenter presenter = new LogoutPresenter(client, new DelayedHandler());
        presenter.attachView(view.of(ExitView.class));
        presenter.logout();

        // await returns the callback's arguments; the first one is the exit result.
        assertEquals("已退出登录", ((ActionResult.ExitResult) view.await("onExit")[0]).getToast().getMessage());
    }

    @Test
    public void beginAuthNamesTheWechatAppToSignInWith() throws Exception {
        WechatAuthPresenter presenter = new WechatAuthPresenter(client, cache, new DelayedHandler(), bus,
                UMShareAPI.get(RuntimeEnvironment.getApplication()));
        presenter.attachView(view.of(AuthView.class));
        presenter.beginAuth(UserMessages.AuthRequest.AuthType.wechat);

        Object[] got = view.await("onBeAuthResponse");
        // The first argument is the error and the second the result.
        assertNull(got[0]);
        assertEquals("wx5c1f0e2d3b4a6978", ((ArticleData.AuthResult) got[1]).getAppId());
    }

    /** Logs in through the presenter; what the view got (null: logged in). */
    private Exception login(String phone, String password) throws InterruptedException {
        AccountLoginPresenter presenter = new AccountLoginPresenter(client, new DelayedHandler(), cache, bus);
        presenter.attachView(view.of(LoadFailView.class));
        presenter.login(phone, password);
        return view.error("onLoadFailed");
    }

    /** The code the server sends on the request (it says it in the message: no SMS here). */
    private String sentCode(Runnable request) throws InterruptedException {
        // Counted before the request, so the wait passes only on a new answer and not on an
        // earlier one.
        int sent = client.answered("user/getVerifyCode");
        request.run();
        BackendCalls.idleUntil(() -> client.answered("user/getVerifyCode") > sent);
        // Drops every non-digit. A message like "code 482913." gives "482913"; any other digits in
        // the message would be joined in as well.
        return client.message("user/getVerifyCode").replaceAll("\\D", "");
    }
}
