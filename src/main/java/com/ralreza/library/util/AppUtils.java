package com.ralreza.library.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 包名与渠道号
 */
public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 渠道号写在 APK 的 zip 注释里,读不到时返回 defaultChannel
     */
    public static String getChannel(Context context, String defaultChannel) {
        String channel = SystemUtils.getApkChannel(context);
        // Both a null and an empty channel fall back to defaultChannel.
        return TextUtils.isEmpty(channel) ? defaultChannel : channel;
    }
}
