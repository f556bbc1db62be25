package com.ralreza.prototype.di;

import com.ralreza.prototype.hongbaolist.HongBaoListActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the HongBaoListActivity subcomponent to whichever
 * component includes it.
 */
@Module(subcomponents = HongBaoListActivityInjectorModule.HongBaoListActivitySubcomponent.class)
public abstract class HongBaoListActivityInjectorModule {

    @Subcomponent
    public interface HongBaoListActivitySubcomponent extends AndroidInjector<HongBaoListActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HongBaoListActivity> {
        }
    }
}
