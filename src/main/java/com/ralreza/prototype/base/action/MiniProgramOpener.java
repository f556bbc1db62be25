package com.ralreza.prototype.base.action;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralreza.library.util.SystemUtils;
import com.ralreza.prototype.data.proto.ActionResult.ExitResult;

/**
 * 在微信中打开小程序或授权页
 */
public class MiniProgramOpener implements ActionHandler2<ExitResult.ExitTarget> {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    @Override
    public void handle(@NonNull Activity activity, @NonNull ExitResult.ExitTarget params) {
        if (!TextUtils.isEmpty(params.getUrl())) {
            SystemUtils.launchPackageWithUri(activity, params.getUrl(), WECHAT_PACKAGE);
        }
    }
}
