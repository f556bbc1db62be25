package com.ralreza.prototype.di;

import com.ralreza.prototype.ui.dialog.ArticleChannelsDialog;

import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Declares no bindings; it only adds the ArticleChannelsDialog subcomponent to whichever component
 * includes it.
 */
@Module(subcomponents = ArticleChannelsDialogInjectorModule.ArticleChannelsDialogSubcomponent.class)
public abstract class ArticleChannelsDialogInjectorModule {

    @Subcomponent
    public interface ArticleChannelsDialogSubcomponent extends AndroidInjector<ArticleChannelsDialog> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArticleChannelsDialog> {
        }
    }
}
