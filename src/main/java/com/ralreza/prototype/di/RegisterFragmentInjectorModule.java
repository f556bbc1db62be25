package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.RegisterFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the RegisterFragment injector from this subcomponent; the builder binds the
 * fragment instance being injected.
 */
@Module(subcomponents = RegisterFragmentInjectorModule.RegisterFragmentSubcomponent.class)
public abstract class RegisterFragmentInjectorModule {

    @Subcomponent
    public interface RegisterFragmentSubcomponent extends AndroidInjector<RegisterFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RegisterFragment> {
        }
    }
}
