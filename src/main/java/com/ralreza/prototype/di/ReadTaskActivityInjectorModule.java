package com.ralreza.prototype.di;

import com.ralreza.prototype.readtask.ReadTaskActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the ReadTaskActivity injector from this subcomponent; the builder binds the
 * activity being injected.
 */
@Module(subcomponents = ReadTaskActivityInjectorModule.ReadTaskActivitySubcomponent.class)
public abstract class ReadTaskActivityInjectorModule {

    @Subcomponent
    public interface ReadTaskActivitySubcomponent extends AndroidInjector<ReadTaskActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ReadTaskActivity> {
        }
    }
}
