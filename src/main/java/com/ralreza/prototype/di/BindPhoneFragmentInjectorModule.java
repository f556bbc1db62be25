package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.BindPhoneFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the BindPhoneFragment subcomponent to whichever
 * component includes it.
 */
@Module(subcomponents = BindPhoneFragmentInjectorModule.BindPhoneFragmentSubcomponent.class)
public abstract class BindPhoneFragmentInjectorModule {

    @Subcomponent
    public interface BindPhoneFragmentSubcomponent extends AndroidInjector<BindPhoneFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BindPhoneFragment> {
        }
    }
}
