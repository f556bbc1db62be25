/*
 * Fills the two fields that the activity inherits from its base class, using values taken from
 * providers, so Dagger can complete the activity after it is created. The create factory and the
 * constructor only store the providers. Nothing is fetched until injectMembers runs, and each call
 * to it reads both providers again.
 */
package com.ralreza.prototype.hongbaogroups;

import android.support.v4.app.Fragment;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.prototype.ui.base.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HongBaoGroupActivityMembersInjector implements MembersInjector<HongBaoGroupActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

    private final Provider<ActivityStack> libraryDependency;

    public HongBaoGroupActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<ActivityStack> libraryDependency) {
        this.fragmentInjector = fragmentInjector;
        this.libraryDependency = libraryDependency;
    }

    public static MembersInjector<HongBaoGroupActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<ActivityStack> libraryDependency) {
        return new HongBaoGroupActivityMembersInjector(fragmentInjector, libraryDependency);
    }

    @Override
    public void injectMembers(HongBaoGroupActivity instance) {
        injectActivity(instance);
    }

    /**
     * Calls get on each provider once per injection: the fragment injector first, then the
     * activity stack. Whether repeated injections share instances depends on how those providers
     * are scoped.
     */
    public void injectActivity(HongBaoGroupActivity instance) {
        BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector.get());
        BaseActivityMembersInjector.injectActivityStack(instance, libraryDependency.get());
    }
}
