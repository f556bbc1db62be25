package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.ReplyView;

public final class AppModuleReplyViewFactory {

    /**
     * Parameters follow provideReplyView's order (delayedHandler before appCache), which differs
     * from the Order and User factories.
     */
    public static ReplyView provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache, EventBusHelper eventBus) {
        return instance.provideReplyView(httpClient, delayedHandler, appCache, eventBus);
    }
}
