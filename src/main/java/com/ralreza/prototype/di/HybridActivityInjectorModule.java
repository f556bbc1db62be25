package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.activity.HybridActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = HybridActivityInjectorModule.HybridActivitySubcomponent.class)
public abstract class HybridActivityInjectorModule {

    @Subcomponent
    public interface HybridActivitySubcomponent extends AndroidInjector<HybridActivity> {

        /**
         * The builder takes the HybridActivity instance as its seed, making it available inside
         * this subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HybridActivity> {
        }
    }
}
