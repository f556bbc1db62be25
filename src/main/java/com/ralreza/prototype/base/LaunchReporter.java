package com.ralreza.prototype.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.library.util.SystemUtils;
import com.ralreza.prototype.helper.AppConfig;
import com.ralreza.prototype.data.proto.LaunchProto;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.helper.DeviceIdUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 应用启动上报
 */
public class LaunchReporter {

    private final KeyValueStore2 prefs;
    private final Context context;
    private final AppCache dataManager;
    private final String channelId;
    private final DeviceIdProvider deviceIdProvider;
    private String sessionId;

    public LaunchReporter(Context activity, DeviceIdProvider deviceIdProvider, AppCache sink, KeyValueStore2 prefs) {
        this.context = activity;
        this.dataManager = sink;
        this.prefs = prefs;
        this.deviceIdProvider = deviceIdProvider;
        // 渠道ID
        channelId = SystemUtils.getApkChannel(context);
    }

    public void reportStartup() {
        if (!TextUtils.isEmpty(channelId) && channelId.contains("scid")) {
            sendReport(3);
        }
    }

    public void onLaunch() {
        if (TextUtils.isEmpty(channelId) || !channelId.contains("scid")) {
            return;
        }
        sessionId = deviceIdProvider.getDeviceId();
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        boolean first = prefs.getBoolean("key_static_first_launched", true);
        if (first) {
            prefs.putBoolean("key_static_first_launched", false);
        }
        if (first || deviceIdProvider.hasMarkerFile()) {
            sendReport(1);
        } else {
            sendReport(2);
        }
    }

    private void sendReport(int action) {
        LaunchProto.LaunchInfo.Builder builder = LaunchProto.LaunchInfo.newBuilder();
        //时间
        builder.setTime((int) (System.currentTimeMillis() / 1000));
        //APP版本号
        builder.setAppVersion("1.0.0");
        //主包名
        builder.setPackageName("pxkx");
        //操作系统标识 2:android
        builder.setOs(2);
        // uid
        UserMessages.UserInfo userInfo = dataManager.getLoginUser();
        if (userInfo != null) {
            builder.setUid(userInfo.getUid());
        }
        if (!TextUtils.isEmpty(sessionId)) {
            builder.setSessionId(sessionId);
        }
        //平台渠道号
        if (!TextUtils.isEmpty(channelId)) {
            builder.setChannel(channelId);
        }

        String imei = DeviceIdUtils.getAndroidId(context);
        if (!TextUtils.isEmpty(imei)) {
            builder.setAndroidId(imei);
        }

        String deviceId = DeviceIdUtils.getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            builder.setDeviceId(deviceId);
        }

        String pn = DeviceIdUtils.getPhoneNumber(context);
        if (!TextUtils.isEmpty(pn)) {
            builder.setPhoneNumber(pn);
        }

        String simid = DeviceIdUtils.getSimSerialNumber(context);
        if (!TextUtils.isEmpty(simid)) {
            builder.setSimSerial(simid);
        }

        String mac = DeviceIdUtils.getMacAddress2(context);
        if (!TextUtils.isEmpty(mac)) {
            builder.setMac(mac);
        }

        String blueMac = DeviceIdUtils.getBluetoothAddress();
        if (!TextUtils.isEmpty(blueMac)) {
            builder.setBluetoothMac(blueMac);
        }
        LaunchProto.Header header = LaunchProto.Header.newBuilder().setAction(action).build();
        builder.setHeader(header);
        LaunchProto.LaunchInfo info = builder.build();
        byte[] dd = info.toByteArray();
        byte[] out = Md5Utils.encrypt(AppConfig.KEY_CODES, dd);
        byte[] encode = Base64.encode(out, Base64.DEFAULT);

        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), encode);
        String protoUrl = "http://stats.example/APIAppGeneraliz/App";
        Request.Builder builder2 = new Request.Builder()
            .url(protoUrl)
            .method("POST", body);
        new OkHttpClient.Builder().connectTimeout(12, TimeUnit.SECONDS)
            .readTimeout(16, TimeUnit.SECONDS)
            .writeTimeout(16, TimeUnit.SECONDS)
            .build()
            .newCall(builder2.build())
            .enqueue(new Callback() {
                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) {
                }

                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                }
            });
    }
}
