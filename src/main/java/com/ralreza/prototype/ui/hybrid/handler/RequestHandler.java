/*
 * Performs an HTTP POST for JS and returns the outcome through the JS callback on the thread that
 * built the handler. handler reads "url" and the optional Base64 "data", then passes the decoded
 * bytes to HttpClient.post with a ResponseCallback. That callback turns success or failure into a
 * JSON string and wraps it in a CallbackTask. It sends the task through the Handler, whose
 * handleMessage runs it to invoke the JS callback.
 */
package com.ralreza.prototype.ui.hybrid.handler;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.ralreza.jsbridge.bridge.JsCallback;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代替js发起网络请求，并在主线程把结果回调给js
 */

public class RequestHandler extends com.ralreza.jsbridge.handler.BridgeHandler implements Handler.Callback {

    /**
     * This is the what value of every message sent here. handleMessage dispatches on the payload
     * type, not on this value.
     */
    private final int REQUEST_CALLBACK = 66;
    private final Handler handler;
    private final HttpClient netModel;

    public RequestHandler(HttpClient netModel) {

        this.netModel = netModel;

        // The Handler is bound to the constructing thread's Looper, so replies reach JS on that
        // thread even if HttpClient reports from another thread.
        handler = new Handler(this);
    }

    @Override
    protected void handler(String originParams, JsCallback function) throws Exception {

        JSONObject json = new JSONObject(originParams);
        String url = json.getString("url");
        // params stays null when "data" is absent or empty, and null is then passed to post.
        byte[] params = null;
        if (json.has("data")) {
            String data = json.getString("data");
            if (!TextUtils.isEmpty(data)) {
                params = Base64.decode(data, Base64.DEFAULT);
            }
        }

        netModel.post(url, params, new ResponseCallback(function));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj instanceof CallbackTask) {
            ((CallbackTask) msg.obj).run();
        }
        return true;
    }

    private final class ResponseCallback implements ByteCallback {
        private final JsCallback function;

        private ResponseCallback(JsCallback function) {
            this.function = function;
        }

        @Override
        public void onSuccess(int code, String message, byte[] data, String mediaType) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", code);
                json.put("message", message);
                if (data != null && data.length > 0) {
                    json.put("data", Base64.encodeToString(data, Base64.DEFAULT));
                }
                RequestHandler.this.handler.obtainMessage(REQUEST_CALLBACK, new CallbackTask(json.toString(), function)).sendToTarget();
            } catch (JSONException e) {
                // ignore
            }
        }

        @Override
        public void onFailure(Exception e) {
            JSONObject json = new JSONObject();
            try {
                if (e instanceof ApiException) {
                    json.put("code", ((ApiException) e).getCode());
                    json.put("ex", e.getLocalizedMessage());
                } else {
                    json.put("code", 0);
                    json.put("ex", e.getLocalizedMessage());
                }
                RequestHandler.this.handler.obtainMessage(REQUEST_CALLBACK, new CallbackTask(json.toString(), function)).sendToTarget();
            } catch (JSONException e1) {
                // ignore
            }
        }
    }

    /**
     * Carries the finished JSON string and its target callback to the Handler's thread. A null
     * callback is skipped.
     */
    private class CallbackTask implements Runnable {
        private final String message;
        private final JsCallback callback;

        private CallbackTask(String message, JsCallback callback) {
            this.message = message;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.invoke(message);
            }
        }
    }
}
