package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.dialog.PopupDialog;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the PopupDialog injector from this subcomponent; the builder binds the dialog
 * being injected.
 */
@Module(subcomponents = PopupDialogInjectorModule.PopupDialogSubcomponent.class)
public abstract class PopupDialogInjectorModule {

    @Subcomponent
    public interface PopupDialogSubcomponent extends AndroidInjector<PopupDialog> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PopupDialog> {
        }
    }
}
