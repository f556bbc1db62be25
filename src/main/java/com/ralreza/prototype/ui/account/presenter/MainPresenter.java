/*
 * Runs three repeating background fetches for the main screen (global config, dynamic data and
 * view-URL versions), plus one-off app-info upload and app-exit reports. start schedules each
 * fetch on the handler relative to its last success, and handleMessage turns each timer message
 * into a request. Each callback stores the result in AppCache, posts events, clears its in-flight
 * Cancelable and queues its next tick: after the configured interval when any reply arrives, or
 * after retryDelayMs on a transport failure. Intervals start at five minutes and are replaced by
 * any positive value in the cached or newly fetched AppConfig. stop removes only the timers, while
 * detach also cancels requests in flight.
 */
package com.ralreza.prototype.ui.account.presenter;

import android.content.Context;
import android.os.Message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Logger;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.ArticleData.ViewUrlVersions.ViewUrlVersionMap;
import com.ralreza.prototype.data.proto.ActionResult;
import com.ralreza.prototype.event.OneOfValue;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.UserView;
import com.ralreza.prototype.ui.presenter2.TabTipsView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainPresenter implements UserView {
    private final String TAG          = "MainCtrlerImpl";
    /**
     * Delay before retrying a fetch whose request failed at transport level.
     */
    private final long   retryDelayMs = 5000;

    /**
     * The first three codes are timer ticks that start fetches; exitWhat carries the exit reply.
     */
    private final int configWhat   = 1;
    private final int viewUrlWhat  = 2;
    private final int dynamicWhat  = 3;
    private final int exitWhat     = 4;

    private final AppCache userStore;
    private final DelayedHandler  handler;
    private final HttpClient apiClient;
    private final EventBusHelper eventListener;

    /**
     * MD5 of the last applied config, sent as the request key so the server can answer code 2 when
     * nothing changed.
     */
    private String configHash;
    private long dynamicIntervalMs, viewUrlIntervalMs, configIntervalMs;
    /**
     * Wall-clock times of the last successful fetches; they are 0 until then, which makes start
     * fire each fetch at once.
     */
    private long lastDynamicTime;
    private long lastConfigTime;
    private long lastViewUrlTime;

    /**
     * Each field is non-null while its request is in flight and blocks a duplicate request.
     */
    private Cancelable dynamicCall, viewUrlCall, configCall, uploadCall;

    private TabTipsView view;

    /**
     * Ensures the config-failure event is posted only once per presenter.
     */
    private boolean configFailed;

    public MainPresenter(HttpClient apiClient, AppCache userStore, DelayedHandler handler,
                         EventBusHelper eventListener) {
        // The default is 5 * 60 * 1000 = 300000 ms, kept until a config supplies a positive
        // interval.
        dynamicIntervalMs = viewUrlIntervalMs = configIntervalMs = 5 * 60 * 1000;
        configFailed = false;
        this.apiClient = apiClient;
        this.userStore = userStore;
        this.handler = handler;
        this.eventListener = eventListener;

        // Apply the cached config so its intervals and hash are in effect before the first fetch.
        ArticleData.AppConfig appConfig = userStore.getGlobalConfig();
        applyConfig(appConfig);
    }

    private void applyConfig(ArticleData.AppConfig appConfig) {
        if (appConfig == null) {
            return;
        }
        // The hash covers the whole config, so any change in any field produces a different key.
        configHash = Md5Utils.md5(appConfig.toByteArray());
        // intervals arrive in seconds
        if (appConfig.getDynamicInterval() > 0) {
            // An interval of 120 becomes 120000 ms; the long cast comes before the multiply so the
            // product cannot overflow int. Zero or negative values keep the current interval.
            dynamicIntervalMs = ((long) appConfig.getDynamicInterval()) * 1000;
        }
        if (appConfig.getViewUrlInterval() > 0) {
            viewUrlIntervalMs = ((long) appConfig.getViewUrlInterval()) * 1000;
        }
        if (appConfig.getConfigInterval() > 0) {
            configIntervalMs = ((long) appConfig.getConfigInterval()) * 1000;
        }
    }

    @Override
    public void attachView(TabTipsView view) {
        this.view = view;
        handler.bind(this);
    }

    @Override
    public void start() {
        long now = System.currentTimeMillis();

        scheduleTask(configWhat, configIntervalMs, lastConfigTime, now);
        scheduleTask(dynamicWhat, dynamicIntervalMs, lastDynamicTime, now);
        scheduleTask(viewUrlWhat, viewUrlIntervalMs, lastViewUrlTime, now);
    }

    private void scheduleTask(int what, long intervalMillis, final long lastActionTime, long currentTime) {
        // Skip when a tick for this task is already queued, so calling start twice does not double
        // the schedule.
        if (!handler.hasMessages(what)) {
            // Fire now if the interval has passed; otherwise wait for the remainder. For example,
            // interval 300000, last 1000000 and now 1100000 give a delay of 300000 - 1100000 +
            // 1000000 = 200000 ms.
            if ((currentTime - lastActionTime) >= intervalMillis) {
                handler.sendEmptyMessage(what);
            } else {
                handler.sendEmptyMessageDelayed(what, intervalMillis - currentTime + lastActionTime);
            }
        }
    }

    @Override
    public void stop() {
        // Only the timers are removed; requests already in flight keep running, and their
        // callbacks will queue the next tick.
        handler.removeMessages(configWhat);
        handler.removeMessages(dynamicWhat);
        handler.removeMessages(viewUrlWhat);
    }

    @Override
    public void requestConfig() {
        if (null != configCall) {
            return;
        }
        Logger.d(TAG, "# Schedule(:fetchConfig)");
        // ConfigCallback clears configCall and queues the next tick.
        configCall = apiClient.postWithKey("global/getConfig", configHash, null, new ConfigCallback());
    }

    @Override
    public void onUserLogin() {
        // Passing false means this one-off fetch does not queue a periodic tick; the timer chain
        // started by start is left as it is.
        fetchDynamicData(false);
    }

    @Override
    public void loadUserData(Context ctx) {
        // Only one upload at a time, and only when a context is given.
        if (null != uploadCall || null == ctx) {
            return;
        }
        ArrayList<byte[]> infos = userStore.getInstalledApps();
        if (null == infos) {
            return;
        }
        List<ArticleData.AppInfo> apps = new ArrayList<>(infos.size());
        // Entries that fail to parse are skipped, and if none parse, nothing is sent.
        for (byte[] info : infos) {
            try {
                apps.add(ArticleData.AppInfo.parseFrom(info));
            } catch (InvalidProtocolBufferException ignored) {

            }
        }
        if (apps.size() > 0) {
            ArticleData.AppInfo.AppInfoList request = ArticleData.AppInfo.AppInfoList.newBuilder()
                    .addAllApps(apps)
                    .build();
            uploadCall = apiClient.post("global/uploadAndroidAppInfos", request.toByteArray(), new UploadAppInfosCallback());
        }
    }

    @Override
    public void notifyAppExit() {
        // The parsed ExitResult comes back as an exitWhat message; failures are ignored.
        apiClient.post("global/appExit", (byte[]) null, new ExitCallback());
    }

    private void fetchDynamicData(boolean postDelayed) {
        if (null != dynamicCall) {
            return;
        }
        Logger.d(TAG, "# Schedule(:fetch dynamic data)");
        ArticleData.DynamicDataRequest.Builder builder = ArticleData.DynamicDataRequest.newBuilder();
        ArticleData.DynamicData dynamicData = userStore.getDynamicData();
        if (null != dynamicData) {
            // Send the last sync value from the cached data; with no cache the field is left
            // unset.
            builder.setLastSync(dynamicData.getLastSync());
        }
        ArticleData.DynamicDataRequest request = builder.build();
        dynamicCall = apiClient.postWithKey("global/getDynamicData", null, request.toByteArray(), new DynamicDataCallback(postDelayed));
    }

    private void fetchViewUrl() {
        if (null != viewUrlCall) {
            return;
        }
        Logger.d(TAG, "# Schedule(:fetchViewURL)");
        viewUrlCall = apiClient.post("global/getViewURLVersion", (byte[]) null, new ViewUrlCallback());
    }

    @Override
    public void detach() {
        // Unbind, drop every queued message, and cancel each request still in flight; clearing the
        // fields lets a later attach start fresh requests.
        handler.unbind();
        handler.removeMessages(configWhat);
        handler.removeMessages(viewUrlWhat);
        handler.removeMessages(dynamicWhat);
        handler.removeMessages(exitWhat);
        if (null != dynamicCall) {
            dynamicCall.cancel();
            dynamicCall = null;
        }
        if (null != uploadCall) {
            uploadCall.cancel();
            uploadCall = null;
        }
        if (null != viewUrlCall) {
            viewUrlCall.cancel();
            viewUrlCall = null;
        }
        if (null != configCall) {
            configCall.cancel();
            configCall = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Timer ticks start fetches whether or not a view is attached; only the exit result uses
        // the view.
        switch (msg.what) {
        case dynamicWhat:
            fetchDynamicData(true);
            break;
        case viewUrlWhat:
            fetchViewUrl();
            break;
        case configWhat:
            requestConfig();
            break;
        case exitWhat:
            if (msg.obj instanceof ActionResult.ExitResult) {
                view.onExitResult((ActionResult.ExitResult) msg.obj);
            }
            break;
        }
    }

    private final class ExitCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            // The reply is parsed whatever its code.
            ActionResult.ExitResult exitResult = ActionResult.ExitResult.parseFrom(data);
            handler.dispatch(exitWhat, exitResult);
        }

        @Override
        public void onFailure(Exception ignored) {

        }
    }

    private final class ViewUrlCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            if (code == 1) {
                // When a stored map exists, the new versions are merged into it, so entries in
                // data replace or add to the local ones; otherwise data is stored as it is.
                byte[] local = userStore.getViewUrlVersion();
                if (null != local) {
                    ViewUrlVersionMap localMap = ViewUrlVersionMap.parseFrom(local);
                    localMap = localMap.toBuilder().mergeFrom(data).build();
                    userStore.setViewUrlVersion(localMap.toByteArray());
                } else {
                    userStore.setViewUrlVersion(data);
                }
                lastViewUrlTime = System.currentTimeMillis();
            } else {
                Logger.d(TAG, "schedule fetch view url version failed(: " + msg + ")");
            }
            // Cleared before rescheduling; a non-1 code still waits the full interval rather than
            // retryDelayMs.
            viewUrlCall = null;
            if (!handler.hasMessages(viewUrlWhat)) {
                handler.sendEmptyMessageDelayed(viewUrlWhat, viewUrlIntervalMs);
            }
        }

        @Override
        public void onFailure(Exception e) {
            viewUrlCall = null;
            if (!handler.hasMessages(viewUrlWhat)) {
                handler.sendEmptyMessageDelayed(viewUrlWhat, retryDelayMs);
            }
            Logger.d(TAG, "fetch view url version failed, retry seconds later");
        }
    }

    private final class ConfigCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            if (code == 1) {
                ArticleData.AppConfig appConfig = ArticleData.AppConfig.parseFrom(data);
                applyConfig(appConfig);
                lastConfigTime = System.currentTimeMillis();
                userStore.setGlobalConfig(appConfig);
                eventListener.postEvent(appConfig);
            } else if (code == 2) {
                // unchanged since the sent hash: reuse the cached config
                ArticleData.AppConfig appConfig = userStore.getGlobalConfig();
                // The last config time still advances, and the cached config is stored and posted
                // again so listeners receive it.
                lastConfigTime = System.currentTimeMillis();
                userStore.setGlobalConfig(appConfig);
                eventListener.postEvent(appConfig);
            } else {
                Logger.d(TAG, "schedule fetch config failed(: " + msg + ")");
            }
            configCall = null;
            if (!handler.hasMessages(configWhat)) {
                handler.sendEmptyMessageDelayed(configWhat, configIntervalMs);
            }
        }

        @Override
        public void onFailure(Exception e) {
            configCall = null;
            if (!handler.hasMessages(configWhat)) {
                handler.sendEmptyMessageDelayed(configWhat, retryDelayMs);
            }
            Logger.d(TAG, "fetch config failed, retry seconds later");
            // Post the failure event only on the first transport failure.
            if (!configFailed) {
                configFailed = true;
                eventListener.postEvent(OneOfValue.ofFlag());
            }
        }
    }

    private final class UploadAppInfosCallback implements ByteCallback {
        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) {
            uploadCall = null;
        }

        @Override
        public void onFailure(Exception ignored) {
            uploadCall = null;
        }
    }

    private final class DynamicDataCallback implements ByteCallback {
        /**
         * True for timer-driven fetches, which reschedule themselves; false for the one-off fetch
         * from onUserLogin.
         */
        private boolean postDelayed;

        private DynamicDataCallback(boolean postDelayed) {
            this.postDelayed = postDelayed;
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String extra) throws IOException {
            if (code == 1) {
                ArticleData.DynamicData response = ArticleData.DynamicData.parseFrom(data);
                ArticleData.DynamicData olddata = userStore.getDynamicData();
                ArticleData.DynamicData.Builder builder;
                if (null != olddata) {
                    // With existing data, its items are cleared before merging, so the response's
                    // items replace the old list while the other fields merge over the old values.
                    builder = olddata.toBuilder();
                    builder.clearItems();
                    builder.mergeFrom(response);
                } else {
                    builder = response.toBuilder();
                }
                // fetchedAt is stored in whole seconds, unlike lastDynamicTime, which is in
                // milliseconds.
                int now = (int) (System.currentTimeMillis() / 1000);
                builder.setFetchedAt(now);
                response = builder.build();
                userStore.setDynamicData(response);
                eventListener.postEvent(response);
                lastDynamicTime = System.currentTimeMillis();
            } else {
                Logger.d(TAG, "schedule fetch dynamic data failed(: " + msg + ")");
            }
            dynamicCall = null;
            // A non-1 code still reschedules after the full interval.
            if (postDelayed && !handler.hasMessages(dynamicWhat)) {
                handler.sendEmptyMessageDelayed(dynamicWhat, dynamicIntervalMs);
            }
        }

        @Override
        public void onFailure(Exception e) {
            dynamicCall = null;
            if (postDelayed && !handler.hasMessages(dynamicWhat)) {
                handler.sendEmptyMessageDelayed(dynamicWhat, retryDelayMs);
            }
            Logger.d(TAG, "fetch dynamic data failed, retry seconds later");
        }
    }
}
