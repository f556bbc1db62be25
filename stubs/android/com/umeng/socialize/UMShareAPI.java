// Stand-in for the Umeng share SDK (com.umeng.socialize, not on Maven Central): WeChat stands in as installed and its
// sign-in answers at once as a new WeChat user (open id, union id, access token); other platforms are not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            if (!isInstall(activity, platform)) {
                listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException(platform + " is not installed"));
                return;
            }
            // A new id each call makes every sign-in another user; WeChat keeps one open id per
            // user.
            String id = UUID.randomUUID().toString().replace("-", "");
            Map<String, String> data = new HashMap<>();
            data.put("openid", "o" + id);
            data.put("unionid", "u" + id);
            data.put("access_token", "t" + id);
            listener.onComplete(platform, ACTION_AUTHORIZE, data);
        }
    }

    /**
     * Nothing is kept, so there is nothing to delete.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
        }
    }
}
