package com.ralreza.prototype.ui.activity;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.LaunchReporter;
import com.ralreza.prototype.helper.UpdateChecker;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.push.PushManager;
import com.ralreza.prototype.startup.InitDataManager;
import com.ralreza.prototype.ui.presenter.OAuthView;
import com.ralreza.prototype.ui.presenter.UserView;

/**
 * Static setters for each injected MainActivity field. Each one only assigns its own field, so
 * call order does not matter. They need the fields to stay package-private and this class to stay
 * in the same package.
 */
public final class MainMembersInjector {

    public static void injectPrefs(MainActivity instance, AppPrefs prefs) {
        instance.prefs = prefs;
    }

    public static void injectEventBus(MainActivity instance, EventBusHelper eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectNetClient(MainActivity instance, HttpClient netClient) {
        instance.netClient = netClient;
    }

    public static void injectHlCache(MainActivity instance, AppCache hlCache) {
        instance.hlCache = hlCache;
    }

    public static void injectRouter(MainActivity instance, AppRouter router) {
        instance.router = router;
    }

    public static void injectPushManager(MainActivity instance, PushManager pushManager) {
        instance.pushManager = pushManager;
    }

    public static void injectLaunchReporter(MainActivity instance, LaunchReporter launchReporter) {
        instance.launchReporter = launchReporter;
    }

    public static void injectOAuthCtrler(MainActivity instance, OAuthView oAuthCtrler) {
        instance.oAuthCtrler = oAuthCtrler;
    }

    public static void injectMainCtrler(MainActivity instance, UserView mainCtrler) {
        instance.mainCtrler = mainCtrler;
    }

    public static void injectUpdateChecker(MainActivity instance, UpdateChecker updateChecker) {
        instance.updateChecker = updateChecker;
    }

    public static void injectInitDataManager(MainActivity instance, InitDataManager initDataManager) {
        instance.initDataManager = initDataManager;
    }
}
