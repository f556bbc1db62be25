package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.UserView;

public final class AppModuleUserViewFactory {

    /**
     * Parameters follow provideUserView's order (eventBus before appCache, delayedHandler last),
     * which differs from the Order and Reply factories.
     */
    public static UserView provideFromModule(AppModule instance, HttpClient httpClient, EventBusHelper eventBus, AppCache appCache, DelayedHandler delayedHandler) {
        return instance.provideUserView(httpClient, eventBus, appCache, delayedHandler);
    }
}
