package com.ralreza.prototype.di;

import com.ralreza.prototype.hongbaolist.HongBaoListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the HongBaoListFragment subcomponent to whichever
 * component includes it.
 */
@Module(subcomponents = HongBaoListFragmentInjectorModule.HongBaoListFragmentSubcomponent.class)
public abstract class HongBaoListFragmentInjectorModule {

    @Subcomponent
    public interface HongBaoListFragmentSubcomponent extends AndroidInjector<HongBaoListFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HongBaoListFragment> {
        }
    }
}
