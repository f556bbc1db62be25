package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.activity.OAuthActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = OAuthActivityInjectorModule.OAuthActivitySubcomponent.class)
public abstract class OAuthActivityInjectorModule {

    @Subcomponent
    public interface OAuthActivitySubcomponent extends AndroidInjector<OAuthActivity> {

        /**
         * AndroidInjector.Builder seeds the OAuthActivity instance into this subcomponent before
         * building it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<OAuthActivity> {
        }
    }
}
