package com.ralreza.prototype.ui.hybrid;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ralreza.jsbridge.HLBridgeWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * The page in a bridge web view, acting as WebViewJavascriptBridge.js does: it announces its queued messages by
 * opening yy://__QUEUE_MESSAGE__/ and hands them over as yy://return/_fetchQueue/..., both through the web view's
 * own client; it reads what native sent with _handleMessageFromNative.
 */
public final class FakePage {

    private final WebView webView;

    public FakePage(HLBridgeWebView bridgeWebView) {
        // The bridge view holds the WebView as its first child.
        webView = (WebView) bridgeWebView.getBridgeView().getChildAt(0);
    }

    public void send(String... messages) throws JSONException {
        open("yy://__QUEUE_MESSAGE__/");
        // Native must answer the queue announcement by evaluating _fetchQueue before the page
        // hands the queue over.
        if (!"WebViewJavascriptBridge._fetchQueue();".equals(lastScript())) {
            throw new AssertionError("native did not fetch the queue: " + lastScript());
        }
        JSONArray queue = new JSONArray();
        for (String message : messages) {
            // Messages may be lenient JSON (single quotes, bare keys), which org.json accepts;
            // toString writes them back as strict JSON.
            queue.put(new JSONObject(message));
        }
        // Uri.encode percent-encodes the quotes and braces so the JSON survives in the URL.
        open("yy://return/_fetchQueue/" + Uri.encode(queue.toString()));
    }

    // the message in the last WebViewJavascriptBridge._handleMessageFromNative("<json>")
    public JSONObject lastMessage() throws JSONException {
        String script = lastScript();
        if (!script.startsWith("WebViewJavascriptBridge._handleMessageFromNative(")) {
            throw new AssertionError("no message from native: " + script);
        }
        String quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        // The argument is a JS string literal holding JSON: the tokener reads it as a string
        // first, undoing the escapes, and that string is then parsed.
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    public String lastScript() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    public String loadedUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    // what the web view is given for a resource the page loads (e.g. the app.js the page includes)
    public String fetch(String url) throws IOException {
        // The url must be one the client intercepts; otherwise the response is null.
        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request(url));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = response.getData().read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    private void open(String url) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(url));
    }

    private static WebResourceRequest request(final String url) {
        // Every request looks to the client like a sub-frame GET with no gesture, no redirect and
        // no headers.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
