package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.ModifyPwdFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the ModifyPwdFragment subcomponent to whichever
 * component includes it.
 */
@Module(subcomponents = ModifyPwdFragmentInjectorModule.ModifyPwdFragmentSubcomponent.class)
public abstract class ModifyPwdFragmentInjectorModule {

    @Subcomponent
    public interface ModifyPwdFragmentSubcomponent extends AndroidInjector<ModifyPwdFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ModifyPwdFragment> {
        }
    }
}
