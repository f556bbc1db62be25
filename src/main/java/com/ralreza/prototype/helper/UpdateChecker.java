package com.ralreza.prototype.helper;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.update.UpdateUtils;

/**
 * 检查新版本(设置页): 有新版本时安装，强制更新时打开指定的应用
 */
public class UpdateChecker {

    private static final String UPDATE_URL = "https://appapi.service.example/update/check";
    private static final String APP_KEY = "pxkx";

    private final AppCache cache;
    private final UpdateUtils updateUtils;

    public UpdateChecker(Context context, AppCache cache) {
        this.cache = cache;
        this.updateUtils = new UpdateUtils(context);
    }

    /**
     * 上次检查是否发现了新版本
     */
    public boolean hasUpdate() {
        return updateUtils.getHasNewVersion();
    }

    /**
     * @param silence true 时只在有新版本时提示
     */
    public void checkUpdate(AppCompatActivity activity, boolean silence) {
        // The user is read at every check, so a login after construction is picked up.
        UserMessages.UserInfo user = cache.getLoginUser();
        // uid 0 is sent when nobody is logged in.
        updateUtils.check(activity, UPDATE_URL, APP_KEY, user != null ? user.getUid() : 0, silence);
    }
}
