package com.ralreza.prototype.di;

import com.ralreza.prototype.readtask.ReadTaskFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the ReadTaskFragment injector from this subcomponent; the builder binds the
 * fragment being injected.
 */
@Module(subcomponents = ReadTaskFragmentInjectorModule.ReadTaskFragmentSubcomponent.class)
public abstract class ReadTaskFragmentInjectorModule {

    @Subcomponent
    public interface ReadTaskFragmentSubcomponent extends AndroidInjector<ReadTaskFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ReadTaskFragment> {
        }
    }
}
