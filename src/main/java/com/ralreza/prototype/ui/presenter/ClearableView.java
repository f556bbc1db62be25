package com.ralreza.prototype.ui.presenter;

/**
 * An interface for a paged list: load the next page, tell whether it was the last.
 */
public interface ClearableView {
  /**
   * Load the next page.
   */
  void loadMore();

  /**
   * Returns {@code true} if there are no more pages; false otherwise.
   */
  boolean isEnd();
}
