package com.ralreza.prototype.base;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import com.ralreza.prototype.base.action.ActionManager;
import com.ralreza.prototype.network.HttpClient;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

/**
 * 应用: 给页面和服务注入，字段由 HeadlineAppInjector 设置
 */
public class HeadlineApp extends Application implements HasActivityInjector, HasServiceInjector {

    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;
    @Inject
    DispatchingAndroidInjector<Service> initAliHa;
    @Inject
    HttpClient statsClient;
    @Inject
    ActionManager activityHandler;
    @Inject
    AppCache appListSink;
    @Inject
    EventBusHelper initializer;

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return initAliHa;
    }
}
