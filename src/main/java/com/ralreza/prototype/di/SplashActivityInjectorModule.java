package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.activity.SplashActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the SplashActivity injector from this subcomponent; the builder binds the activity
 * being injected.
 */
@Module(subcomponents = SplashActivityInjectorModule.SplashActivitySubcomponent.class)
public abstract class SplashActivityInjectorModule {

    @Subcomponent
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
        }
    }
}
