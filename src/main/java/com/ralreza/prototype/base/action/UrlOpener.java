package com.ralreza.prototype.base.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.ralreza.prototype.data.proto.ActionResult.ExitResult;

/**
 * 用 scheme 打开其他应用，再执行成功或失败动作
 */
public class UrlOpener implements ActionHandler2<ExitResult.SchemeParams> {

    private final ActionManager manager;

    UrlOpener(ActionManager manager) {
        this.manager = manager;
    }

    @Override
    public void handle(@NonNull Activity activity, @NonNull ExitResult.SchemeParams params) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(params.getUrl())));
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
