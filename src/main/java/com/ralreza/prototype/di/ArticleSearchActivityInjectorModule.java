package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.activity.ArticleSearchActivity;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Has no bindings of its own; it contributes the ArticleSearchActivity subcomponent to whichever
 * component includes it.
 */
@Module(subcomponents = ArticleSearchActivityInjectorModule.ArticleSearchActivitySubcomponent.class)
public abstract class ArticleSearchActivityInjectorModule {

    @Subcomponent
    public interface ArticleSearchActivitySubcomponent extends AndroidInjector<ArticleSearchActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArticleSearchActivity> {
        }
    }
}
