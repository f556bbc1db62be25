package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.activity.MainActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = MainActivityInjectorModule.MainActivitySubcomponent.class)
public abstract class MainActivityInjectorModule {

    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        /**
         * The builder takes the MainActivity instance as its seed, making it available inside this
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
