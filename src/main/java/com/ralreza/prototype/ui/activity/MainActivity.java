package com.ralreza.prototype.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.LaunchReporter;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.event.OneOfValue;
import com.ralreza.prototype.helper.UpdateChecker;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.push.PushManager;
import com.ralreza.prototype.startup.InitDataManager;
import com.ralreza.prototype.ui.base.BaseActivity;
import com.ralreza.prototype.ui.fragment.MainFragment;
import com.ralreza.prototype.ui.presenter.OAuthView;
import com.ralreza.prototype.ui.presenter.UserView;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: 底部标签页，路由可指定打开的标签(route_tab)
 */
public class MainActivity extends BaseActivity {

    @Inject
    EventBusHelper eventBus;
    @Inject
    AppRouter router;
    @Inject
    AppPrefs prefs;
    @Inject
    HttpClient netClient;
    @Inject
    AppCache hlCache;
    @Inject
    PushManager pushManager;
    @Inject
    LaunchReporter launchReporter;
    @Inject
    OAuthView oAuthCtrler;
    @Inject
    UserView mainCtrler;
    @Inject
    UpdateChecker updateChecker;
    @Inject
    InitDataManager initDataManager;

    public static void start(Context context, ArticleData.Tab tab) {
        Intent intent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is kept and gets the intent in
        // onNewIntent. Activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The tab must not be null. MainFragment reads these bytes from the route_tab extra.
        intent.putExtra("route_tab", tab.toByteArray());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, neither the launch report nor the splash redirect runs again.
        if (savedInstanceState == null) {
            // 从桌面启动: 上报启动，再到闪屏页(闪屏之后在那里显示首页)
            if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
                launchReporter.onLaunch();
                startActivity(new Intent(this, SplashActivity.class));
                finish();
                return;
            }
            showFragment(MainFragment.newInstance());
        }
        // This is reached on restore and on non-launcher starts. The launcher path returns before
        // it.
        eventBus.registerSubscriber(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // MainFragment 在 onResume 时读取 route_tab
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        eventBus.unregisterSubscriber(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIEvent(OneOfValue value) {
        // 快速登录: 带着参数打开登录页
        if (value.getType() == 1) {
            // The event's bytes become the login route parameters.
            router.openOAuth(this, value.getBytes(), null, null, null);
        }
    }
}
