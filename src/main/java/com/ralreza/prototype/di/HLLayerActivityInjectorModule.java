package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.hybrid.HLLayerActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = HLLayerActivityInjectorModule.HLLayerActivitySubcomponent.class)
public abstract class HLLayerActivityInjectorModule {

    @Subcomponent
    public interface HLLayerActivitySubcomponent extends AndroidInjector<HLLayerActivity> {

        /**
         * AndroidInjector.Builder seeds the HLLayerActivity instance into this subcomponent before
         * building it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HLLayerActivity> {
        }
    }
}
