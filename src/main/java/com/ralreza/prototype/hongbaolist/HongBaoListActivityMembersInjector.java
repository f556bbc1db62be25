/*
 * Completes a list-screen activity by handing it a fragment injector and the activity stack
 * through the setters of its base class. Both providers are captured at construction and read only
 * when injectMembers runs, once each per call.
 */
package com.ralreza.prototype.hongbaolist;

import android.support.v4.app.Fragment;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.prototype.ui.base.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HongBaoListActivityMembersInjector implements MembersInjector<HongBaoListActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;

    private final Provider<ActivityStack> libraryDependency;

    public HongBaoListActivityMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<ActivityStack> libraryDependency) {
        this.fragmentInjector = fragmentInjector;
        this.libraryDependency = libraryDependency;
    }

    public static MembersInjector<HongBaoListActivity> create(Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector, Provider<ActivityStack> libraryDependency) {
        return new HongBaoListActivityMembersInjector(fragmentInjector, libraryDependency);
    }

    @Override
    public void injectMembers(HongBaoListActivity instance) {
        injectActivity(instance);
    }

    /**
     * If the fragment-injector provider throws, the call stops before the activity stack is set.
     */
    public void injectActivity(HongBaoListActivity instance) {
        BaseActivityMembersInjector.injectFragmentInjector(instance, fragmentInjector.get());
        BaseActivityMembersInjector.injectActivityStack(instance, libraryDependency.get());
    }
}
