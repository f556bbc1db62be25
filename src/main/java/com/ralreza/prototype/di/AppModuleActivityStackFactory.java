/*
 * Adapts AppModule.provideActivityStack to Factory<ActivityStack>: get() calls the module method
 * each time and throws if it returns null.
 */
package com.ralreza.prototype.di;

import com.ralreza.library.core.ActivityStack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleActivityStackFactory implements Factory<ActivityStack> {
  private final AppModule module;

  public AppModuleActivityStackFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ActivityStack get() {
    return createFromModule(module);
  }

  public static ActivityStack createFromModule(AppModule module) {
    return provideActivityStack(module);
  }

  public static AppModuleActivityStackFactory create(AppModule module) {
    return new AppModuleActivityStackFactory(module);
  }

  /**
   * Every call asks the module for a new ActivityStackImpl; this class caches nothing.
   */
  public static ActivityStack provideActivityStack(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideActivityStack(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
