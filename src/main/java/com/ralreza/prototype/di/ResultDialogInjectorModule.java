package com.ralreza.prototype.di;

import com.ralreza.prototype.hongbaolist.ResultDialog;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the ResultDialog injector from this subcomponent; the builder binds the dialog
 * being injected.
 */
@Module(subcomponents = ResultDialogInjectorModule.ResultDialogSubcomponent.class)
public abstract class ResultDialogInjectorModule {

    @Subcomponent
    public interface ResultDialogSubcomponent extends AndroidInjector<ResultDialog> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ResultDialog> {
        }
    }
}
