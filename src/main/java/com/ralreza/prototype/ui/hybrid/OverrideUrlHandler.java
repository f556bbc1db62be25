/*
 * Handles app-scheme URLs by accepting only those that start with ralreza and have a host. For
 * host pullupapp it decodes the Base64 apkUrl query parameter and posts an ExitResult with the
 * package name and decoded URL on the event bus.
 */
package com.ralreza.prototype.ui.hybrid;

import android.net.Uri;
import android.util.Base64;

import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ActionResult;

import java.nio.charset.Charset;

public class OverrideUrlHandler {
    private final EventBusHelper mMsgBus;

    public OverrideUrlHandler(EventBusHelper msgBus) {
        this.mMsgBus = msgBus;
    }

    public boolean handle(String url) {
        if (mMsgBus == null) return false;
        try {
            if (!url.startsWith("ralreza")) return false;
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (host == null) return false;
            switch (host) {
                case "pullupapp":
                    pullup(uri);
                    break;
            }
            // Any such URL with a host returns true, even an unknown host that gets no action;
            // parse or decode failures return false instead.
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    private void pullup(Uri uri) {
        String packageName = uri.getQueryParameter("package");
        String apkUrl = uri.getQueryParameter("apkUrl");
        apkUrl = new String(Base64.decode(apkUrl, Base64.DEFAULT), Charset.defaultCharset());
        ActionResult.ExitResult.PackageInfo appInfo = ActionResult.ExitResult.PackageInfo.newBuilder()
                .setPackageName(packageName).setApkUrl(apkUrl).build();
        ActionResult.ExitResult exitResult = ActionResult.ExitResult.newBuilder()
                .setType(ActionResult.ExitResult.Type.PULLUPAPPPARAMS).setPullUpApp(appInfo).build();
        mMsgBus.postEvent(exitResult);
    }
}
