package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.CropFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = CropFragmentInjectorModule.CropFragmentSubcomponent.class)
public abstract class CropFragmentInjectorModule {

    @Subcomponent
    public interface CropFragmentSubcomponent extends AndroidInjector<CropFragment> {

        /**
         * AndroidInjector.Builder seeds the CropFragment instance into this subcomponent before
         * building it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CropFragment> {
        }
    }
}
