package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.SettingFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the SettingFragment injector from this subcomponent; the builder binds the
 * fragment being injected.
 */
@Module(subcomponents = SettingFragmentInjectorModule.SettingFragmentSubcomponent.class)
public abstract class SettingFragmentInjectorModule {

    @Subcomponent
    public interface SettingFragmentSubcomponent extends AndroidInjector<SettingFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SettingFragment> {
        }
    }
}
