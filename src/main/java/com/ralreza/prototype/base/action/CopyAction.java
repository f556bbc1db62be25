package com.ralreza.prototype.base.action;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.ralreza.library.util.SystemUtils;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;

public class CopyAction implements ActionHandler2<ExitResult.CopyParams> {

    private final ActionManager manager;

    CopyAction(ActionManager manager) {
        this.manager = manager;
    }

    @Override
    public void handle(@NonNull Activity activity, @NonNull ExitResult.CopyParams params) {
        try {
            SystemUtils.copyToClipboard(activity, "pxkx", params.getText());
            if (params.hasSuccessAction()) {
                manager.sendAction(params.getSuccessAction());
            }
        } catch (Exception e) {
            if (params.hasFailureAction()) {
                manager.sendAction(params.getFailureAction());
            }
        }
    }
}
