/*
 * Injects a SplashActivity from four Providers, storing the fragment injector, ActivityStack,
 * AppRouter and EventBusHelper in its fragmentInjector, lifecycleHelper, navigator and eventBus
 * fields. Unlike the other activity injectors here, it never calls BaseActivityMembersInjector.
 * Its own static setters assign all four fields directly, so SplashActivity must expose all four
 * to this package.
 */
package com.ralreza.prototype.ui.activity;

import android.support.v4.app.Fragment;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SplashActivityInjector implements MembersInjector<SplashActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  private final Provider<ActivityStack> androidInjector;

  private final Provider<AppRouter> presenterProvider;

  private final Provider<EventBusHelper> settingsProvider;

  public SplashActivityInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<ActivityStack> androidInjector,
      Provider<AppRouter> presenterProvider,
      Provider<EventBusHelper> settingsProvider) {
    this.fragmentInjector = fragmentInjector;
    this.androidInjector = androidInjector;
    this.presenterProvider = presenterProvider;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<ActivityStack> androidInjector,
      Provider<AppRouter> presenterProvider,
      Provider<EventBusHelper> settingsProvider) {
    return new SplashActivityInjector(
        fragmentInjector, androidInjector, presenterProvider, settingsProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectActivity((SplashActivity) instance);
  }

  /**
   * Takes all four values from get() in field order. The ActivityStack lands in the activity's
   * lifecycleHelper field.
   */
  public void injectActivity(SplashActivity activity) {
    injectFragmentInjector(activity, fragmentInjector.get());
    injectLifecycleHelper(activity, androidInjector.get());
    injectNavigator(activity, presenterProvider.get());
    injectEventBus(activity, settingsProvider.get());
  }

  /**
   * Sets the fragment injector directly instead of through BaseActivityMembersInjector, so a
   * change to how that helper fills base fields does not reach this class.
   */
  public static void injectFragmentInjector(
      SplashActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectLifecycleHelper(SplashActivity instance,
      ActivityStack lifecycleHelper) {
    instance.lifecycleHelper = lifecycleHelper;
  }

  public static void injectNavigator(SplashActivity instance, AppRouter navigator) {
    instance.navigator = navigator;
  }

  public static void injectEventBus(SplashActivity instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }
}
