package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.MessageView;

/**
 * Forwards to the module with no null check; AppPrefs is passed last.
 */
public final class AppModuleMessageViewFactory {

    public static MessageView provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache, AppPrefs appPrefs) {
        return instance.provideMessageView(httpClient, delayedHandler, appCache, appPrefs);
    }
}
