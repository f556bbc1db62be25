package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;

import dagger.internal.Factory;

public final class AppModuleHandlerFactory implements Factory<DelayedHandler> {
    private final AppModule module;

    /**
     * Private, so instances come only from create().
     */
    private AppModuleHandlerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public DelayedHandler get() {
        // Calls the module on every get(); no handler is cached here.
        return provideFromModule(module);
    }

    public static AppModuleHandlerFactory create(AppModule module) {
        return new AppModuleHandlerFactory(module);
    }

    public static DelayedHandler provideFromModule(AppModule instance) {
        // No null check, unlike the Preconditions-based factories; a null handler is passed on.
        return instance.provideDelayedHandler();
    }
}
