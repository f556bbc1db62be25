/*
 * Single view callback that receives an Exception from a presenter.
 */
package com.ralreza.prototype.ui.presenter2;

public interface ExceptionView extends BaseView {
    void onException(Exception ex);
}
