package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.hybrid.ArticleDetailFragmentX;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Declares no bindings; it only adds the ArticleDetailFragmentX subcomponent to whichever
 * component includes this module.
 */
@Module(subcomponents = ArticleDetailFragmentXInjectorModule.ArticleDetailFragmentXSubcomponent.class)
public abstract class ArticleDetailFragmentXInjectorModule {

    @Subcomponent
    public interface ArticleDetailFragmentXSubcomponent extends AndroidInjector<ArticleDetailFragmentX> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArticleDetailFragmentX> {
        }
    }
}
