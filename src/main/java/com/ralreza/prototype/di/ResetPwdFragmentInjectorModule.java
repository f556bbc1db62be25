package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.ResetPwdFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the ResetPwdFragment injector from this subcomponent; the builder binds the
 * fragment instance being injected.
 */
@Module(subcomponents = ResetPwdFragmentInjectorModule.ResetPwdFragmentSubcomponent.class)
public abstract class ResetPwdFragmentInjectorModule {

    @Subcomponent
    public interface ResetPwdFragmentSubcomponent extends AndroidInjector<ResetPwdFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ResetPwdFragment> {
        }
    }
}
