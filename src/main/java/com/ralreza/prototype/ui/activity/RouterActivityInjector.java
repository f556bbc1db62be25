/*
 * Injects a RouterActivity from three Providers. The fragment injector and the ActivityStack go
 * through BaseActivityMembersInjector for the inherited fields, and the AppRouter is stored in the
 * activity's navigator field. injectMembers simply delegates to injectActivity.
 */
package com.ralreza.prototype.ui.activity;

import android.support.v4.app.Fragment;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.ui.base.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class RouterActivityInjector implements MembersInjector<RouterActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  private final Provider<ActivityStack> androidInjector;

  private final Provider<AppRouter> presenterProvider;

  public RouterActivityInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<ActivityStack> androidInjector,
      Provider<AppRouter> presenterProvider) {
    this.fragmentInjector = fragmentInjector;
    this.androidInjector = androidInjector;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that returns a new injector typed as MembersInjector and adds nothing beyond
   * the constructor.
   */
  public static MembersInjector<RouterActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<ActivityStack> androidInjector,
      Provider<AppRouter> presenterProvider) {
    return new RouterActivityInjector(fragmentInjector, androidInjector, presenterProvider);
  }

  @Override
  public void injectMembers(RouterActivity instance) {
    injectActivity((RouterActivity) instance);
  }

  /**
   * Sets the inherited fields first and then the activity's own navigator, the same order as the
   * other activity injectors here.
   */
  public void injectActivity(RouterActivity activity) {
    BaseActivityMembersInjector.injectFragmentInjector(activity, fragmentInjector.get());
    BaseActivityMembersInjector.injectActivityStack(activity, androidInjector.get());
    injectNavigator(activity, presenterProvider.get());
  }

  /**
   * Sets navigator alone with any AppRouter and bypasses the provider.
   */
  public static void injectNavigator(RouterActivity instance, AppRouter navigator) {
    instance.navigator = navigator;
  }
}
