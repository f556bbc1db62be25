/*
 * Injects a ProfileActivity with just the two fields handled by BaseActivityMembersInjector, the
 * fragment injector and the ActivityStack. This class has no setters of its own, so injectActivity
 * is only two provider calls and two delegations.
 */
package com.ralreza.prototype.ui.activity;

import android.support.v4.app.Fragment;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.prototype.ui.base.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ProfileActivityInjector implements MembersInjector<ProfileActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

  private final Provider<ActivityStack> androidInjector;

  public ProfileActivityInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<ActivityStack> androidInjector) {
    this.fragmentInjector = fragmentInjector;
    this.androidInjector = androidInjector;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
      Provider<ActivityStack> androidInjector) {
    return new ProfileActivityInjector(fragmentInjector, androidInjector);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    injectActivity((ProfileActivity) instance);
  }

  /**
   * Takes one value from each provider per call, so each activity gets whatever its binding yields
   * at that moment.
   */
  public void injectActivity(ProfileActivity activity) {
    BaseActivityMembersInjector.injectFragmentInjector(activity, fragmentInjector.get());
    BaseActivityMembersInjector.injectActivityStack(activity, androidInjector.get());
  }
}
