package com.ralreza.prototype.base.action;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;

import com.ralreza.prototype.data.proto.ActionResult.ExitResult;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;

/**
 * 上传已安装应用的包名
 */
public class InstalledAppsUploader implements ActionHandler2<ExitResult.UploadAppParams> {

    private final HttpClient client;

    InstalledAppsUploader(HttpClient client) {
        this.client = client;
    }

    @Override
    public void handle(@NonNull Activity activity, @NonNull ExitResult.UploadAppParams params) {
        ArticleData.AppInfo.AppInfoList.Builder builder = ArticleData.AppInfo.AppInfoList.newBuilder();
        for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
            builder.addApps(ArticleData.AppInfo.newBuilder().setPackageName(info.packageName));
        }
        client.post(params.getUrl(), builder.build().toByteArray(), new ByteCallback() {
            @Override
            public void onSuccess(int code, String message, byte[] data, String url) {
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
