/*
 * Separate failure callbacks for the first and the second step, each given an Exception.
 */
package com.ralreza.prototype.ui.presenter2;

public interface TwoStepView extends BaseView {

    void onFirstFailed(Exception ex);

    void onSecondFailed(Exception ex);
}
