package com.ralreza.prototype.di;

import com.ralreza.prototype.hongbaogroups.HongBaoGroupFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the HongBaoGroupFragment subcomponent to whichever
 * component includes it.
 */
@Module(subcomponents = HongBaoGroupFragmentInjectorModule.HongBaoGroupFragmentSubcomponent.class)
public abstract class HongBaoGroupFragmentInjectorModule {

    @Subcomponent
    public interface HongBaoGroupFragmentSubcomponent extends AndroidInjector<HongBaoGroupFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HongBaoGroupFragment> {
        }
    }
}
