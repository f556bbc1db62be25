package com.ralreza.prototype.di;

import com.ralreza.prototype.data.dao.HLDatabase;

import dagger.internal.Factory;

public final class AppModuleDatabaseFactory {

    public static Factory<HLDatabase> create(AppModule module) {
        // Every get() calls provideHLDatabase; this factory does not cache the database.
        return module::provideHLDatabase;
    }
}
