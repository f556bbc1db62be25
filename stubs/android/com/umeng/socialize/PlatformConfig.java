// Stand-in for the Umeng share SDK (com.umeng.socialize, not on Maven Central): keeps the WeChat app id and secret.
package com.umeng.socialize;

public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        // Nothing in this stub reads the id and secret; the Umeng SDK uses them to reach WeChat.
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
