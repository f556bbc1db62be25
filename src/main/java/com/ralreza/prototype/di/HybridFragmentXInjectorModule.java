package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.hybrid.HybridFragmentX;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = HybridFragmentXInjectorModule.HybridFragmentXSubcomponent.class)
public abstract class HybridFragmentXInjectorModule {

    @Subcomponent
    public interface HybridFragmentXSubcomponent extends AndroidInjector<HybridFragmentX> {

        /**
         * The builder takes the HybridFragmentX instance as its seed, making it available inside
         * this subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HybridFragmentX> {
        }
    }
}
