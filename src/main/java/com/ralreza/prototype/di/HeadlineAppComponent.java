/*
 * Singleton component combining the Android injection, activity binding, app and legacy modules;
 * it injects HeadlineApp.
 */
package com.ralreza.prototype.di;

import com.ralreza.prototype.base.HeadlineApp;

import javax.inject.Singleton;

import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        ActivityBindingModule.class,
        AppModule.class,
        LegacyModule.class})
public interface HeadlineAppComponent {
    // Fills the injectable members of the given HeadlineApp from this graph.
    void inject(HeadlineApp newsApplication);
}
