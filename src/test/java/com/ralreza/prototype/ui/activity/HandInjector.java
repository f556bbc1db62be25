package com.ralreza.prototype.ui.activity;

import android.app.Application;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.library.core.ActivityStackImpl;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.storage.impl.KeyValueStoreImpl;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.HeadlineApp;
import com.ralreza.prototype.base.HeadlineAppInjector;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.request.AwardRequester;
import com.ralreza.prototype.request.api.AwardRequesterImpl;
import com.ralreza.prototype.startup.InitDataManager;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import org.greenrobot.eventbus.EventBus;

/**
 * Injects activities and their fragments by hand until the app's component exists: each {@code @Inject} field gets
 * the object kept for its type, a new DelayedHandler, or (other interfaces, e.g. presenters) one that does nothing.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class HandInjector {

    final Map<Class<?>, Object> objects = new HashMap<>();
    final AppCache cache;
    final EventBusHelper eventBus;

    HandInjector(Application app) {
        HttpClient client = (HttpClient) doNothing(HttpClient.class);
        cache = new AppCache(new KeyValueStoreImpl(app, 1));
        eventBus = new EventBusHelper(new EventBus());
        AppPrefs prefs = new AppPrefs(new KeyValueStore2(app.getSharedPreferences("test", 0)));
        ActivityStack stack = new ActivityStackImpl();
        AppRouter router = new AppRouter(cache, stack, eventBus);
        objects.put(HttpClient.class, client);
        objects.put(AppCache.class, cache);
        objects.put(EventBusHelper.class, eventBus);
        objects.put(AppPrefs.class, prefs);
        objects.put(AppRouter.class, router);
        objects.put(ActivityStack.class, stack);
        objects.put(ImageLoader.class, new ImageLoader(app));
        objects.put(ShareHelper.class, new ShareHelper(app, cache, prefs, eventBus, router));
        objects.put(InitDataManager.class, new InitDataManager(client, cache));
        KeyValueStore2 store = new KeyValueStore2(app.getSharedPreferences("test", 0));
        objects.put(com.ralreza.prototype.base.LaunchReporter.class,
                new com.ralreza.prototype.base.LaunchReporter(app, new com.ralreza.prototype.base.DeviceIdProvider(app, store), cache, store));
        objects.put(AwardRequester.class, new AwardRequesterImpl(client, new KeyValueStoreImpl(app, 1)));
        HeadlineAppInjector.setActivityInjector((HeadlineApp) app, dispatching());
    }

    private DispatchingAndroidInjector dispatching() {
        final AndroidInjector.Factory factory = instance -> this::inject;
        final Provider provider = () -> factory;
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(new HashMap() {
            @Override
            public Object get(Object type) {
                return provider;
            }
        });
    }

    private void inject(Object target) {
        try {
            for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Inject.class)) {
                        field.setAccessible(true);
                        field.set(target, valueOf(field.getType()));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private Object valueOf(Class<?> type) {
        if (objects.containsKey(type)) {
            return objects.get(type);
        } else if (type == DispatchingAndroidInjector.class) {
            return dispatching();
        } else if (type == DelayedHandler.class) {
            return new DelayedHandler();
        }
        return type.isInterface() ? doNothing(type) : null;
    }

    private static Object doNothing(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            Class<?> result = method.getReturnType();
            if (result.isPrimitive() && result != void.class) {
                return Array.get(Array.newInstance(result, 1), 0);
            }
            return result.isInterface() ? doNothing(result) : null;
        });
    }
}
