/*
 * Two error callbacks that separate failures while loading from failures of an action.
 */
package com.ralreza.prototype.ui.presenter2;

public interface SimpleErrorView extends BaseView {
    public void onLoadError(Exception ex);

    public void onActionError(Exception ex);
}
