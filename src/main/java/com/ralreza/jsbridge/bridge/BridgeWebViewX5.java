package com.ralreza.jsbridge.bridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.ralreza.library.util.Logger;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView：页面(WebViewJavascriptBridge.js)把消息排队后让隐藏 iframe 打开 yy:// 地址，
 * {@link BridgeWebViewClient} 拦下后取回队列、调用已注册的处理程序，结果以 _handleMessageFromNative 回给页面
 */
public class BridgeWebViewX5 extends WebView {

    private static final String TAG = "BridgeWebViewX5";

    static final String SCHEME = "yy://";
    static final String RETURN_FETCH_QUEUE = SCHEME + "return/_fetchQueue/";
    static final String JS_FETCH_QUEUE = "WebViewJavascriptBridge._fetchQueue();";
    static final String JS_HANDLE_MESSAGE = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private long uniqueId;
    private OnScrollListener onScrollListener;

    public BridgeWebViewX5(Context context) {
        this(context, null);
    }

    public BridgeWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * 注册供页面调用的处理程序，同名的替换旧的
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * 调用页面以 registerHandler 注册的方法
     *
     * @param callback 页面的回应，可为 null
     */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        Message message = new Message();
        message.handlerName = handlerName;
        message.data = data;
        if (callback != null) {
            // Ids start at native_cb_1. The callback is kept until the page answers with this
            // responseId.
            message.callbackId = "native_cb_" + (++uniqueId);
            responseCallbacks.put(message.callbackId, callback);
        }
        dispatch(message);
    }

    public void setOnScrollChangedListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 页面有消息排队：让页面交出队列
     */
    void flushMessageQueue() {
        // The page answers by navigating to RETURN_FETCH_QUEUE, not through the evaluate result.
        evaluateJavascript(JS_FETCH_QUEUE, null);
    }

    /**
     * 页面交来的队列：yy://return/_fetchQueue/ 后接 URL 编码的消息数组
     */
    void handleQueue(String url) {
        try {
            // The whole queue is parsed before any message runs, so a single malformed entry drops
            // the entire batch.
            for (Message message : Message.toList(Uri.decode(url.substring(RETURN_FETCH_QUEUE.length())))) {
                // A responseId marks the page's answer to callHandler. The callback is removed so
                // it runs at most once, and unknown ids are ignored.
                if (message.responseId != null) {
                    CallBackFunction callback = responseCallbacks.remove(message.responseId);
                    if (callback != null) {
                        callback.onCallBack(message.responseData);
                    }
                } else {
                    BridgeHandler handler = handlers.get(message.handlerName);
                    if (handler != null) {
                        handler.onHandler(message.data, responseTo(message.callbackId));
                    } else {
                        // The page's callback for this call is never answered.
                        Logger.e(TAG, "no handler for " + message.handlerName);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "bad queue " + url, e);
        }
    }

    //页面没有给 callbackId 时不需要回应
    private CallbackFunction responseTo(final String callbackId) {
        return new CallbackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId != null) {
                    Message response = new Message();
                    response.responseId = callbackId;
                    response.responseData = data;
                    dispatch(response);
                }
            }
        };
    }

    private void dispatch(Message message) {
        // quote turns the JSON into a JS string literal, so the page receives text. For example,
        // {"a":1} becomes "{\"a\":1}".
        evaluateJavascript(String.format(JS_HANDLE_MESSAGE, JSONObject.quote(message.toJson())), null);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // getContentHeight is in CSS pixels, and density converts it to screen pixels. For
            // example, 1000 × 3.0 gives 3000.
            float density = getResources().getDisplayMetrics().density;
            onScrollListener.onScrollChanged(t, oldt, getHeight(), (int) (getContentHeight() * density));
        }
    }

    public interface OnScrollListener {

        /**
         * @param controlSize 控件高度
         * @param viewSize    页面内容高度，均为像素
         */
        void onScrollChanged(int t, int oldt, int controlSize, int viewSize);
    }
}
