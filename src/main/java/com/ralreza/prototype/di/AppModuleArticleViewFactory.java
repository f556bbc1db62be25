package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.ArticleView;

/**
 * Forwards straight to the module; a null from provideArticleView is returned as is, not rejected.
 */
public final class AppModuleArticleViewFactory {

    public static ArticleView provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache, EventBusHelper eventBus) {
        return instance.provideArticleView(httpClient, delayedHandler, appCache, eventBus);
    }
}
