/*
 * Sets the handler field of an ArticleChannelsDialog from a Dagger Provider of DelayedHandler.
 * injectMembers asks the provider for a value on every call and passes it to injectHandler, which
 * writes the package-visible field directly.
 */
package com.ralreza.prototype.ui.dialog;

import com.ralreza.library.core.DelayedHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleChannelsDialog_MembersInjector implements MembersInjector<ArticleChannelsDialog> {
  private final Provider<DelayedHandler> handlerProvider;

  public ArticleChannelsDialog_MembersInjector(Provider<DelayedHandler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<ArticleChannelsDialog> create(
      Provider<DelayedHandler> handlerProvider) {
    return new ArticleChannelsDialog_MembersInjector(handlerProvider);
  }

  @Override
  public void injectMembers(ArticleChannelsDialog instance) {
    // Whether repeated calls share one handler depends on the scope of the provider's binding.
    injectHandler(instance, handlerProvider.get());
  }

  public static void injectHandler(ArticleChannelsDialog instance, DelayedHandler handler) {
    instance.handler = handler;
  }
}
