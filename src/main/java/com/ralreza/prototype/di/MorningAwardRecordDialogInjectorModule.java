package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.dialog.MorningAwardRecordDialog;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the MorningAwardRecordDialog subcomponent to
 * whichever component includes this module.
 */
@Module(subcomponents = MorningAwardRecordDialogInjectorModule.MorningAwardRecordDialogSubcomponent.class)
public abstract class MorningAwardRecordDialogInjectorModule {

    @Subcomponent
    public interface MorningAwardRecordDialogSubcomponent extends AndroidInjector<MorningAwardRecordDialog> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MorningAwardRecordDialog> {
        }
    }
}
