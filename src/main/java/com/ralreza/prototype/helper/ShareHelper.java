package com.ralreza.prototype.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.ralreza.library.share.ShareData;
import com.ralreza.library.share.ShareHandler2;
import com.ralreza.library.util.ToastUtils;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.data.proto.ArticleData;
import com.umeng.socialize.ShareAction;

/**
 * 分享服务端给的内容: 朋友圈或微信，经 SDK、分享应用(配置的 shareBarGroup)或系统分享
 */
public class ShareHelper extends ShareHandler2 {

    private final AppCache cache;

    public ShareHelper(Context context, AppCache cache, AppPrefs prefs, EventBusHelper eventBus, AppRouter router) {
        this.cache = cache;
    }

    public void share(Activity activity, AppDataModel.ShareTarget target) {
        // Timeline maps to platform 0; every other channel, including an unset one, maps to 1.
        int platform = target.getChannel() == AppDataModel.ShareChannel.timeline ? 0 : 1;
        shareOrCopy((AppCompatActivity) activity, new ShareData(target.getId(), target.getType(), platform,
                target.getAction(), target.getMode(), target.getSource(), target.getTitle(), target.getDescription(),
                target.getThumbUrl(), target.getUrl(), target.getSubtitle(), target.getLink(), target.getExtra()));
    }

    /**
     * 经哪个应用分享: 调试时选中的，否则配置里权重最高的
     */
    @Override
    protected String getAppId() {
        // An app already chosen through getPrepareSdk wins; the config is searched only when there
        // is none.
        AppDataModel.AppGroup.AppInfo app = cache.getPrepareSdk();
        ArticleData.AppConfig config = cache.getGlobalConfig();
        if (app == null && config != null) {
            for (AppDataModel.AppGroup.AppInfo item : config.getShareBarGroup().getAppInfosList()) {
                // Highest weight wins; on equal weights the earlier entry stays, since only a
                // strictly greater weight replaces it.
                if (app == null || item.getWeight() > app.getWeight()) {
                    app = item;
                }
            }
        }
        // Null when nothing was chosen and there is no config, or its share bar group is empty.
        return app != null ? app.getPackageName() : null;
    }

    /**
     * 打开分享应用，没有安装时返回 false
     */
    @Override
    protected boolean launchPlatformApp(AppCompatActivity activity, int action) {
        String packageName = getAppId();
        // The launch intent is null when the package is not installed or has no launcher entry, so
        // both cases return false.
        Intent intent = packageName != null ? activity.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    @Override
    protected boolean handleShareAction(Activity activity, ShareAction share, boolean shareDirectly) {
        return true;
    }

    @Override
    protected void onShareFailed(AppCompatActivity activity, Exception reason) {
        // Without a reason the generic share failed text is shown.
        ToastUtils.show(activity, reason != null ? reason.getMessage() : activity.getString(R.string.share_failed));
    }
}
