package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.UserInfoFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the UserInfoFragment injector from this subcomponent; the builder binds the
 * fragment instance being injected.
 */
@Module(subcomponents = UserInfoFragmentInjectorModule.UserInfoFragmentSubcomponent.class)
public abstract class UserInfoFragmentInjectorModule {

    @Subcomponent
    public interface UserInfoFragmentSubcomponent extends AndroidInjector<UserInfoFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserInfoFragment> {
        }
    }
}
