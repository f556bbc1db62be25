/*
 * Fills a ReadTaskActivity's inherited dependency fields. Two providers are stored at
 * construction, and injectMembers calls get() on each one and hands the results to
 * BaseActivityMembersInjector.
 */
package com.ralreza.prototype.readtask;

import android.support.v4.app.Fragment;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.prototype.ui.base.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ReadTaskActivity_MembersInjector implements MembersInjector<ReadTaskActivity> {
  private final javax.inject.Provider<DispatchingAndroidInjector<Fragment>> injectorProvider;

  private final Provider<ActivityStack> handlerSourceProvider;

  public ReadTaskActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider, Provider<ActivityStack> handlerSourceProvider) {
    this.injectorProvider = injectorProvider;
    this.handlerSourceProvider = handlerSourceProvider;
  }

  /**
   * Wraps the constructor and returns a new instance on every call.
   */
  public static MembersInjector<ReadTaskActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> injectorProvider, Provider<ActivityStack> handlerSourceProvider) {
    return new ReadTaskActivity_MembersInjector(injectorProvider, handlerSourceProvider);
  }

  @Override
  public void injectMembers(ReadTaskActivity instance) {
    BaseActivityMembersInjector.injectFragmentInjector(instance, injectorProvider.get());
    BaseActivityMembersInjector.injectActivityStack(instance, handlerSourceProvider.get());
  }
}
