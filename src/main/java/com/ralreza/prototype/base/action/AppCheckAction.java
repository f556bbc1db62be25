package com.ralreza.prototype.base.action;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralreza.library.util.SignatureUtils;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;

public class AppCheckAction implements ActionHandler2<ExitResult.AppCheckParams> {

    private final ActionManager manager;

    AppCheckAction(ActionManager manager) {
        this.manager = manager;
    }

    @Override
    public void handle(@NonNull Activity activity, @NonNull ExitResult.AppCheckParams params) {
        PackageManager pm = activity.getPackageManager();
        if (pm == null) return;
        try {
            // Compare the app's signature when params are present, otherwise require a known installer.
            if (!TextUtils.isEmpty(params.getSignature())) {
                String sig = SignatureUtils.getSignature(activity, params.getPackageName());
                if (!TextUtils.equals(sig, params.getSignature().replace(":", "").toLowerCase())) {
                    throw new Exception();
                }
            } else {
                String source = pm.getInstallerPackageName(params.getPackageName());
                if (source == null) {
                    throw new Exception();
                }
            }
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
