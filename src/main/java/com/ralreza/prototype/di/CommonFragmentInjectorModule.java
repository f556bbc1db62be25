package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.ArticleListFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module(subcomponents = CommonFragmentInjectorModule.CommonFragmentSubcomponent.class)
public abstract class CommonFragmentInjectorModule {

    /**
     * Despite the module's name, this subcomponent injects ArticleListFragment, and only that
     * type.
     */
    @Subcomponent
    public interface CommonFragmentSubcomponent extends AndroidInjector<ArticleListFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArticleListFragment> {
        }
    }
}
