package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.mine.MineFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = MineFragmentInjectorModule.MineFragmentSubcomponent.class)
public abstract class MineFragmentInjectorModule {

    @Subcomponent
    public interface MineFragmentSubcomponent extends AndroidInjector<MineFragment> {

        /**
         * The builder takes the MineFragment instance as its seed, making it available inside this
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MineFragment> {
        }
    }
}
