/*
 * Handles WeChat sign-in and account binding by one of two paths: it posts a mini-program exit
 * target for a server-side route, or it runs the Umeng OAuth flow and sends the resulting tokens
 * to the server. The cached AppConfig picks the path, and server auth is checked before Umeng
 * auth. The network callbacks report through a handler whose three what codes handleMessage routes
 * to different view methods, while the OAuth listeners call the view directly. The callbacks and
 * listeners share the activity, extraData and pendingAuthRequest fields set by earlier calls.
 * attachView registers the handler, and detach unregisters it and cancels any tracked call.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData.AppConfig;
import com.ralreza.prototype.data.proto.ArticleData.AuthResult;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.data.proto.UserMessages.AuthRequest;
import com.ralreza.prototype.data.proto.UserMessages.AuthRequest.AuthType;
import com.ralreza.prototype.data.proto.UserMessages.BeginAuthRequest;
import com.ralreza.prototype.data.proto.UserMessages.BeginAuthResponse;
import com.ralreza.prototype.data.proto.UserMessages.DoubleAuthRequest;
import com.ralreza.prototype.data.proto.UserMessages.LoginResponse;
import com.ralreza.prototype.data.proto.UserMessages.UserInfo;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.error.ErrorCodeException;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.OAuthView;
import com.ralreza.prototype.ui.presenter2.AuthView;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

public class WechatAuthPresenter implements OAuthView {

    private final HttpClient api;
    private final DelayedHandler handler;
    private final AppCache sessionStore;
    private final EventBusHelper eventBus;
    private final UMShareAPI shareApi;
    /**
     * Message codes: extraAuthWhat carries login results, beAuthWhat carries begin-auth results
     * and bindingWhat carries binding results. handleMessage maps each to its own view method.
     */
    private final int extraAuthWhat = 1;
    private final int beAuthWhat = 2;
    private final int bindingWhat = 3;
    private AuthView view;
    /**
     * Non-null while a begin-auth request is in flight. beginAuth returns early while it is set,
     * and its callbacks and detach clear it.
     */
    private Cancelable beginAuthCall;
    /**
     * Holds the call started by bindWithData so detach can cancel it. The binding and login
     * callbacks reset it to null.
     */
    private Cancelable bindingAuthCall;

    /**
     * The first-stage WeChat auth request, kept so that a later double-auth round can send it
     * along with the second authorization.
     */
    private AuthRequest pendingAuthRequest;
    /**
     * Set only by authWechat. bindWithData, ExtraAuthListener and the -101 retry read this
     * activity and extraData from the last authWechat call.
     */
    private Activity activity;
    private ByteString extraData;

    public WechatAuthPresenter(HttpClient api, AppCache sessionStore, DelayedHandler handler, EventBusHelper eventBus, UMShareAPI shareApi) {
        this.sessionStore = sessionStore;
        this.api = api;
        this.handler = handler;
        this.eventBus = eventBus;
        this.shareApi = shareApi;
    }

    @Override
    public void attachView(AuthView view) {
        this.view = view;
        // Unlike the other presenters, this one attaches the handler together with the view rather
        // than in the constructor.
        handler.attach(this);
    }

    @Override
    public void authWechat(Activity activity, ByteString extraData, AuthResult authResult) {
        authWechat(activity, extraData, authResult, null);
    }

    @Override
    public void authWechat(Activity activity, ByteString extraData, AuthResult authResult, String dest) {
        // If WeChat is not installed, the user gets a toast and no stored state changes.
        if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(activity, activity.getString(R.string.warning_install_wechat));
            return;
        }
        this.extraData = extraData;
        this.activity = activity;
        AppConfig globalConfig = sessionStore.getGlobalConfig();
        if (globalConfig != null) {
            // A caller-supplied authResult is kept, and the config's entry fills in only when it
            // is null. When the config has neither server nor Umeng auth, nothing happens.
            if (globalConfig.hasServerAuth()) {
                if (authResult == null) {
                    authResult = globalConfig.getServerAuth();
                }
                // The extra data travels as the route query value, decoded as UTF-8, or as null
                // when absent.
                openAuthRoute(activity, extraData != null ? extraData.toStringUtf8() : null, authResult, dest);
            } else if (globalConfig.hasUmengAuth()) {
                if (authResult == null) {
                    authResult = globalConfig.getUmengAuth();
                }
                // Umeng is given this auth's credentials, and any cached WeChat authorization is
                // deleted before a new verify. The result goes to a non-double ExtraAuthListener.
                PlatformConfig.setWeixin(authResult.getAppId(), authResult.getAppSecret());
                shareApi.deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
                shareApi.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new ExtraAuthListener(false));
            }
        } else {
            ToastUtils.show(activity, activity.getString(R.string.warning_fetch_config_failed));
        }
    }

    private void openAuthRoute(Activity activity, String route, AuthResult result, String dest) {
        if (result == null) {
            AppConfig globalConfig = sessionStore.getGlobalConfig();
            if (globalConfig != null && globalConfig.hasServerAuth()) {
                result = globalConfig.getServerAuth();
            }
        }
        if (result != null) {
            String url = result.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    url = url + "&dest=" + dest + "&route=" + route;
                } else {
                    url = url + "?dest=" + dest + "&route=" + route;
                }
            }
            // Exceptions thrown while building or posting the target are caught and discarded, so
            // the caller receives no signal either way.
            try {
                ExitResult.ExitTarget.Builder builder = ExitResult.ExitTarget.newBuilder();
                builder.setAppId(result.getAppId());
                builder.setAppSecret(result.getAppSecret());
                builder.setUrl(url);
                ExitResult.Builder exitBuilder = ExitResult.newBuilder();
                exitBuilder.setType(ExitResult.Type.MINIPROGRAMPARAMS).setMiniProgram(builder.build());
                ExitResult exitResult = exitBuilder.build();
                eventBus.postEvent(exitResult);
            } catch (Exception ignored) {
            }
        } else {
            ToastUtils.show(activity, activity.getString(R.string.warning_fetch_config_failed));
        }
    }

    /**
     * Uses the same routing as authWechat, but for binding. The server route always gets dest
     * "oauth_dest_bind" and no route, and the Umeng path uses BindingAuthListener. Unlike
     * authWechat, it leaves the stored activity and extraData untouched.
     */
    @Override
    public void bindWeChat(Activity activity) {
        if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show(activity, activity.getString(R.string.warning_install_wechat));
            return;
        }
        AppConfig globalConfig = sessionStore.getGlobalConfig();
        if (globalConfig != null) {
            if (globalConfig.hasServerAuth()) {
                openAuthRoute(activity, null, globalConfig.getServerAuth(), "oauth_dest_bind");
            } else if (globalConfig.hasUmengAuth()) {
                AuthResult umengAuthResult = globalConfig.getUmengAuth();
                PlatformConfig.setWeixin(umengAuthResult.getAppId(), umengAuthResult.getAppSecret());
                shareApi.deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
                shareApi.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new BindingAuthListener(activity));
            }
        } else {
            ToastUtils.show(activity, activity.getString(R.string.warning_fetch_config_failed));
        }
    }

    /**
     * Sends a code returned by the server-side route as a wxmp AuthRequest. ope 1 logs in through
     * authLogin and DoubleAuthCallback, ope 2 binds through bindingAuthInfo, and any other value
     * throws IllegalArgumentException. An empty code only shows a toast. The channel and extraData
     * come from the last authWechat call.
     */
    @Override
    public void bindWithData(String code, int ope) {
        if (!TextUtils.isEmpty(code)) {
            AuthRequest.Builder builder = AuthRequest.newBuilder();
            builder.setType(AuthType.wxmp);
            builder.setAccessToken(code);
            String apkChannel = SystemUtils.getApkChannel(activity);
            if (!TextUtils.isEmpty(apkChannel)) {
                builder.setChannel(apkChannel);
            }
            if (extraData != null) {
                builder.setExtraData(extraData);
            }
            if (ope == 1) {
                bindingAuthCall = api.post("user/authLogin", builder.build().toByteArray(), new DoubleAuthCallback());
            } else if (ope == 2) {
                bindingAuthCall = api.post("user/bindingAuthInfo", builder.build().toByteArray(), new BindingAuthCallback());
            } else {
                throw new IllegalArgumentException("### ope param unright");
            }
        } else {
            ToastUtils.showText(activity, "授权失败");
        }
    }

    @Override
    public void beginAuth(AuthRequest.AuthType type) {
        // Only one begin-auth request runs at a time; repeated calls are ignored until a reply, a
        // failure or detach clears the field.
        if (beginAuthCall != null) {
            return;
        }
        BeginAuthRequest req = BeginAuthRequest.newBuilder().setType(type).build();
        beginAuthCall = api.post("user/beginAuth", req.toByteArray(), new BeginAuthCallback());
    }

    @Override
    public void detach() {
        // The handler is detached first. The tracked calls are then cancelled and their references
        // nulled, so a later beginAuth is not blocked by a stale call.
        handler.detach();
        if (beginAuthCall != null) {
            beginAuthCall.cancel();
            beginAuthCall = null;
        }
        if (bindingAuthCall != null) {
            bindingAuthCall.cancel();
            bindingAuthCall = null;
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (view == null) {
            return;
        }
        int msgWhat = message.what;
        // On the extraAuthWhat and beAuthWhat channels, a non-exception object means success. For
        // beAuthWhat that object is the AuthResult, which may be null.
        if (msgWhat == extraAuthWhat) {
            if (message.obj instanceof Exception) {
                view.onExtraAuthResult((Exception) message.obj);
            } else {
                view.onExtraAuthResult(null);
            }
        } else if (msgWhat == beAuthWhat) {
            if (message.obj instanceof Exception) {
                view.onBeAuthResponse((Exception) message.obj, null);
            } else {
                view.onBeAuthResponse(null, (AuthResult) message.obj);
            }
        } else if (msgWhat == bindingWhat) {
            if (message.obj instanceof Exception) {
                view.onBindingCallback(0, null, (Exception) message.obj);
            } else {
                view.onBindingCallback(message.arg1, (String) message.obj, null);
            }
        }
    }

    private class BindingAuthCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String attach) throws IOException {
            // On success the base user is refreshed with a separate request, and the binding
            // success is queued right after posting it, without waiting for the refresh. The
            // literal 3 equals bindingWhat.
            if (code == 1) {
                api.post("user/getBaseUser", (byte[]) null, new BaseUserCallback());
                handler.sendMessageWithArgs(3, code, 0, msg);
            } else {
                handler.sendMessage(3, new ApiException(code, msg));
            }
            bindingAuthCall = null;
        }

        @Override
        public void onFailure(Exception e) {
            handler.sendMessage(3, e);
            bindingAuthCall = null;
        }
    }

    /**
     * Receives Umeng WeChat OAuth results for login. With doubleAuth false, it sends a plain
     * authLogin and remembers that request in pendingAuthRequest. With doubleAuth true, it wraps
     * the new authorization, plus any remembered request, in a DoubleAuthRequest for
     * doubleAuthLogin. Both routes finish in DoubleAuthCallback.
     */
    private class ExtraAuthListener implements UMAuthListener {
        private boolean doubleAuth;

        ExtraAuthListener(boolean doubleAuth) {
            this.doubleAuth = doubleAuth;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            if (shareApi != null && activity != null) {
                shareApi.deleteOauth(activity, platform, null);
            }
            String openid = map.get("openid");
            String unionid = map.get("unionid");
            String accessToken = map.get("access_token");
            // A missing unionid counts as failure and goes straight to the view as
            // ErrorCodeException(1), bypassing the handler.
            if (!TextUtils.isEmpty(unionid)) {
                if (doubleAuth) {
                    AuthRequest.Builder builder = AuthRequest.newBuilder();
                    builder.setType(AuthType.wechat);
                    builder.setOpenId(openid);
                    builder.setUnionId(unionid);
                    builder.setAccessToken(accessToken);
                    String apkChannel = SystemUtils.getApkChannel(activity);
                    if (!TextUtils.isEmpty(apkChannel)) {
                        builder.setChannel(apkChannel);
                    }
                    if (extraData != null) {
                        builder.setExtraData(extraData);
                    }

                    DoubleAuthRequest.Builder requestBuilder = DoubleAuthRequest.newBuilder();
                    requestBuilder.setType(DoubleAuthRequest.Type.fafala);
                    requestBuilder.setAuth(builder);
                    if (pendingAuthRequest != null) {
                        requestBuilder.setPendingAuth(pendingAuthRequest);
                    }
                    api.post("user/doubleAuthLogin", requestBuilder.build().toByteArray(), new DoubleAuthCallback());
                } else {
                    AuthRequest.Builder builder = AuthRequest.newBuilder();
                    builder.setType(AuthType.wechat);
                    builder.setOpenId(openid);
                    builder.setUnionId(unionid);
                    builder.setAccessToken(accessToken);
                    String apkChannel = SystemUtils.getApkChannel(activity);
                    if (!TextUtils.isEmpty(apkChannel)) {
                        builder.setChannel(apkChannel);
                    }
                    if (extraData != null) {
                        builder.setExtraData(extraData);
                    }
                    pendingAuthRequest = builder.build();
                    api.post("user/authLogin", pendingAuthRequest.toByteArray(), new DoubleAuthCallback());
                }
            } else if (view != null) {
                view.onExtraAuthResult(new ErrorCodeException(1));
            }
        }

        /**
         * Errors and cancellations also reach the view directly. An error wraps the throwable, and
         * a cancel uses ErrorCodeException(2).
         */
        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            if (view != null) {
                view.onExtraAuthResult(new Exception(throwable));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            if (view != null) {
                view.onExtraAuthResult(new ErrorCodeException(2));
            }
        }
    }

    /**
     * Receives Umeng OAuth results for binding and posts them to bindingAuthInfo. It uses its own
     * activity reference rather than the presenter's field, and it takes the channel from the
     * view's getPackageExtraInfo instead of the APK channel.
     */
    private final class BindingAuthListener implements UMAuthListener {
        private final Activity activity;

        private BindingAuthListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (shareApi != null && activity != null) {
                shareApi.deleteOauth(activity, platform, null);
            }
            String openid = data.get("openid");
            String unionid = data.get("unionid");
            String accessToken = data.get("access_token");
            if (!TextUtils.isEmpty(unionid)) {
                // The auth type follows the platform: WEIXIN maps to wechat, QQ maps to qq, and
                // any other platform stays none.
                AuthRequest.AuthType type = AuthType.none;
                switch (platform) {
                    case WEIXIN:
                        type = AuthType.wechat;
                        break;
                    case QQ:
                        type = AuthType.qq;
                        break;
                }
                AuthRequest.Builder builder = AuthRequest.newBuilder();
                builder.setType(type);
                builder.setOpenId(openid);
                builder.setUnionId(unionid);
                builder.setAccessToken(accessToken);
                String extraInfo = view.getPackageExtraInfo();
                if (!TextUtils.isEmpty(extraInfo)) {
                    builder.setChannel(extraInfo);
                }
                if (extraData != null) {
                    builder.setExtraData(extraData);
                }
                api.post("user/bindingAuthInfo", builder.build().toByteArray(), new BindingAuthCallback());
            } else if (view != null) {
                // Listener-side binding failures use code -1 and reach the view directly:
                // ErrorCodeException(1) for a missing unionid, a wrapped throwable for an error,
                // and ErrorCodeException(2) for a cancel.
                view.onBindingCallback(-1, null, new ErrorCodeException(1));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (view != null) {
                view.onBindingCallback(-1, null, new ErrorCodeException(t));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            if (view != null) {
                view.onBindingCallback(-1, null, new ErrorCodeException(2));
            }
        }
    }

    /**
     * Completes a login from authLogin or doubleAuthLogin. On code 1 it saves the metadata, the
     * token and the user in that order, stopping at the first failed save. Every outcome then
     * passes through onFailure. There a -101 ApiException starts a second WeChat authorization
     * instead of being reported, and every other case, including null for success, goes to the
     * view under extraAuthWhat.
     */
    private class DoubleAuthCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String attach) throws IOException {
            if (code != 1) {
                // A code other than 1 is routed through onFailure so that a -101 reply starts the
                // second authorization instead of reaching the view.
                onFailure(new ApiException(code, msg));
                return;
            }
            LoginResponse loginRes = LoginResponse.parseFrom(data);
            ByteString userInfoData = loginRes.getUserData();
            UserInfo userInfo = UserInfo.parseFrom(userInfoData);
            // save user info
            boolean success = sessionStore.setLoginUserMetaData(userInfoData.toByteArray());
            success = success && sessionStore.setAuthToken(loginRes.getToken());
            success = success && sessionStore.setLoginUser(userInfo);
            if (success) {
                // a null error reports success on the extra-auth channel
                onFailure(null);
                eventBus.postEvent(ListItemTarget.ofItem(userInfo));
            } else {
                // A failed save is reported as an ApiException with code -1 and a fixed message.
                onFailure(new ApiException(-1, "储存空间不足，无法保存数据"));
            }
            bindingAuthCall = null;
        }

        @Override
        public void onFailure(Exception e) {
            if (e instanceof ApiException) {
                ApiException apiError = (ApiException) e;
                if (apiError.getCode() == -101) {
                    // authorize again with the second WeChat app for a double-auth login
                    PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
                    // The second round runs on the activity stored by authWechat and lands in a
                    // doubleAuth ExtraAuthListener, which sends pendingAuthRequest along with it.
                    shareApi.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new ExtraAuthListener(true));
                } else {
                    handler.sendMessage(extraAuthWhat, e);
                }
            } else {
                handler.sendMessage(extraAuthWhat, e);
            }
            bindingAuthCall = null;
        }
    }

    /**
     * Refreshes the stored user after a successful binding. On success it only updates the store
     * and posts the user event, sending no handler message. Failures go to the view on the binding
     * channel. Unlike the login callbacks, it does not check the save results.
     */
    private class BaseUserCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String attach) throws IOException {
            if (code == 1) {
                UserInfo userInfo = UserInfo.parseFrom(data);
                sessionStore.setLoginUser(userInfo);
                sessionStore.setLoginUserMetaData(data);
                eventBus.postEvent(ListItemTarget.ofItem(userInfo));
            } else {
                handler.sendMessage(bindingWhat, new ApiException(code, msg));
            }
        }

        @Override
        public void onFailure(Exception e) {
            handler.sendMessage(bindingWhat, e);
        }
    }

    private class BeginAuthCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String attach) throws IOException {
            if (code == 1) {
                BeginAuthResponse resp = BeginAuthResponse.parseFrom(data);
                // An absent authResult is sent as a null object, which handleMessage passes to
                // onBeAuthResponse as a null result with no error.
                AuthResult authResult = resp.hasAuthResult() ? resp.getAuthResult() : null;
                handler.sendMessage(beAuthWhat, authResult);
            } else {
                handler.sendMessage(beAuthWhat, new ApiException(code, msg));
            }
            // Clearing the reference after any reply lets the next beginAuth call go out.
            beginAuthCall = null;
        }

        @Override
        public void onFailure(Exception e) {
            handler.sendMessage(beAuthWhat, e);
            beginAuthCall = null;
        }
    }

}
