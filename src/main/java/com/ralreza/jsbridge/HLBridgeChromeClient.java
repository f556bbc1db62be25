/*
 * Mirrors page-load progress onto the HLBridgeWebView navigation bar. On the first progress event
 * it schedules a 6-second task that forces the bar to full and hides the cover view, whether or
 * not loading has finished.
 */
package com.ralreza.jsbridge;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class HLBridgeChromeClient extends WebChromeClient {

    private final HLBridgeWebView bridgeWebView;
    private boolean hasPost;//防止反复投递延时任务

    public HLBridgeChromeClient(HLBridgeWebView bridgeWebView) {
        this.bridgeWebView = bridgeWebView;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (bridgeWebView.config.enableProgress) {
            bridgeWebView.navBar.setProgress(newProgress / 100F);
        }
        // hasPost allows one pending task and resets when that task runs, so later progress can
        // schedule another.
        if (!hasPost) {
            hasPost = true;
            bridgeWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (bridgeWebView.navBar != null) {
                        bridgeWebView.navBar.setProgress(1.0F);
                    }
                    if (bridgeWebView.coverView != null) {
                        bridgeWebView.coverView.setVisibility(View.GONE);
                    }
                    hasPost = false;
                }
            }, 6000);
        }
    }
}
