package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.SearchFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger builds the SearchFragment injector from this subcomponent; the builder binds the fragment
 * being injected.
 */
@Module(subcomponents = SearchFragmentInjectorModule.SearchFragmentSubcomponent.class)
public abstract class SearchFragmentInjectorModule {

    @Subcomponent
    public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SearchFragment> {
        }
    }
}
