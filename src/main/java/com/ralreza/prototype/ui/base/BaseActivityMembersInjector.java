/*
 * Fills the two injectable fields of a BaseActivity, its fragment injector and its ActivityStack,
 * by assigning them directly. Each injectMembers call takes a new value from both providers, the
 * fragment injector first and then the ActivityStack. The static inject methods let a caller set
 * either field alone.
 */
package com.ralreza.prototype.ui.base;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import com.ralreza.library.core.ActivityStack;

import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
    private final Provider<ActivityStack> appInjectorProvider;

    /**
     * Only the providers are stored, so no dependency is resolved until injection runs.
     */
    public BaseActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ActivityStack> appInjectorProvider) {
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        this.appInjectorProvider = appInjectorProvider;
    }

    public static MembersInjector<BaseActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider, Provider<ActivityStack> appInjectorProvider) {
        return new BaseActivityMembersInjector(fragmentInjectorProvider, appInjectorProvider);
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast means any argument other than a BaseActivity throws ClassCastException before
        // either field is set.
        injectMembersInto((BaseActivity) instance);
    }

    public void injectMembersInto(BaseActivity instance) {
        injectFragmentInjector(instance, fragmentInjectorProvider.get());
        injectActivityStack(instance, appInjectorProvider.get());
    }

    public static void injectFragmentInjector(BaseActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }

    public static void injectActivityStack(BaseActivity instance, ActivityStack activityStack) {
        instance.activityStack = activityStack;
    }
}
