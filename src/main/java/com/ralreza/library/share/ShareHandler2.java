/*
 * Entry point for sharing a ShareData: platform code 5 copies the URL to the clipboard and shows a
 * toast, and every other code is passed, together with this handler, to a ShareTaskFragment that
 * does the work asynchronously. Subclasses supply the app id, a fallback app launch, the final
 * handling of a built ShareAction and failure reporting, and the fragment calls back into all of
 * them. The static helpers turn the integer platform codes 0 to 4 into SDK platform values,
 * install checks and display names.
 */
package com.ralreza.library.share;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.ralreza.library.util.AppInfoUtils;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.library.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Base for share handlers; subclasses supply the platform-specific steps.
 */
public abstract class ShareHandler2 {

    /**
     * These match the action argument of launchPlatformApp: ShareTaskFragment passes 1 when the
     * app from getAppId is missing and 2 when a WeChat share was not handled.
     */
    protected static final int ACTION_SHARE = 1;
    protected static final int ACTION_COPY = 2;

    public void shareOrCopy(AppCompatActivity activity, ShareData shareData) {
        if (shareData.getPlatform() == 5) {// copy link
            SystemUtils.copyToClipboard(activity, AppInfoUtils.getAppName(activity), shareData.getUrl());
            ToastUtils.show(activity, "复制成功");
        } else {
            // The new instance is used only to call showTask, which shows a separate fragment; the
            // share finishes after this method returns.
            new ShareTaskFragment().showTask(activity, this, shareData);
        }
    }

    public void shareUrl(AppCompatActivity activity, String channelId, String title, String shareLink, String imgUrl) {
        try {
            // Wraps the link in a ShareData with fixed leading values; any exception thrown while
            // building or dispatching it is swallowed.
            shareOrCopy(activity, new ShareData(6666, 7777, 1, 0, 2, channelId, title, null, imgUrl, shareLink, null, null, 0));
        } catch (Exception ignored) {
        }
    }

    protected abstract String getAppId();

    protected abstract boolean launchPlatformApp(AppCompatActivity activity, int action);

    protected abstract boolean handleShareAction(Activity activity, ShareAction share, boolean shareDirectly);

    protected abstract void onShareFailed(AppCompatActivity activity, Exception reason);
    //===========static util=========================

    static String platformName(SHARE_MEDIA platform) {
        // Platforms without a case keep their toString() name, and both WeChat targets share one
        // name, as do both QQ targets.
        String name = platform.toString();
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                name = "微信";
                break;
            case SINA:
                name = "微博";
                break;
            case QQ:
            case QZONE:
                name = "QQ";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Codes 0 and 1 check WeChat, codes 2 and 3 check QQ and code 4 checks SINA; any other code,
     * including the copy code 5, returns false.
     */
    static boolean isPlatformInstalled(AppCompatActivity activity, int platform) {
        boolean isInstalled = false;
        UMShareAPI api = UMShareAPI.get(activity);
        switch (platform) {
            case 0:
            case 1:
                isInstalled = api.isInstall(activity, SHARE_MEDIA.WEIXIN);
                break;
            case 2:
            case 3:
                isInstalled = api.isInstall(activity, SHARE_MEDIA.QQ);
                break;
            case 4:
                isInstalled = api.isInstall(activity, SHARE_MEDIA.SINA);
                break;
        }
        return isInstalled;
    }

    static SHARE_MEDIA platformOf(int platform) {
        // Unknown codes fall back to WEIXIN_CIRCLE, the same value as code 0; for example, 3 gives
        // QZONE and 9 gives WEIXIN_CIRCLE.
        SHARE_MEDIA type = SHARE_MEDIA.WEIXIN_CIRCLE;
        switch (platform) {
            case 0:
                type = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 1:
                type = SHARE_MEDIA.WEIXIN;
                break;
            case 2:
                type = SHARE_MEDIA.QQ;
                break;
            case 3:
                type = SHARE_MEDIA.QZONE;
                break;
            case 4:
                type = SHARE_MEDIA.SINA;
                break;
        }
        return type;
    }
}
