package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.activity.BindPhoneActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the BindPhoneActivity subcomponent to whichever
 * component includes it.
 */
@Module(subcomponents = BindPhoneActivityInjectorModule.BindPhoneActivitySubcomponent.class)
public abstract class BindPhoneActivityInjectorModule {

    @Subcomponent
    public interface BindPhoneActivitySubcomponent extends AndroidInjector<BindPhoneActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BindPhoneActivity> {
        }
    }
}
