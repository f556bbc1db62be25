package com.ralreza.prototype.di;

import dagger.Module;

/**
 * 旧的绑定已移到 AppModule，这里不再提供任何东西(DaggerAppComponent.Builder.legacyModule 已弃用)
 */
@Module
public class LegacyModule {
}
