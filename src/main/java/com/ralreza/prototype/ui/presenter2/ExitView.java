/*
 * Single callback that receives an exit result; this interface does not extend BaseView.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ActionResult;

public interface ExitView {
    void onExit(ActionResult.ExitResult result);
}
