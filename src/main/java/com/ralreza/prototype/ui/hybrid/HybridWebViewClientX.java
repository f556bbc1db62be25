/*
 * Serves as the X5 WebView client for hybrid pages. It shows a cover view and a refresh animation
 * when a page starts, and it injects an external script by polling until the page body exists.
 * When embedded in the main activity, it also resizes the view to the page height and routes link
 * clicks through the app router. Resource requests are intercepted in two ways: the configured app
 * script URL is answered with a generated window.$app object plus bundled asset scripts, and URLs
 * earlier recorded as 404 by onReceivedHttpError are served from a disk cache or a fresh network
 * fetch.
 */
package com.ralreza.prototype.ui.hybrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.jsbridge.HLWebViewClient;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Logger;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.library.util.NetworkUtils;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.UserMessages;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * X5WebViewClient
 */
public class HybridWebViewClientX extends HLWebViewClient implements DelayedHandler.MessageListener {
    final AppCache mCache;
    final AppRouter mRouter;

    /**
     * Null when built by the bridge-view constructor; uses outside the attached-to-main-activity
     * paths check it first.
     */
    private final HybridFragmentX mFragment;
    private final String TAG = "X5Client";
    /**
     * Resolved on the first intercepted request from the global config, falling back to a built-in
     * default, then reused for every later request.
     */
    private String appJsUrl;
    /**
     * Carries message 99, the injection retry; its listener is only set by the fragment
     * constructor.
     */
    private DelayedHandler mHandler = new DelayedHandler();
    /**
     * Stays null until setInjection gets a non-empty URL; onPageStarted only schedules injection
     * when it is set.
     */
    private String mInjectScript;
    /**
     * Set at each page start and cleared by the first loaded resource whose URL differs from the
     * page URL, so the cover is hidden once per load.
     */
    private boolean mStartLoading;
    /**
     * 是否内嵌于主Activity中
     */
    private boolean mAttachToMainActivity;

    /**
     * Time of the latest onPageStarted, used by shouldOverrideUrlLoading to leave navigations in
     * the first 2000 ms to default handling.
     */
    private long pageStartMillis;
    /**
     * Patterns whose match sends a link to the article detail screen instead of a plain URL; null
     * when the config has none.
     */
    private List<String> mRegexList;
    private OkHttpClient mHttpClient;

    /**
     * Interception of 404 resources only happens in modes 0 and 1; it stays 1 unless the config
     * also carries URL patterns, since both are read in the same branch.
     */
    private int mTbsCacheMode = 1;

    /**
     * Builds a client without a fragment: no cover, animation, attached mode, URL patterns or
     * handler listener are set up, so only the base bridge behaviour and resource interception
     * apply.
     */
    HybridWebViewClientX(HLBridgeWebView webView, AppCache cache, AppRouter router) {
        super(webView);
        this.mFragment = null;
        this.mCache = cache;
        this.mRouter = router;
    }

    HybridWebViewClientX(HybridFragmentX fragment, boolean attachToMainActivity) {
        super(fragment.mBridgeView);
        this.mFragment = fragment;
        this.mCache = fragment.mHLCache;
        this.mRouter = fragment.mHLRouter;
        this.mAttachToMainActivity = attachToMainActivity;
        // The config is read once here, so later changes to the global config don't reach
        // mRegexList or mTbsCacheMode.
        ArticleData.AppConfig config = mCache.getGlobalConfig();
        if (config != null && config.getUrlRegexCount() > 0) {
            mRegexList = config.getUrlRegexList();
            mTbsCacheMode = config.getTbsCacheMode();
        }
        mHandler.setListener(this);
    }

    public HybridWebViewClientX(HybridFragmentX fragment) {
        this(fragment, false);
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 99 evaluates the injection script, which returns true if an element with id
        // inject already exists or it just appended one, and false while no body exists. Anything
        // but the exact string true, including a null result, reschedules another try after 666
        // ms, so polling goes on until the page has a body or onDestroy cancels it.
        switch (msg.what) {
            case 99:
                if (mFragment != null && mFragment.mBridgeView != null) {
                    mFragment.mBridgeView.evaluateJs(mInjectScript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            // retry until the page body exists and the script is injected
                            if (!TextUtils.equals("true", s)) {
                                mHandler.sendDelayed(99, 666);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Cancels pending injection retries so no further script evaluation is scheduled once the
        // owner is destroyed.
        mHandler.cancel(99);
    }

    /**
     * An empty argument leaves any earlier script in place.
     */
    void setInjection(String injectScript) {
        if (!TextUtils.isEmpty(injectScript)) {
            // The URL is passed through AppRouter.appendVersion before being embedded as the src
            // of the new script element.
            mInjectScript = String.format("(function(){" +
                    "let injectScript=document.getElementById('inject');if(injectScript)return true;" +
                    "let body=document.getElementsByTagName('body')[0];if(body){" +
                    "let script=document.createElement('script');script.id='inject';script.src='%s';" +
                    "body.appendChild(script);return true" +
                    "}else{return false}" +
                    "})();", AppRouter.appendVersion(mCache, injectScript));
        }
    }

    /**
     * 页面加载开始
     */
    @Override
    public void onPageStarted(final WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        // Recorded first so the 2000 ms navigation window is measured from the load start.
        pageStartMillis = System.currentTimeMillis();
        mStartLoading = true;
        if (mFragment != null) {
            if (mFragment.mCoverView != null) {
                mFragment.mCoverView.setVisibility(View.VISIBLE);
            }
            if (mFragment.mRefreshAnim != null) {
                mFragment.mRefreshAnim.start();
            }
        }
        // hasMessages prevents a second retry chain when a page starts while one is already
        // queued; the first try comes 1000 ms after the start.
        if (!TextUtils.isEmpty(mInjectScript) && !mHandler.hasMessages(99)) {
            mHandler.sendDelayed(99, 1000);
        }
    }

    /**
     * 页面加载结束
     */
    @Override
    public void onPageFinished(final WebView webView, String s) {
        super.onPageFinished(webView, s);
        // mFragment is non-null here because only the fragment constructor can set
        // mAttachToMainActivity.
        if (mAttachToMainActivity) {
            if (mFragment.mRefreshAnim != null) {
                mFragment.mRefreshAnim.stop();
            }
            //适配webView的高度
            webView.evaluateJavascript("document.body.getBoundingClientRect().height", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    handleHeight(s);
                }

                public void handleHeight(String s) {
                    // A result that doesn't parse as a float, such as null, throws and is ignored,
                    // leaving the height unchanged.
                    try {
                        DisplayMetrics dm = webView.getResources().getDisplayMetrics();
                        float webHeight = Float.parseFloat(s);
                        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                        if (layoutParams != null) {
                            int oldHeight = layoutParams.height;
                            layoutParams.height = (int) (webHeight * dm.density);
                            webView.setLayoutParams(layoutParams);
                            Logger.d(TAG, "mAttachToMainActivity bridge view height from " + oldHeight + " to " + layoutParams.height);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 拦截url跳转指令
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, String s) {
        // The base client gets the first say; only links it doesn't handle, on a client embedded
        // in the main activity, are considered here.
        boolean override = super.shouldOverrideUrlLoading(webView, s);
        if (!override && mAttachToMainActivity) {
            long currentMillis = System.currentTimeMillis();
            // Navigations within 2000 ms of the page start keep the default handling; for example
            // a start at 10,000 ms and a click at 12,500 ms gives 2500, which is taken over.
            if (currentMillis - pageStartMillis > 2000) {
                if (mFragment != null && mFragment.detailCtrler != null) {
                    try {
                        boolean ignore = false;
                        // A pattern found anywhere in the URL marks it for the article screen, and
                        // the first match ends the scan.
                        if (mRegexList != null && mRegexList.size() > 0) {
                            Matcher m;
                            for (String reg : mRegexList) {
                                m = Pattern.compile(reg).matcher(s);
                                if (m.find()) {
                                    ignore = true;
                                    break;
                                }
                            }
                        }
                        if (ignore) {
                            // The article gets id Integer.MAX_VALUE and kind baijiahao, carrying
                            // the link URL and the fragment's category when it has one.
                            ArticleModel.Article.Builder builder =
                                    ArticleModel.Article.newBuilder().setId(Integer.MAX_VALUE)
                                            .setKind(ArticleModel.Article.ArticleKind.baijiahao).setUrl(s);
                            if (!TextUtils.isEmpty(mFragment.articleCateIdentify)) {
                                builder.setCateIdentify(mFragment.articleCateIdentify);
                            }
                            mRouter.openArticleDetail(webView.getContext(), builder.build().toByteString());
                        } else {
                            mRouter.openUrl(webView.getContext(), s);
                        }
                    } catch (Exception e) {
                        mRouter.openUrl(webView.getContext(), s);
                    }
                }
                // Set even when no fragment or detail controller exists, so the WebView doesn't
                // load the link in that case either.
                override = true;
            }
        }
        return override;
    }

    /**
     * 页面加载资源
     */
    @Override
    public void onLoadResource(WebView webView, String s) {
        // Embedded clients skip hiding the cover here, though onPageStarted still shows it.
        if (mAttachToMainActivity) return;
        // The page's own URL doesn't count as a sub-resource, so the cover stays until some other
        // resource loads.
        if (mStartLoading && !TextUtils.equals(webView.getUrl(), s)) {
            mStartLoading = false;
            if (mFragment != null && mFragment.mCoverView != null) {
                mFragment.mCoverView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 注入js变量
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView webView, WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (TextUtils.isEmpty(url)) return null;
        Context context = webView.getContext();
        if (context == null) return null;
        if (TextUtils.isEmpty(appJsUrl)) {
            if (mCache != null) {
                ArticleData.AppConfig config = mCache.getGlobalConfig();
                if (config != null) {
                    appJsUrl = config.getAppJsUrl();
                }
            }
            if (TextUtils.isEmpty(appJsUrl)) {
                appJsUrl = "//assets.example/js/app/app.js";
            }
        }

        WebResourceResponse response = null;
        // Matching is by substring, so a configured value without a scheme matches requests over
        // any scheme.
        if (url.contains(appJsUrl)) {
            response = injectAppResource(context);

        }

        // Fallback serving only applies to URLs recorded as 404 and only in cache modes 0 and 1;
        // the disk copy is tried first, and a network copy is stored before it is served.
        if (response == null && (mTbsCacheMode == 1 || mTbsCacheMode == 0) && mCache != null && mCache.hasErrorRes(url)) {
            InputStream inputStream = fromCache(context, url);
            if (inputStream == null) {
                inputStream = fromNetwork(url);
                if (inputStream != null) {
                    // cacheResponse rewinds the stream after writing it, so the same bytes can
                    // still be handed to the WebView.
                    cacheResponse(context, url, inputStream);
                }
            }
            if (inputStream != null) {
                String mime = "*/*";
                if (url.contains(".js")) {
                    mime = "application/javascript";
                } else if (url.contains(".css")) {
                    mime = "text/css";
                } else if (url.contains(".jpeg")) {
                    mime = "image/jpeg";
                } else if (url.contains("png")) {
                    mime = "image/png";
                } else if (url.contains("gif")) {
                    mime = "image/gif";
                }
                response = new WebResourceResponse(mime, kotlin.text.Charsets.UTF_8.name(), inputStream);

            }
        }

        // Requests not answered here fall through to the base client.
        return response == null ? super.shouldInterceptRequest(webView, request) : response;
    }

    /**
     * Reads the whole cached file into memory so the file can be closed before the WebView
     * consumes the data; returns null when the directory can't be created, the file is missing or
     * reading fails.
     */
    private InputStream fromCache(Context context, String url) {
        File cacheDir = new File(context.getCacheDir(), "x5client-cache");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) return null;
        // Entries are keyed by the MD5 of the full URL, the same name cacheResponse writes, so
        // both must keep the same directory and naming.
        File tmp = new File(cacheDir, Md5Utils.md5(url));
        if (tmp.exists()) {
            InputStream origin = null;
            try {
                origin = new FileInputStream(tmp);
                ByteArrayOutputStream baos = new ByteArrayOutputStream(origin.available());
                byte[] buffer = new byte[1024];
                int len;
                while ((len = origin.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                return new ByteArrayInputStream(baos.toByteArray());
            } catch (Exception e) {

            } finally {
                if (origin != null) {
                    try {
                        origin.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return null;
    }

    /**
     * Fetches the URL synchronously on the calling thread and buffers the whole body, so the
     * response can be closed and the returned stream supports reset. A status of 400 or above, a
     * missing body or an IOException gives null.
     */
    private InputStream fromNetwork(String url) {
        // Created on first use with a 5 s connect timeout and 3 s read and write timeouts, then
        // reused.
        if (mHttpClient == null) {
            mHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                    .readTimeout(3000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(3000L, TimeUnit.MILLISECONDS)
                    .build();
        }
        Request request = new Request.Builder().url(url).build();
        InputStream inputStream = null;
        try {
            Response response = mHttpClient.newCall(request).execute();
            if (response.code() < 400) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    InputStream origin = responseBody.byteStream();
                    // A known content length only presizes the buffer; an unknown length of -1
                    // uses the default size.
                    ByteArrayOutputStream baos = responseBody.contentLength() > 0
                            ? new ByteArrayOutputStream((int) responseBody.contentLength())
                            : new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = origin.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    inputStream = new ByteArrayInputStream(baos.toByteArray());
                }
            }
            response.close();
        } catch (IOException e) {

        }
        return inputStream;
    }

    /**
     * Writes the stream to the cache file for the URL, replacing any existing entry; a file that
     * can't be deleted leaves the old entry and the stream untouched.
     */
    private void cacheResponse(Context context, String url, InputStream inputStream) {
        File cacheDir = new File(context.getCacheDir(), "x5client-cache");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) return;
        File tmp = new File(cacheDir, Md5Utils.md5(url));
        if (tmp.exists() && !tmp.delete()) return;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(tmp);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            // Rewinds the in-memory stream to its start so the caller can serve the same bytes;
            // this needs a stream that supports reset, such as the ByteArrayInputStream from
            // fromNetwork.
            inputStream.reset();
        } catch (Exception e) {

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Builds the replacement for the app script: a line assigning window.$app, followed by the
     * bundled WebViewJavascriptBridge.js and app.js assets in that order.
     */
    private WebResourceResponse injectAppResource(Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JSONObject jsObj = new JSONObject();
        try {
            if (mCache != null) {
                UserMessages.UserInfo user = mCache.getLoginUser();
                if (user != null) {
                    // uid and the Base64 of the serialized user are only present for a logged-in
                    // user; newUser uses the stored metadata bytes and falls back to the same user
                    // bytes when those are missing or empty.
                    jsObj.put("uid", user.getUid());
                    jsObj.put("user", Base64.encodeToString(user.toByteArray(), Base64.DEFAULT));
                    byte[] newUserBytes = mCache.getLoginUserMetaData();
                    if (newUserBytes != null && newUserBytes.length > 0) {
                        jsObj.put("newUser", Base64.encodeToString(newUserBytes, Base64.DEFAULT));
                    } else {
                        jsObj.put("newUser", Base64.encodeToString(user.toByteArray(), Base64.DEFAULT));
                    }
                }
                ArticleData.AppConfig config = mCache.getGlobalConfig();
                if (config != null) {
                    // viewURL carries the Base64 of the config's serialized view URL message.
                    jsObj.put("viewURL", Base64.encodeToString(config.getViewUrl().toByteArray(), Base64.DEFAULT));
                }
            }
            jsObj.put("netType", NetworkUtils.getNetType(context));
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("version", "1.0.0");
            deviceInfo.put("buildNum", 1);
            deviceInfo.put("packageName", "com.ralreza.news.pangxiekx");
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("system", "Android");
            deviceInfo.put("systemVersion", Build.VERSION.RELEASE);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            deviceInfo.put("pixelRatio", (float) dm.widthPixels / dm.heightPixels);
            deviceInfo.put("scale", dm.density);
            deviceInfo.put("screenWidth", dm.widthPixels);
            deviceInfo.put("screenHeight", dm.heightPixels);
            deviceInfo.put("apiVersion", "1.1.4");
            jsObj.put("device", deviceInfo);
            jsObj.put("on", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String var = "window.$app = " + jsObj.toString() + ";\r\n";
        try {
            out.write(var.getBytes());
            // An asset that fails to open or read is skipped, and the next one is still appended.
            String[] assets = new String[]{"WebViewJavascriptBridge.js", "app.js"};
            for (String asset : assets) {
                InputStream inputStream = null;
                try {
                    inputStream = context.getAssets().open(asset);
                    byte[] bytes = new byte[1024];
                    int len;
                    while ((len = inputStream.read(bytes)) != -1) {
                        out.write(bytes, 0, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return composeResourceResponse(new ByteArrayInputStream(out.toByteArray()));
    }

    private WebResourceResponse injectJsResource(String urlStr) {
        InputStream ins = null;
        try {
            URL url = new URL(urlStr);
            ins = url.openConnection().getInputStream();
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return composeResourceResponse(new ByteArrayInputStream(sb.toString().getBytes()));
        } catch (Exception e) {

        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {

                }
            }
        }
        return null;
    }

    /**
     * Generated script responses are labelled text/javascript with utf-8 encoding.
     */
    private WebResourceResponse composeResourceResponse(ByteArrayInputStream data) {
        return new WebResourceResponse("text/javascript", "utf-8", data);
    }

    /**
     * 加载错误
     */
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // Only 404 responses are recorded; the stored URL makes shouldInterceptRequest serve later
        // requests for it from the disk cache or a direct fetch.
        if (webResourceResponse.getStatusCode() != 404) return;
        Uri uri = webResourceRequest.getUrl();
        String url = uri.toString();
        mCache.addErrorRes(url);
    }

    void setTouchDown() {

    }
}
