package com.ralreza.prototype.ui.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.helper.Constants;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * 页面基类: 注入、登记到页面栈，页面内容的 Fragment 放在 android.R.id.content 中
 */
public abstract class BaseActivity extends AppCompatActivity implements HasSupportFragmentInjector {

    protected static final String ARG_BASE_ROUTE = "arg_base_route";

    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    @Inject
    ActivityStack activityStack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, because fragments restored by super.onCreate
        // attach right away and ask supportFragmentInjector for fragmentInjector.
        AndroidInjection.inject(this);
        // 设置里选的字体大小 (AppModule 的 AppPrefs 用的同一份存储)
        AppPrefs prefs = new AppPrefs(new KeyValueStore2(getSharedPreferences(getPackageName(), MODE_PRIVATE)));
        // The scale is applied before super.onCreate so the first inflated views already use it.
        // The stored font size is used as an index, so it must lie within FONT_SCALES.
        applyFontScale(Constants.FONT_SCALES[prefs.getFontSize()]);
        super.onCreate(savedInstanceState);
        // Pushed on create and removed on destroy, so the stack holds only activities that have
        // not been destroyed.
        activityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public void onBackPressed() {
        // 先交给当前的页面处理(网页后退、退出全屏)
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Back is consumed only when the content fragment is a BaseFragment that returns true;
        // with no fragment or any other fragment, the default back runs.
        if (!(fragment instanceof BaseFragment) || !((BaseFragment) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * 打开页面时带的路由，没有时为 null
     */
    @Nullable
    public RouteProto.Route getBaseRoute() {
        byte[] bytes = getIntent().getByteArrayExtra(ARG_BASE_ROUTE);
        if (bytes != null) {
            try {
                // Bytes that fail to parse are swallowed and read as no route.
                return RouteProto.Route.parseFrom(bytes);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * 打开页面时带的路由，没有时为空路由
     */
    public RouteProto.Route getDefaultRoute() {
        RouteProto.Route route = getBaseRoute();
        // Never null; callers can read fields without a null check.
        return route != null ? route : RouteProto.Route.getDefaultInstance();
    }

    public void showFragment(Fragment fragment) {
        // Adds on top of whatever is in the content container. The tag is the class's simple name,
        // so two fragments of one class share a tag.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * 设置字体缩放，重建页面后生效
     */
    public void setFontScale(float fontScale) {
        // Resources take the new scale now, but views already inflated keep the old size until
        // recreate() rebuilds them.
        applyFontScale(fontScale);
        recreate();
    }

    private void applyFontScale(float fontScale) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = fontScale;
        // Writes into the configuration object held by these Resources, so the scale stays until
        // changed again.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
