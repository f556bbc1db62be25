package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.base.BaseActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = BaseActivityInjectorModule.BaseActivitySubcomponent.class)
public abstract class BaseActivityInjectorModule {

    /**
     * Members injection is typed to BaseActivity, so only fields declared on BaseActivity or its
     * supertypes are filled.
     */
    @Subcomponent
    public interface BaseActivitySubcomponent extends AndroidInjector<BaseActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BaseActivity> {
        }
    }
}
