/*
 * Single callback that reports a failed request as an Exception.
 */
package com.ralreza.prototype.ui.presenter2;

public interface RequestFailView extends BaseView {
    void onRequestFailed(Exception ex);
}
