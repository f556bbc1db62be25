/*
 * Intercepts the page's app script request in the WebView and answers it with a JavaScript body
 * assembled on the device instead of fetching it from the network. shouldInterceptRequest resolves
 * the script URL once and caches it in appScriptUrl. For a matching request, buildInjectedScript
 * writes a window.$app assignment built from the logged-in user, the global config, the network
 * type and the display metrics. It then appends two bundled asset scripts and wraps the bytes via
 * toJsResponse. Non-http links that the base bridge client does not consume go to
 * OverrideUrlHandler instead of being loaded.
 */
package com.ralreza.prototype.ui.fragment.mine;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.jsbridge.HLWebViewClient;
import com.ralreza.library.util.NetworkUtils;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.ui.hybrid.OverrideUrlHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWebViewClient extends HLWebViewClient {
    /**
     * May be null; every read in this class is guarded, and without it the user, config and URL
     * lookups are skipped.
     */
    private final AppCache session;
    private final OverrideUrlHandler urlHandler;

    /**
     * Filled lazily by the first intercepted request and reused afterwards; once non-empty it is
     * never read from the config again.
     */
    private String appScriptUrl;

    public AppWebViewClient(HLBridgeWebView webView, AppCache session, EventBusHelper eventBusHelper) {
        super(webView);
        this.session = session;
        urlHandler = new OverrideUrlHandler(eventBusHelper);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The base client gets the first chance at the URL; the scheme check below applies only
        // when it declines.
        boolean override = super.shouldOverrideUrlLoading(webView, url);
        // The prefix test covers both http and https, so only other schemes reach urlHandler, and
        // returning true keeps the WebView from trying to load them itself.
        if (!override && !url.startsWith("http")) {
            override = true;
            urlHandler.handle(url);
        }
        return override;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Context ctx = webView.getContext();
        if (ctx == null) {
            return null;
        }

        // The config URL wins over the fallback; an empty config value counts as absent and falls
        // through to the fallback path.
        if (TextUtils.isEmpty(appScriptUrl)) {
            if (session != null) {
                ArticleData.AppConfig config = session.getGlobalConfig();
                if (config != null) {
                    appScriptUrl = config.getAppJsUrl();
                }
            }
            if (TextUtils.isEmpty(appScriptUrl)) {
                appScriptUrl = "//page.app.example/js/app/app.js";
            }
        }

        // This is a substring match, so the scheme-relative path also matches when the page
        // requests it with https: in front or a query string after it; returning null for
        // everything else lets the WebView load normally.
        if (url.contains(appScriptUrl)) {
            return buildInjectedScript(ctx);
        }

        return null;
    }

    // Serves the bridge and app scripts from assets, prefixed with a window.$app object describing user and device.
    private WebResourceResponse buildInjectedScript(Context ctx) {
        // The whole response is built in memory: the $app line first, then each asset in order, so
        // code in the appended files finds window.$app already set.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        JSONObject jsApp = new JSONObject();
        // A JSONException abandons the remaining fields, but whatever was put so far is still
        // serialized and served.
        try {
            if (session != null) {
                UserMessages.UserInfo user = session.getLoginUser();
                if (user != null) {
                    jsApp.put("uid", user.getUid());
                    jsApp.put("user", Base64.encodeToString(user.toByteArray(), Base64.DEFAULT));

                    byte[] newUser = session.getLoginUserMetaData();
                    // Falls back to the same bytes as "user" when no metadata is stored or it is
                    // empty.
                    if (newUser == null || newUser.length == 0) {
                        newUser = user.toByteArray();
                    }
                    jsApp.put("newUser", Base64.encodeToString(newUser, Base64.DEFAULT));
                }

                ArticleData.AppConfig config = session.getGlobalConfig();
                if (config != null) {
                    jsApp.put("viewURL", Base64.encodeToString(config.getViewUrl().toByteArray(), Base64.DEFAULT));
                }
            }

            jsApp.put("netType", NetworkUtils.getNetType(ctx));

            JSONObject device = new JSONObject();
            device.put("version", "1.0.0");
            device.put("buildNum", 1);
            device.put("packageName", "com.ralreza.news.pangxiekx");
            device.put("brand", Build.BRAND);
            device.put("model", Build.MODEL);
            device.put("system", "Android");
            device.put("systemVersion", Build.VERSION.RELEASE);

            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            device.put("pixelRatio", (float) dm.widthPixels / dm.heightPixels);
            device.put("scale", dm.density);
            device.put("screenWidth", dm.widthPixels);
            device.put("screenHeight", dm.heightPixels);
            device.put("apiVersion", "1.1.4");
            jsApp.put("device", device);

            jsApp.put("on", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String exec = "window.$app = " + jsApp.toString() + ";\r\n";
        try {
            os.write(exec.getBytes());

            // Order matters here: the bridge script is emitted before app.js. An asset that fails
            // to open is skipped and the rest are still appended.
            final String[] jsFiles = new String[]{"WebViewJavascriptBridge.js", "app.js"};
            for (String file : jsFiles) {
                InputStream is = null;
                try {
                    is = ctx.getAssets().open(file);
                    byte[] buffer = new byte[1024];
                    int read;
                    // read returns -1 at end of stream; each pass copies only the bytes actually
                    // read, at most 1024.
                    while ((read = is.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return toJsResponse(new ByteArrayInputStream(os.toByteArray()));
    }

    /**
     * Serves the assembled bytes as text/javascript, declared as utf-8.
     */
    private WebResourceResponse toJsResponse(ByteArrayInputStream is) {
        return new WebResourceResponse("text/javascript", "utf-8", is);
    }
}
