package com.ralreza.prototype.di;

import com.ralreza.prototype.base.EventBusHelper;

import dagger.internal.Factory;

public final class AppModuleEventBusFactory {

    public static Factory<EventBusHelper> create(AppModule module) {
        // Every get() calls provideEventBus; this factory keeps no instance.
        return module::provideEventBus;
    }
}
