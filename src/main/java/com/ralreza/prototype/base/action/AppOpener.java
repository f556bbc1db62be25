package com.ralreza.prototype.base.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralreza.prototype.data.proto.ActionResult.ExitResult;

/**
 * 拉起其他应用，未安装时打开安装包下载地址
 */
public class AppOpener implements ActionHandler2<ExitResult.PackageInfo> {

    @Override
    public void handle(@NonNull Activity activity, @NonNull ExitResult.PackageInfo params) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(params.getPackageName());
        if (intent == null && !TextUtils.isEmpty(params.getApkUrl())) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.getApkUrl()));
        }
        if (intent != null) {
            try {
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
