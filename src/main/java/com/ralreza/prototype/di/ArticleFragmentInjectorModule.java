package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.fragment.ArticleFragment;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the ArticleFragment subcomponent to the including
 * component.
 */
@Module(subcomponents = ArticleFragmentInjectorModule.ArticleFragmentSubcomponent.class)
public abstract class ArticleFragmentInjectorModule {

    @Subcomponent
    public interface ArticleFragmentSubcomponent extends AndroidInjector<ArticleFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArticleFragment> {
        }
    }
}
