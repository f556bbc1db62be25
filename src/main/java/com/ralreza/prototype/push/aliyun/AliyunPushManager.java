/*
 * Implements the push contract on top of the cloud push SDK's CloudPushService. Each of the four
 * operations looks the service up again from PushServiceFactory, does nothing if it is null, and
 * otherwise starts an asynchronous call. The outcome arrives later through a CommonCallback that
 * only logs it. No state is kept apart from the Context, so callers get no result and cannot tell
 * whether a call worked.
 */
package com.ralreza.prototype.push.aliyun;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralreza.library.util.Logger;
import com.ralreza.prototype.push.PushManager;

public class AliyunPushManager implements PushManager {
    /**
     * Log tag shared by every callback in this class, so that all push outcomes can be filtered
     * together.
     */
    private final String tag = "HLXGPushManager";
    /**
     * Stored by the constructor, but no method here reads it.
     */
    private final Context context;

    public AliyunPushManager(Context context) {
        this.context = context;
    }

    @Override
    public void turnOnPush() {
        // The service is fetched on every call rather than cached. A null result skips the
        // operation silently, without logging and without a callback.
        CloudPushService service = PushServiceFactory.getCloudPushService();

        if (service != null) {
            // Returns before the channel state changes. onSuccess or onFailed runs later, and both
            // only log.
            service.turnOnPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    Logger.d(tag, "## Turn on push channel success. " + response);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logger.d(tag, "## Turn on push channel failed. " + errorCode + " -- " + errorMessage);
                }
            });
        }
    }

    @Override
    public void turnOffPush() {
        CloudPushService service = PushServiceFactory.getCloudPushService();
        if (service != null) {
            service.turnOffPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    Logger.d(tag, "## Turn off push channel success. " + response);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logger.d(tag, "## Turn off push channel failed. " + errorCode + " -- " + errorMessage);
                }
            });
        }
    }

    @Override
    public void bindAccount(String account) {
        CloudPushService service = PushServiceFactory.getCloudPushService();
        if (service != null) {
            // The account string goes to the SDK unchanged; null or empty values are not checked
            // here.
            service.bindAccount(account, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    Logger.d(tag, "## Bind account success. " + response);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logger.d(tag, "## Bind account failed. " + errorCode + " -- " + errorMessage);
                }
            });
        }
    }

    @Override
    public void unbindAccount() {
        CloudPushService service = PushServiceFactory.getCloudPushService();
        if (service != null) {
            // Takes no account argument, so it acts on whatever account the SDK currently holds as
            // bound.
            service.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    Logger.d(tag, "## unBind account success. " + response);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logger.d(tag, "## unBind account failed. " + errorCode + " -- " + errorMessage);
                }
            });
        }
    }
}
