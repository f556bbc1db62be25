/*
 * View callbacks receiving a map of string keys to color strings for tab tips, and an exit result.
 */
package com.ralreza.prototype.ui.presenter2;

import com.ralreza.prototype.data.proto.ActionResult;

import java.util.Map;

public interface TabTipsView extends BaseView{
    void onTabTipsUpdated(Map<String, String> colors);

    void onExitResult(ActionResult.ExitResult result);
}
