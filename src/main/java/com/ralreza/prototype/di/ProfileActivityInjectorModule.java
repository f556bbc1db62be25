package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.activity.ProfileActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the ProfileActivity injector from this subcomponent; the builder binds the
 * activity being injected.
 */
@Module(subcomponents = ProfileActivityInjectorModule.ProfileActivitySubcomponent.class)
public abstract class ProfileActivityInjectorModule {

    @Subcomponent
    public interface ProfileActivitySubcomponent extends AndroidInjector<ProfileActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfileActivity> {
        }
    }
}
