package com.ralreza.prototype.di;

import com.ralreza.prototype.readdetail.ReadDetailActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the ReadDetailActivity injector from this subcomponent; the builder binds the
 * activity instance being injected.
 */
@Module(subcomponents = ReadDetailActivityInjectorModule.ReadDetailActivitySubcomponent.class)
public abstract class ReadDetailActivityInjectorModule {

    @Subcomponent
    public interface ReadDetailActivitySubcomponent extends AndroidInjector<ReadDetailActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ReadDetailActivity> {
        }
    }
}
