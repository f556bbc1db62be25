/*
 * Two callbacks that report a failed save or a failed delete as an Exception.
 */
package com.ralreza.prototype.ui.presenter2;

public interface SaveDeleteView extends BaseView {
    void onSaveFailed(Exception ex);

    void onDeleteFailed(Exception ex);
}
