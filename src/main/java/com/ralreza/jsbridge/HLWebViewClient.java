/*
 * Extends the bridge's WebViewClient with page-level behavior for HLBridgeWebView. After each load
 * it updates the close button, title and cover view from the config, and it answers favicon
 * requests itself with a small generated image. The protected helpers loadJs and wrap concatenate
 * script assets and package the bytes as a text/javascript response.
 */
package com.ralreza.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.ralreza.jsbridge.bridge.BridgeWebViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HLWebViewClient extends BridgeWebViewClient {

    private final HLBridgeWebView bridgeWebView;

    public HLWebViewClient(HLBridgeWebView bridgeWebView) {
        super(bridgeWebView.getBridgeView());
        this.bridgeWebView = bridgeWebView;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        //显示关闭按钮
        if (webView.canGoBack() && bridgeWebView.config.enableCloseButton) {
            bridgeWebView.closeAction.setVisible(true);
        } else {
            bridgeWebView.closeAction.setVisible(false);
        }
        //从网页读取标题
        if (bridgeWebView.config.useWebTitle) {
            String title = webView.getTitle();
            if (!TextUtils.isEmpty(title)) {
                bridgeWebView.navBar.setTitle(title);
            }
        }

        if (bridgeWebView.coverView != null) {
            bridgeWebView.coverView.setVisibility(View.GONE);
        }
    }

    protected ByteArrayOutputStream loadJs(Context context, String[] jses) {
        // Starts with a 512 KB buffer that grows as needed; assets that fail to open or read are
        // skipped, keeping any bytes already copied from them.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(512 * 1024);
        for (String js : jses) {
            InputStream is = null;
            try {
                is = context.getAssets().open(js);
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
            } catch (IOException e) {
                //ignore
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e1) {
                        //ignore
                    }
                }
            }
        }
        return baos;

    }

    protected WebResourceResponse wrap(ByteArrayOutputStream baos) {
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return new WebResourceResponse("text/javascript", "utf-8", bais);
    }

    /**
     * 拦截 favicon.ico 请求，返回空白图标
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String uri = request.getUrl().toString();
        WebResourceResponse response = null;
        // Returning null lets the WebView load the request normally, which is the result for every
        // URL not ending in favicon.ico and whenever building the image fails.
        if (!TextUtils.isEmpty(uri)) {
            //webView 会自行请求 favicon.ico 图标，用空白图片替换
            if (uri.endsWith("favicon.ico")) {
                try {
                    // Encodes a new 16×16 bitmap as WebP at quality 100, so the favicon request
                    // gets a valid image without a network fetch.
                    Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_4444);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
                    ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                    response = new WebResourceResponse("image/webp", null, bais);
                } catch (Exception e) {
                }
            }
        }
        return response;
    }

}
