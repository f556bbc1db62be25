package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.MobileLoginFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the MobileLoginFragment subcomponent to whichever
 * component includes it.
 */
@Module(subcomponents = MobileLoginFragmentInjectorModule.MobileLoginFragmentSubcomponent.class)
public abstract class MobileLoginFragmentInjectorModule {

    @Subcomponent
    public interface MobileLoginFragmentSubcomponent extends AndroidInjector<MobileLoginFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MobileLoginFragment> {
        }
    }
}
