package com.ralreza.jsbridge.bridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 拦下页面打开的 yy:// 地址交给 {@link BridgeWebViewX5}，只有这些返回 true
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebViewX5 webView;

    public BridgeWebViewClient(BridgeWebViewX5 webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(BridgeWebViewX5.RETURN_FETCH_QUEUE)) {
            webView.handleQueue(url);
            return true;
        }
        if (url.startsWith(BridgeWebViewX5.SCHEME)) {
            webView.flushMessageQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
