package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.OrderView;

public final class AppModuleOrderViewFactory {

    /**
     * Parameters follow provideOrderView's order (appCache before delayedHandler), which differs
     * from the Reply and User factories.
     */
    public static OrderView provideFromModule(AppModule instance, HttpClient httpClient, AppCache appCache, DelayedHandler delayedHandler, EventBusHelper eventBus) {
        return instance.provideOrderView(httpClient, appCache, delayedHandler, eventBus);
    }
}
