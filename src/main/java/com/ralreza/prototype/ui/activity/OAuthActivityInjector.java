/*
 * Sets the injectable fields of an OAuthActivity from five Providers held since construction.
 * injectMembers delegates to injectActivity, which routes the fragment injector and the
 * ActivityStack through BaseActivityMembersInjector for the inherited fields. It then sets
 * navigator, eventBus and userSession through this class's static setters.
 */
package com.ralreza.prototype.ui.activity;

import android.support.v4.app.Fragment;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.ui.base.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class OAuthActivityInjector implements MembersInjector<OAuthActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  private final Provider<ActivityStack> androidInjector;

  private final Provider<AppRouter> presenterProvider;

  private final Provider<EventBusHelper> settingsProvider;

  private final Provider<AppCache> userProvider;

  /**
   * Keeps the providers without resolving them; resolution happens in injectActivity, once for
   * each injected activity.
   */
  public OAuthActivityInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<ActivityStack> androidInjector,
      Provider<AppRouter> presenterProvider,
      Provider<EventBusHelper> settingsProvider,
      Provider<AppCache> userProvider) {
    this.fragmentInjector = fragmentInjector;
    this.androidInjector = androidInjector;
    this.presenterProvider = presenterProvider;
    this.settingsProvider = settingsProvider;
    this.userProvider = userProvider;
  }

  public static MembersInjector<OAuthActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<ActivityStack> androidInjector,
      Provider<AppRouter> presenterProvider,
      Provider<EventBusHelper> settingsProvider,
      Provider<AppCache> userProvider) {
    return new OAuthActivityInjector(
        fragmentInjector, androidInjector, presenterProvider, settingsProvider, userProvider);
  }

  @Override
  public void injectMembers(OAuthActivity instance) {
    injectActivity((OAuthActivity) instance);
  }

  /**
   * Resolves each provider with get() in order: navigator receives the AppRouter, eventBus the
   * EventBusHelper and userSession the AppCache. A throwing get() leaves every later field unset.
   */
  public void injectActivity(OAuthActivity activity) {
    BaseActivityMembersInjector.injectFragmentInjector(activity, fragmentInjector.get());
    BaseActivityMembersInjector.injectActivityStack(activity, androidInjector.get());
    injectNavigator(activity, presenterProvider.get());
    injectEventBus(activity, settingsProvider.get());
    injectUserSession(activity, userProvider.get());
  }

  public static void injectNavigator(OAuthActivity instance, AppRouter navigator) {
    instance.navigator = navigator;
  }

  public static void injectEventBus(OAuthActivity instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * Writes straight to the activity's field, with no check, so a null argument is stored as null.
   */
  public static void injectUserSession(OAuthActivity instance, AppCache userSession) {
    instance.userSession = userSession;
  }
}
