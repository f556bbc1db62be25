package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.activity.RouterActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the RouterActivity injector from this subcomponent; the builder binds the activity
 * being injected.
 */
@Module(subcomponents = RouterActivityInjectorModule.RouterActivitySubcomponent.class)
public abstract class RouterActivityInjectorModule {

    @Subcomponent
    public interface RouterActivitySubcomponent extends AndroidInjector<RouterActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RouterActivity> {
        }
    }
}
