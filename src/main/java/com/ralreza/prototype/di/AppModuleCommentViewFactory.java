package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.CommentView;

/**
 * Forwards to the module; a null result is passed through, not rejected.
 */
public final class AppModuleCommentViewFactory {

    public static CommentView provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache) {
        return instance.provideCommentView(httpClient, delayedHandler, appCache);
    }
}
