package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.activity.MorningAwardActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the MorningAwardActivity subcomponent to whichever
 * component includes it.
 */
@Module(subcomponents = MorningAwardActivityInjectorModule.MorningAwardActivitySubcomponent.class)
public abstract class MorningAwardActivityInjectorModule {

    @Subcomponent
    public interface MorningAwardActivitySubcomponent extends AndroidInjector<MorningAwardActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MorningAwardActivity> {
        }
    }
}
