// Backend replacement for the app's server (can't be had): accounts (user/*). Verify codes it sends (the code is
// in the answer's message: no SMS here), register, password login, phone quick login, the WeChat sign-in stand-in,
// reset / change password, bind phone (a captcha asked for after wrong codes), profile and avatar, logout.
// Passwords arrive as md5, tokens are its own.
package backend;

import com.google.protobuf.ByteString;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.data.proto.UserMessages.AuthRequest;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

final class UserApi {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final BackendState state;
    private final AppApi app;
    private final SecureRandom random = new SecureRandom();

    UserApi(BackendState state, AppApi app) {
        this.state = state;
        this.app = app;
    }

    void addTo(Map<String, Api> routes) {
        routes.put("user/getVerifyCode", this::verifyCode);
        routes.put("user/register", this::register);
        routes.put("user/login", this::login);
        routes.put("user/phoneQuickLogin", this::phoneQuickLogin);
        routes.put("user/authLogin", call -> loggedIn(authUser(call.body(AuthRequest.parser())), null));
        routes.put("user/doubleAuthLogin", this::doubleAuthLogin);
        routes.put("user/beginAuth", this::beginAuth);
        routes.put("user/bindingAuthInfo", this::bindAuth);
        routes.put("user/getBaseUser", this::baseUser);
        routes.put("user/resetPassword", this::resetPassword);
        routes.put("user/changePassword", this::changePassword);
        routes.put("user/bindingPhone", this::bindPhone);
        routes.put("user/changeAvatar", this::changeAvatar);
        routes.put("user/changeUserInfo", this::changeUserInfo);
        routes.put("user/logout", this::logout);
    }

    private Reply verifyCode(Call call) throws Exception {
        UserMessages.VerifyCodeRequest request = call.body(UserMessages.VerifyCodeRequest.parser());
        String phone = phone(request.getPhone());
        BackendState.User holder = state.accounts.get(phone);
        switch (request.getType()) {
            case register:
                if (holder != null) {
                    throw new Reply.Refusal(0, "该手机号已注册");
                }
                break;
            case reset:
                if (holder == null) {
                    throw new Reply.Refusal(0, "该手机号还没有注册");
                }
                break;
            default:
                if (holder != null && holder != call.user()) {
                    throw new Reply.Refusal(0, "该手机号已绑定其他账号");
                }
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        state.verifyCodes.put(phone, code);
        return Reply.done("验证码已发送：" + code);
    }

    private Reply register(Call call) throws Exception {
        UserMessages.RegisterRequest request = call.body(UserMessages.RegisterRequest.parser());
        String phone = phone(request.getPhone());
        if (state.accounts.containsKey(phone)) {
            throw new Reply.Refusal(0, "该手机号已注册");
        }
        password(request.getPassword());
        // the invite code typed (the app sends it as the address): the inviter's invite id
        BackendState.User inviter = request.getAddress().isEmpty() ? null
                : state.users.get(request.getAddress().matches("\\d{1,9}") ? Integer.parseInt(request.getAddress()) : 0);
        if (!request.getAddress().isEmpty() && inviter == null) {
            throw new Reply.Refusal(0, "邀请码不存在");
        }
        useCode(phone, request.getVerifyCode());
        BackendState.User user = state.newUser();
        user.chiefInviteId = inviter == null ? 0 : inviter.uid;
        user.phone = phone;
        user.password = request.getPassword();
        if (!request.getNick().isEmpty()) {
            user.nickname = request.getNick();
        }
        if (!request.getAvatar().isEmpty()) {
            setAvatar(user, request.getAvatar());
        }
        state.accounts.put(phone, user);
        return loggedIn(user, null);
    }

    private Reply login(Call call) throws Exception {
        UserMessages.LoginRequest request = call.body(UserMessages.LoginRequest.parser());
        BackendState.User user = state.accounts.get(request.getAccount());
        if (user == null || !user.phone.equals(request.getAccount())) {
            throw new Reply.Refusal(0, "账号不存在");
        }
        if (!user.password.equals(request.getPassword())) {
            throw new Reply.Refusal(0, "密码错误");
        }
        return loggedIn(user, null);
    }

    /** The ticket is a verify code sent to the phone; a phone new here gets a user. */
    private Reply phoneQuickLogin(Call call) throws Exception {
        UserMessages.PhoneQuickLoginRequest request = call.body(UserMessages.PhoneQuickLoginRequest.parser());
        String phone = phone(request.getPhone());
        useCode(phone, request.getTicket().toStringUtf8());
        BackendState.User user = state.accounts.get(phone);
        if (user == null) {
            user = state.newUser();
            user.phone = phone;
            state.accounts.put(phone, user);
        }
        return loggedIn(user, null);
    }

    /** WeChat sign-in stand-in: the account is the auth type and union id (or open id, or the code); new ones get a user. */
    private BackendState.User authUser(AuthRequest request) throws Reply.Refusal {
        String account = authAccount(request);
        BackendState.User user = state.accounts.get(account);
        if (user == null) {
            user = state.newUser();
            user.wechatName = "微信用户" + user.uid;
            user.nickname = user.wechatName;
            state.accounts.put(account, user);
        }
        return user;
    }

    private static String authAccount(AuthRequest request) throws Reply.Refusal {
        if (request.getType() == AuthRequest.AuthType.none) {
            throw new Reply.Refusal(0, "不支持的登录方式");
        }
        String id = !request.getUnionId().isEmpty() ? request.getUnionId()
                : !request.getOpenId().isEmpty() ? request.getOpenId() : request.getAccessToken();
        if (id.isEmpty()) {
            throw new Reply.Refusal(0, "授权信息不完整");
        }
        return request.getType().name() + ":" + id;
    }

    /** A login through a second account: the pending one is tied to the same user. */
    private Reply doubleAuthLogin(Call call) throws Exception {
        UserMessages.DoubleAuthRequest request = call.body(UserMessages.DoubleAuthRequest.parser());
        BackendState.User user = authUser(request.getAuth());
        if (request.hasPendingAuth()) {
            state.accounts.putIfAbsent(authAccount(request.getPendingAuth()), user);
        }
        return loggedIn(user, null);
    }

    private Reply beginAuth(Call call) throws Exception {
        AuthRequest.AuthType type = call.body(UserMessages.BeginAuthRequest.parser()).getType();
        if (type != AuthRequest.AuthType.wechat && type != AuthRequest.AuthType.wxmp) {
            throw new Reply.Refusal(0, "不支持的授权方式");
        }
        return Reply.ok(UserMessages.BeginAuthResponse.newBuilder().setAuthResult(app.authResult()).build());
    }

    private Reply bindAuth(Call call) throws Exception {
        BackendState.User user = call.login();
        String account = authAccount(call.body(AuthRequest.parser()));
        BackendState.User holder = state.accounts.get(account);
        if (holder != null && holder != user) {
            throw new Reply.Refusal(0, "该微信已绑定其他账号");
        }
        state.accounts.put(account, user);
        user.wechatName = "微信用户" + user.uid;
        return Reply.done("绑定成功");
    }

    /** The app sends the md5 of the user data it has: code 2 when it is still the same. */
    private Reply baseUser(Call call) throws Reply.Refusal {
        UserMessages.UserInfo info = call.login().info();
        if (Md5Utils.md5(info.toByteArray()).equals(call.request.getJsonData())) {
            return Reply.of(2, "", null);
        }
        return Reply.ok(info);
    }

    private Reply resetPassword(Call call) throws Exception {
        UserMessages.ResetPasswordRequest request = call.body(UserMessages.ResetPasswordRequest.parser());
        BackendState.User user = state.accounts.get(phone(request.getPhone()));
        if (user == null) {
            throw new Reply.Refusal(0, "该手机号还没有注册");
        }
        password(request.getPassword());
        useCode(user.phone, request.getVerifyCode());
        user.password = request.getPassword();
        endSessions(user);
        return Reply.done("密码已重置，请重新登录");
    }

    private Reply changePassword(Call call) throws Exception {
        BackendState.User user = call.login();
        UserMessages.ChangePasswordRequest request = call.body(UserMessages.ChangePasswordRequest.parser());
        if (!user.password.equals(request.getOldPassword())) {
            throw new Reply.Refusal(0, "原密码错误");
        }
        password(request.getNewPassword());
        user.password = request.getNewPassword();
        endSessions(user);
        return Reply.done("密码已修改，请重新登录");
    }

    private Reply bindPhone(Call call) throws Exception {
        BackendState.User user = call.login();
        UserMessages.BindPhoneRequest request = call.body(UserMessages.BindPhoneRequest.parser());
        String phone = phone(request.getPhone());
        BackendState.User holder = state.accounts.get(phone);
        if (holder != null && holder != user) {
            throw new Reply.Refusal(0, "该手机号已绑定其他账号");
        }
        password(request.getPassword());
        if (!request.getVerifyCode().equals(state.verifyCodes.get(phone)) && state.wrongCodes.merge(phone, 1, Integer::sum) >= 3) {
            throw new Reply.Refusal(-101, "请输入图形验证码");
        }
        useCode(phone, request.getVerifyCode());
        state.accounts.remove(user.phone);
        user.phone = phone;
        user.password = request.getPassword();
        state.accounts.put(phone, user);
        return loggedIn(user, call.request.getToken());
    }

    private Reply changeAvatar(Call call) throws Exception {
        BackendState.User user = call.login();
        ByteString image = call.body(UserMessages.ChangeAvatarRequest.parser()).getAvatar();
        if (image.isEmpty()) {
            throw new Reply.Refusal(0, "请选择头像");
        }
        setAvatar(user, image);
        return Reply.ok(UserMessages.AvatarResponse.newBuilder().setAvatar(user.avatar).build());
    }

    private Reply changeUserInfo(Call call) throws Exception {
        BackendState.User user = call.login();
        UserMessages.ChangeUserInfoRequest request = call.body(UserMessages.ChangeUserInfoRequest.parser());
        if (request.getNickname().trim().isEmpty()) {
            throw new Reply.Refusal(0, "昵称不能为空");
        }
        if (request.getBirthday() > System.currentTimeMillis() / 1000) {
            throw new Reply.Refusal(0, "生日不能晚于今天");
        }
        user.nickname = request.getNickname().trim();
        user.sex = request.getSex();
        user.birthday = request.getBirthday();
        return Reply.done("资料已保存");
    }

    private Reply logout(Call call) throws Reply.Refusal {
        call.login();
        state.sessions.remove(call.request.getToken());
        return Reply.ok(ExitResult.newBuilder()
                .setType(ExitResult.Type.TEXTHUDPARAMS)
                .setToast(ExitResult.ToastAction.newBuilder().setMessage("已退出登录"))
                .build());
    }

    /** LoginResponse{user data, token, mine page}: a new session, or the caller's own. */
    private Reply loggedIn(BackendState.User user, String token) {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            state.sessions.put(token, user);
        }
        return Reply.ok(UserMessages.LoginResponse.newBuilder()
                .setUserData(user.info().toByteString())
                .setToken(token)
                .setMineConfig(app.homeData(user))
                .build());
    }

    /** Every session of the user ends: its next request is told the login expired. */
    private void endSessions(BackendState.User user) {
        state.sessions.entrySet().removeIf(e -> e.getValue() == user && state.endedSessions.add(e.getKey()));
    }

    private void setAvatar(BackendState.User user, ByteString image) {
        user.avatarImage = image.toByteArray();
        user.avatar = state.baseUrl() + "avatar/" + user.uid + "?v=" + state.nextId();
    }

    /** The last code sent to the phone, used up once it matched. */
    private void useCode(String phone, String code) throws Reply.Refusal {
        if (code.isEmpty() || !code.equals(state.verifyCodes.get(phone))) {
            throw new Reply.Refusal(0, "验证码错误");
        }
        state.verifyCodes.remove(phone);
    }

    private static String phone(String phone) throws Reply.Refusal {
        if (!PHONE.matcher(phone).matches()) {
            throw new Reply.Refusal(0, "请输入正确的手机号");
        }
        return phone;
    }

    /** Passwords arrive as md5 hex. */
    private static void password(String md5) throws Reply.Refusal {
        if (md5.length() != 32) {
            throw new Reply.Refusal(0, "请设置密码");
        }
    }
}
