package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.base.BaseFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BaseFragmentInjectorModule.BaseFragmentSubcomponent.class)
public abstract class BaseFragmentInjectorModule {

    /**
     * Members injection is typed to BaseFragment, so only fields declared on BaseFragment or its
     * supertypes are filled.
     */
    @Subcomponent
    public interface BaseFragmentSubcomponent extends AndroidInjector<BaseFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BaseFragment> {
        }
    }
}
