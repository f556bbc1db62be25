package com.ralreza.prototype.di;

import com.ralreza.prototype.hongbaogroups.HongBaoGroupActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the HongBaoGroupActivity subcomponent to whichever
 * component includes it.
 */
@Module(subcomponents = HongBaoGroupActivityInjectorModule.HongBaoGroupActivitySubcomponent.class)
public abstract class HongBaoGroupActivityInjectorModule {

    @Subcomponent
    public interface HongBaoGroupActivitySubcomponent extends AndroidInjector<HongBaoGroupActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HongBaoGroupActivity> {
        }
    }
}
