package com.ralreza.prototype.di;

import com.ralreza.library.storage.KeyValueStore2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesCFactory implements Factory<KeyValueStore2> {
  private final AppModule module;

  public ProvidesCFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public KeyValueStore2 get() {
    return provideDelegate(module);
  }

  public static KeyValueStore2 provideDelegate(AppModule module) {
    return proxyProvidesSharedPreferencesStore(module);
  }

  public static ProvidesCFactory create(AppModule module) {
    return new ProvidesCFactory(module);
  }

  public static KeyValueStore2 proxyProvidesSharedPreferencesStore(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSharedPreferencesStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
