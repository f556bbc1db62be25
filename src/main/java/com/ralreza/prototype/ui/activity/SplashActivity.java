package com.ralreza.prototype.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.ui.base.BaseFragment;
import com.ralreza.prototype.ui.fragment.SplashFragment;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * 启动页: 全屏显示闪屏(广告)，闪屏结束后同一页面显示首页
 */
public class SplashActivity extends AppCompatActivity
        implements SplashFragment.OnSplashCompletedListener, HasSupportFragmentInjector {

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    ActivityStack lifecycleHelper;
    @Inject
    AppRouter navigator;
    @Inject
    EventBusHelper eventBus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injected before super.onCreate, so fragments restored during it can already be injected
        // through supportFragmentInjector.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // Pushed here and removed in onDestroy. The pair must stay balanced.
        lifecycleHelper.push(this);
        // Fullscreen lasts until onSplashCompleted clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Only on first creation. A restored SplashFragment is kept rather than added twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, SplashFragment.newInstance(), SplashFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onSplashCompleted() {
        // 首页显示状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // 先交给当前的页面处理(首页: 服务器的退出提示)
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // The system back runs only when the current fragment is not a BaseFragment or does not
        // consume the press.
        if (!(fragment instanceof BaseFragment) || !((BaseFragment) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        lifecycleHelper.remove(this);
        super.onDestroy();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }
}
