package com.ralreza.prototype.di;

import com.ralreza.library.util.ImageLoader;

import dagger.internal.Factory;

public final class AppModuleImageLoaderFactory {

    public static Factory<ImageLoader> create(AppModule module) {
        // Every get() calls provideImageLoader; this factory keeps no loader.
        return module::provideImageLoader;
    }
}
