package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.activity.ArticleDetailActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Declares no bindings; it only adds the ArticleDetailActivity subcomponent to whichever component
 * includes this module.
 */
@Module(subcomponents = ArticleDetailActivityInjectorModule.ArticleDetailActivitySubcomponent.class)
public abstract class ArticleDetailActivityInjectorModule {

    @Subcomponent
    public interface ArticleDetailActivitySubcomponent extends AndroidInjector<ArticleDetailActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArticleDetailActivity> {
        }
    }
}
