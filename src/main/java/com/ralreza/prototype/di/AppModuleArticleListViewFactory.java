package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.ArticleListView;

/**
 * Forwards straight to the module; unlike the checked factories, a null result is passed back
 * unchanged.
 */
public final class AppModuleArticleListViewFactory {

    public static ArticleListView provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler, TaskQueue taskQueue) {
        return instance.provideArticleListView(httpClient, delayedHandler, taskQueue);
    }
}
