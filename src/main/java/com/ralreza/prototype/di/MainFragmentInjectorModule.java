package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.MainFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = MainFragmentInjectorModule.MainFragmentSubcomponent.class)
public abstract class MainFragmentInjectorModule {

    @Subcomponent
    public interface MainFragmentSubcomponent extends AndroidInjector<MainFragment> {

        /**
         * The builder takes the MainFragment instance as its seed, making it available inside this
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainFragment> {
        }
    }
}
