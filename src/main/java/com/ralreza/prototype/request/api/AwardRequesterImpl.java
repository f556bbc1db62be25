/*
 * Implements the award requests as protobuf POSTs to bigAward endpoints. Each public method
 * returns early if its request code is pending. Otherwise it builds a request body, which may be
 * null, and sends it with a private callback that parses one response message type and delivers it
 * under the same code. The award config is also kept in the key-value cache. The cached copy is
 * echoed in the next config request, and it stands in for the response when the server fails with
 * error code -1.
 */
package com.ralreza.prototype.request.api;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.prototype.data.proto.AwardMessages.AwardConfig;
import com.ralreza.prototype.data.proto.AwardMessages.AwardConfigRequest;
import com.ralreza.prototype.data.proto.AwardMessages.AwardDetail;
import com.ralreza.prototype.data.proto.AwardMessages.AwardRecord;
import com.ralreza.prototype.data.proto.AwardMessages.AwardRecordsResponse;
import com.ralreza.prototype.data.proto.AwardMessages.AwardResult;
import com.ralreza.prototype.data.proto.AwardMessages.JoinAwardRequest;
import com.ralreza.prototype.data.proto.AwardMessages.UserIdRequest;
import com.ralreza.prototype.error.ApiException;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.request.AwardRequester;
import com.ralreza.prototype.request.RequestBinder.RequestCallback;

import java.io.IOException;

public class AwardRequesterImpl extends AwardRequester {
    /**
     * Cache key under which the raw AwardConfig response bytes are stored.
     */
    private final String awardConfigKey = "key_morning_award_config";
    private final KeyValueStore cache;

    public AwardRequesterImpl(HttpClient client, KeyValueStore cache) {
        super(client);

        this.cache = cache;
    }


    @Override
    public void getAwardConfig(int requestCode) {
        // Checked before the cache read and request build, so a busy code costs no work;
        // sendRequest would also drop it.
        if (!isIdle(requestCode)) {
            return;
        }

        AwardConfigRequest.Builder builder = AwardConfigRequest.newBuilder();
        // The cast assumes the store returns the byte[] that AwardConfigCallback put under this
        // key, or null if nothing is stored yet.
        byte[] content = (byte[]) this.cache.get(awardConfigKey);
        if (content != null && content.length > 0) {
            AwardConfig config;
            try {
                config = AwardConfig.parseFrom(content);
                String c = config.getConfig();
                // Only a non-empty config string is copied into the request; otherwise the request
                // goes out with the field unset.
                if (!TextUtils.isEmpty(c)) {
                    builder.setConfig(c);
                }
            } catch (InvalidProtocolBufferException e) {
                // A corrupt cache entry is logged and ignored, and the request is sent without a
                // config.
                e.printStackTrace();
            }
        }

        sendRequest(requestCode, "bigAward/getConfig", builder.build().toByteArray(), new AwardConfigCallback(requestCode));
    }

    private final class AwardConfigCallback extends RequestCallback {

        private AwardConfigCallback(int requestCode) {
            super(requestCode);
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String rawData) throws IOException {
            AwardConfig result = AwardConfig.parseFrom(data);
            deliverResult(getRequestCode(), result);

            // The cache is written only after delivery, and with the raw response bytes, so a
            // later getAwardConfig can resend this config.
            cache.put(awardConfigKey, data);
        }

        @Override
        public void onFailure(Exception e) {
            // The single-pass do/while gives the fallback a simple flow. Any non-ApiException, or
            // an ApiException whose code is not -1, is delivered as a failure at once. Code -1
            // tries the cached config: if it parses, it is delivered as a normal success. An
            // empty, missing or corrupt cache entry ends in the same failure delivery.
            do {
                if (e instanceof ApiException) {
                    ApiException err = (ApiException) e;
                    if (err.getCode() != -1) {
                        super.onFailure(e);
                        return;
                    }
                } else {
                    super.onFailure(e);
                    return;
                }

                // 错误码为 -1 时，使用缓存的配置
                byte[] data = (byte[]) cache.get(awardConfigKey);
                if (data != null && data.length > 0) {
                    try {
                        AwardConfig result = AwardConfig.parseFrom(data);
                        deliverResult(getRequestCode(), result);
                        return;
                    } catch (InvalidProtocolBufferException ignored) {
                    }
                }
                super.onFailure(e);
            } while (false);
        }
    }

    @Override
    public void getCurrentAward(int requestCode) {
        if (!isIdle(requestCode)) {
            return;
        }

        // A null body is passed because this endpoint takes no parameters. The response is parsed
        // as an AwardRecord.
        sendRequest(requestCode, "bigAward/getCurrent", null, new CurrentAwardCallback(requestCode));
    }

    private final class CurrentAwardCallback extends RequestCallback {

        private CurrentAwardCallback(int requestCode) {
            super(requestCode);
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String rawData) throws IOException {
            AwardRecord result = AwardRecord.parseFrom(data);
            deliverResult(getRequestCode(), result);
        }
    }

    @Override
    public void getAwardRecords(int requestCode) {
        if (!isIdle(requestCode)) {
            return;
        }

        // Sends no body; the response is parsed as AwardRecordsResponse.
        sendRequest(requestCode, "bigAward/getRecords", null, new AwardRecordsCallback(requestCode));
    }

    private final class AwardRecordsCallback extends RequestCallback {

        private AwardRecordsCallback(int requestCode) {
            super(requestCode);
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String rawData) throws IOException {
            AwardRecordsResponse result = AwardRecordsResponse.parseFrom(data);
            deliverResult(getRequestCode(), result);
        }
    }

    @Override
    public boolean getUserAwardInfo(int requestCode, int uid) {
        // Returning false tells the caller the request was not sent because this code is still
        // pending.
        if (!isIdle(requestCode)) {
            return false;
        }

        UserIdRequest request = UserIdRequest.newBuilder().setUserId(uid).build();

        sendRequest(requestCode, "bigAward/getUserAwardInfo", request.toByteArray(), new UserAwardInfoCallback(requestCode));

        // True means only that the request was handed to sendRequest; the outcome arrives later
        // through delivery.
        return true;
    }

    private final class UserAwardInfoCallback extends RequestCallback {

        private UserAwardInfoCallback(int requestCode) {
            super(requestCode);
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String rawData) throws IOException {
            AwardDetail result = AwardDetail.parseFrom(data);
            deliverResult(getRequestCode(), result);
        }
    }

    @Override
    public void joinAward(int requestCode, int type, int uid) {
        if (!isIdle(requestCode)) {
            return;
        }

        // The type argument is sent as the award id. The response shares AwardDetail with
        // getUserAwardInfo.
        JoinAwardRequest request = JoinAwardRequest.newBuilder().setAwardId(type).setUserId(uid).build();

        sendRequest(requestCode, "bigAward/join", request.toByteArray(), new JoinAwardCallback(requestCode));
    }

    private final class JoinAwardCallback extends RequestCallback {

        private JoinAwardCallback(int requestCode) {
            super(requestCode);
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String rawData) throws IOException {
            AwardDetail result = AwardDetail.parseFrom(data);
            deliverResult(getRequestCode(), result);
        }
    }

    @Override
    public void signAward(int requestCode, int uid) {
        if (!isIdle(requestCode)) {
            return;
        }

        UserIdRequest request = UserIdRequest.newBuilder().setUserId(uid).build();

        // The sign response is parsed as an AwardResult, unlike the other award endpoints.
        sendRequest(requestCode, "bigAward/sign", request.toByteArray(), new AwardSignCallback(requestCode));
    }

    private final class AwardSignCallback extends RequestCallback {

        private AwardSignCallback(int requestCode) {
            super(requestCode);
        }

        @Override
        public void onSuccess(int code, String msg, byte[] data, String rawData) throws IOException {
            AwardResult result = AwardResult.parseFrom(data);
            deliverResult(getRequestCode(), result);
        }
    }


}
