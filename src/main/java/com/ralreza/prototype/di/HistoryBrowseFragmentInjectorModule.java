package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.HistoryBrowseFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the HistoryBrowseFragment subcomponent to whichever
 * component includes this module.
 */
@Module(subcomponents = HistoryBrowseFragmentInjectorModule.HistoryBrowseFragmentSubcomponent.class)
public abstract class HistoryBrowseFragmentInjectorModule {

    @Subcomponent
    public interface HistoryBrowseFragmentSubcomponent extends AndroidInjector<HistoryBrowseFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HistoryBrowseFragment> {
        }
    }
}
