package com.ralreza.prototype.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.protobuf.ByteString;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.ui.base.BaseActivity;
import com.ralreza.prototype.ui.fragment.OAuthFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页: 微信登录，手机号登录(arg_ui_type 为 phone 时直接打开)；登录后打开 arg_target_route
 */
public class OAuthActivity extends BaseActivity {

    @Inject
    AppRouter navigator;
    @Inject
    EventBusHelper eventBus;
    @Inject
    AppCache userSession;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the fragment is shown, so login events are not missed. It is
        // unregistered in onDestroy.
        eventBus.registerSubscriber(this);
        if (savedInstanceState == null) {
            showFragment(OAuthFragment.newInstance(null));
            // Enum deserialization yields the same constant, so == matches. A missing extra is
            // null and opens no phone login.
            if (getIntent().getSerializableExtra("arg_ui_type") == ArticleData.AppConfig.LoginType.phone) {
                navigator.showMobileLogin(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        eventBus.unregisterSubscriber(this);
        super.onDestroy();
    }

    /**
     * 打开登录页的路由带的参数，注册时一起提交
     */
    public ByteString getRouteParams() {
        // Null when the extra is absent.
        return (ByteString) getIntent().getSerializableExtra("arg_route_param");
    }

    /**
     * 登录成功: 打开登录前要去的页面，关闭登录页
     */
    public void onLoginSuccess() {
        // Stops a second call after finishing has begun from opening the target route twice.
        if (isFinishing()) {
            return;
        }
        byte[] target = getIntent().getByteArrayExtra("arg_target_route");
        if (target != null) {
            try {
                // A parse or routing failure is swallowed, and the login page still closes.
                navigator.route(this, RouteProto.Route.parseFrom(target));
            } catch (Exception ignored) {
            }
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ListItemTarget event) {
        // Type 4 counts only once the session reports a logged-in user.
        if (event.getType() == 4 && userSession.isLoggedIn()) {
            onLoginSuccess();
        }
    }
}
