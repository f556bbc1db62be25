package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.OAuthFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = OAuthFragmentInjectorModule.OAuthFragmentSubcomponent.class)
public abstract class OAuthFragmentInjectorModule {

    @Subcomponent
    public interface OAuthFragmentSubcomponent extends AndroidInjector<OAuthFragment> {

        /**
         * AndroidInjector.Builder seeds the OAuthFragment instance into this subcomponent before
         * building it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<OAuthFragment> {
        }
    }
}
