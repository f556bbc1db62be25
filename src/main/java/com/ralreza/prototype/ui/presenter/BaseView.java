/*
 * Root of every view contract here, which also makes each one a DelayedHandler.MessageListener.
 */
package com.ralreza.prototype.ui.presenter;

import com.ralreza.library.core.DelayedHandler;

/**
 * Base interface for Views.
 */
public interface BaseView extends DelayedHandler.MessageListener {

  void detach();

  /**
   * Only calls detach, so implementers supply detach.
   */
  default void detachView() {
    detach();
  }
}
