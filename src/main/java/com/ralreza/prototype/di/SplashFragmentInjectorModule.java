package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.SplashFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the SplashFragment injector from this subcomponent; the builder binds the fragment
 * being injected.
 */
@Module(subcomponents = SplashFragmentInjectorModule.SplashFragmentSubcomponent.class)
public abstract class SplashFragmentInjectorModule {

    @Subcomponent
    public interface SplashFragmentSubcomponent extends AndroidInjector<SplashFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SplashFragment> {
        }
    }
}
