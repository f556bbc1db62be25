package com.ralreza.prototype.di;

import com.ralreza.prototype.readdetail.ReadDetailFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the ReadDetailFragment injector from this subcomponent; the builder binds the
 * fragment instance being injected.
 */
@Module(subcomponents = ReadDetailFragmentInjectorModule.ReadDetailFragmentSubcomponent.class)
public abstract class ReadDetailFragmentInjectorModule {

    @Subcomponent
    public interface ReadDetailFragmentSubcomponent extends AndroidInjector<ReadDetailFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ReadDetailFragment> {
        }
    }
}
