/*
 * Fills a ReadDetailActivity's dependency fields. The constructor only stores the two providers,
 * so nothing is resolved until injectMembers. injectMembers then calls get() on each provider once
 * per call and passes the values to BaseActivityMembersInjector, which writes them into the fields
 * the activity inherits.
 */
package com.ralreza.prototype.readdetail;

import android.support.v4.app.Fragment;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.prototype.ui.base.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ReadDetailActivity_MembersInjector implements MembersInjector<ReadDetailActivity> {
  private final javax.inject.Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<ActivityStack> appInjectorProvider;

  public ReadDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ActivityStack> appInjectorProvider) {
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.appInjectorProvider = appInjectorProvider;
  }

  /**
   * Returns a new injector on every call, typed as the MembersInjector interface.
   */
  public static MembersInjector<ReadDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ActivityStack> appInjectorProvider) {
    return new ReadDetailActivity_MembersInjector(fragmentInjectorProvider, appInjectorProvider);
  }

  @Override
  public void injectMembers(ReadDetailActivity instance) {
    BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
    BaseActivityMembersInjector.injectActivityStack(instance, appInjectorProvider.get());
  }
}
