/*
 * Yields a TaskQueue built by AppModule.provideTaskQueue from an HLDatabase. The database is
 * pulled from its provider on each get() through provideDelegate and proxyProvideTaskQueue.
 */
package com.ralreza.prototype.di;

import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.data.dao.HLDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleTaskQueueFactory implements Factory<TaskQueue> {
  private final AppModule module;

  private final Provider<HLDatabase> hlDatabaseProvider;

  public AppModuleTaskQueueFactory(AppModule module, Provider<HLDatabase> hlDatabaseProvider) {
    this.module = module;
    this.hlDatabaseProvider = hlDatabaseProvider;
  }

  @Override
  public TaskQueue get() {
    return provideDelegate(module, hlDatabaseProvider);
  }

  public static TaskQueue provideDelegate(AppModule module,
      Provider<HLDatabase> hlDatabaseProvider) {
    // One database lookup per call; the provider decides whether that is a shared or a new
    // instance.
    return proxyProvideTaskQueue(module, hlDatabaseProvider.get());
  }

  public static AppModuleTaskQueueFactory create(AppModule module,
      Provider<HLDatabase> hlDatabaseProvider) {
    return new AppModuleTaskQueueFactory(module, hlDatabaseProvider);
  }

  public static TaskQueue proxyProvideTaskQueue(AppModule instance, HLDatabase hlDatabase) {
    // A null TaskQueue from the module fails here with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideTaskQueue(hlDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
