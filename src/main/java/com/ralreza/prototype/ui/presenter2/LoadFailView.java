/*
 * Single callback that reports a failed load as an Exception.
 */
package com.ralreza.prototype.ui.presenter2;

public interface LoadFailView extends BaseView {
    void onLoadFailed(Exception ex);
}
