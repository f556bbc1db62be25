package com.ralreza.prototype.base;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.liulishuo.filedownloader.FileDownloader;
import com.ralreza.prototype.base.action.ActionManager;
import com.ralreza.prototype.di.AppModule;
import com.ralreza.prototype.di.DaggerAppComponent;
import com.ralreza.prototype.event.Placeholder;
import com.ralreza.prototype.event.RequestParams;
import com.ralreza.prototype.network.HttpClient;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

/**
 * 应用: 建立注入组件，给页面和服务注入，字段由 HeadlineAppInjector 设置
 */
public class HeadlineApp extends Application implements HasActivityInjector, HasServiceInjector {

    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;
    @Inject
    DispatchingAndroidInjector<Service> serviceInjector;
    @Inject
    HttpClient statsClient;
    @Inject
    ActionManager actionManager;
    @Inject
    AppCache appCache;
    @Inject
    EventBusHelper eventBus;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAppComponent.builder().appModule(new AppModule(this)).build().inject(this);
        FileDownloader.setup(this);
        // 服务端动作要在当前显示的页面上执行
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof AppCompatActivity) {
                    actionManager.bindActivity((AppCompatActivity) activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        eventBus.registerSubscriber(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    /**
     * 分享上报(目前没有谁发这个事件，也没有要报的内容)
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReportShareEvent(RequestParams params) {
    }

    /**
     * 权限已授予(目前没有谁发这个事件)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGrantPermission(Placeholder placeholder) {
    }
}
