package com.ralreza.prototype.ui.presenter;

/**
 * An interface that has a clear method to clear the UI state.
 */
public interface ClearableView {
  /**
   * Clear the state in the view.
   */
  void clear();

  /**
   * Returns {@code true} if it has data; false otherwise.
   */
  boolean hasData();
}
