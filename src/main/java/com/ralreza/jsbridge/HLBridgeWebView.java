/*
 * Builds a vertical stack inside a RelativeLayout: a fake status bar view, an HLActionBar below it
 * with back, close and right actions, and a BridgeWebViewX5 below the bar, then applies the
 * default HLWebConfig. Handlers registered on the web view let page JavaScript reach native
 * features, several of them through the HLBridgeClient set by the host. Navigation-bar clicks come
 * back through onActionClick, which calls a JavaScript handler named in the config or falls back
 * to the client. Call setBridgeClient and let XML inflation finish before registerNativeHandlers,
 * because those handlers are constructed with the client, hud and coverView values current at that
 * moment.
 */
package com.ralreza.jsbridge;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralreza.jsbridge.bridge.BridgeCallback;
import com.ralreza.jsbridge.bridge.BridgeHandler;
import com.ralreza.jsbridge.bridge.BridgeWebViewClient;
import com.ralreza.jsbridge.bridge.BridgeWebViewX5;
import com.ralreza.jsbridge.cache.CacheProvider;
import com.ralreza.jsbridge.handler.BaseHandler;
import com.ralreza.jsbridge.handler.ChooseImageHandler;
import com.ralreza.jsbridge.handler.GetCacheHandler;
import com.ralreza.jsbridge.handler.GetClipboardDataHandler;
import com.ralreza.jsbridge.handler.GetViewInfoHandler;
import com.ralreza.jsbridge.handler.HideHudHandler;
import com.ralreza.jsbridge.handler.MakePhoneCallHandler;
import com.ralreza.jsbridge.handler.NavigateBackHandler;
import com.ralreza.jsbridge.handler.NavigateToHandler;
import com.ralreza.jsbridge.handler.PreviewImageHandler;
import com.ralreza.jsbridge.handler.SaveImageToAlbumHandler;
import com.ralreza.jsbridge.handler.SetCacheHandler;
import com.ralreza.jsbridge.handler.SetClipboardDataHandler;
import com.ralreza.jsbridge.handler.SetViewConfigHandler;
import com.ralreza.jsbridge.handler.ShowAlertHandler;
import com.ralreza.jsbridge.handler.ShowHudHandler;
import com.ralreza.jsbridge.handler.ShowTextHudHandler;
import com.ralreza.library.util.ImageLoader2;
import com.ralreza.library.widget.HLActionBar;
import com.ralreza.news.pangxiekx.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import org.json.JSONObject;

/**
 * 带有原生 ActionBar 的 H5 展示窗口
 */
public class HLBridgeWebView extends RelativeLayout implements HLActionBar.ActionClickListener {

    /**
     * IDs given to the nav bar when the actions are added and received back in onActionClick to
     * tell the three buttons apart.
     */
    public static final int BUTTON_BACK = 0x3e9;
    public static final int BUTTON_CLOSE = 0x3ea;
    public static final int BUTTON_RIGHT = 0x3eb;

    private BridgeWebViewX5 bridgeView;//Web 渲染视图
    /**
     * Package-private, like the view fields below, so HLWebConfig, HLBridgeChromeClient and
     * HLWebViewClient can update these views directly.
     */
    HLActionBar navBar;//自定义导航栏
    View fakeStatusBar;//沉浸式状态条
    HLActionBar.ActionItem backAction;//返回按钮
    HLActionBar.ActionItem closeAction;//关闭按钮
    HLActionBar.ActionItem rightAction;//右侧按钮
    /**
     * Set from the XML child with id hybrid_cover or by setCoverView, and null otherwise;
     * HLBridgeChromeClient and HLWebViewClient check for null before hiding it.
     */
    View coverView;//覆盖视图
    /**
     * Found from the XML child with id hybrid_hud in onFinishInflate; null before that, and handed
     * as-is to the HUD handlers at registration.
     */
    ContentLoadingProgressBar hud;//加载状态浮标

    private HLBridgeClient bridgeClient;//与外部交互代理
    /**
     * Created and applied at the end of the constructor, once every view it touches exists.
     */
    HLWebConfig config;//配置信息

    public HLBridgeWebView(Context context) {
        this(context, null);
    }

    public HLBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        //设置沉浸式状态条
        fakeStatusBar = new View(context);
        fakeStatusBar.setId(R.id.hybrid_fake_status_bar);
        // Its height comes from ImageLoader2.getStatusBarHeight; the default config hides it, so
        // it takes space only when hideFakeStatusBar is false.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ImageLoader2.getStatusBarHeight(resources));
        addView(fakeStatusBar, lp);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HLBridgeWebView);

        //添加导航菜单
        navBar = new HLActionBar(context);
        navBar.setId(R.id.hybrid_tool_bar);
        navBar.setActionClickListener(this);
        // Height comes from the navHeight attribute, defaulting to 44 dp converted to pixels, e.g.
        // 88 px at density 2.0.
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, typedArray.getDimensionPixelSize(R.styleable.HLBridgeWebView_navHeight, (int) (44 * metrics.density)));
        lp.addRule(RelativeLayout.BELOW, fakeStatusBar.getId());
        addView(navBar, lp);

        //设置返回按钮
        backAction = navBar.addLeftAction(BUTTON_BACK);
        // The close action starts hidden; HLWebViewClient shows it after a page finishes, when
        // there is history to go back to and the config allows it.
        closeAction = navBar.addLeftAction(BUTTON_CLOSE);
        closeAction.setVisible(false);

        //设置右侧按钮
        rightAction = navBar.addRightAction(BUTTON_RIGHT);

        //添加 web 视图
        bridgeView = new BridgeWebViewX5(context);
        WebSettings webSettings = bridgeView.getSettings();
        webSettings.setDomStorageEnabled(true);//允许使用 HTML5 的 LocalStorage
        webSettings.setAllowFileAccess(false);//禁用 file:// 协议，防止攻击
        webSettings.setAllowFileAccessFromFileURLs(false);//防止context攻击
        webSettings.setAllowUniversalAccessFromFileURLs(false);//防止context攻击
        webSettings.setDatabaseEnabled(true);//允许使用数据库
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//适应屏幕
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);
        // Serves cached content when present and falls back to the network; setDebugMode switches
        // this to no cache and back.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath() + "/webkit");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//https 和 http 可一起混合使用
            webSettings.setMixedContentMode(0);
        }
        bridgeView.setId(R.id.hybrid_bridge);
        // The attribute array is released only after the nav height has been read from it.
        typedArray.recycle();
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, navBar.getId());
        addView(bridgeView, lp);

        config = new HLWebConfig(this);
        // Pushes the defaults held in HLWebConfig's fields onto the views just built.
        config.applyCurrentConfig();
    }

    /**
     * 设置调试模式
     *
     * @param debugMode true 为调试模式，不使用缓存
     */
    public void setDebugMode(boolean debugMode) {
        if (bridgeView != null) {
            bridgeView.getSettings().setCacheMode(debugMode ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These children exist only when the view is inflated from XML with those ids; for a view
        // created in code both stay null.
        coverView = findViewById(R.id.hybrid_cover);
        hud = (ContentLoadingProgressBar) findViewById(R.id.hybrid_hud);
    }

    /**
     * 注册与 JavaScript 交互提供者
     */
    public void registerNativeHandlers() {
        // Both cache handlers are given the same CacheProvider instance.
        CacheProvider cacheProvider = new CacheProvider(getContext());
        bridgeView.registerHandler("setCache", new SetCacheHandler(cacheProvider));
        bridgeView.registerHandler("getCache", new GetCacheHandler(cacheProvider));

        //页面打开关闭及配置
        bridgeView.registerHandler("navigateBack", new NavigateBackHandler(bridgeClient));
        bridgeView.registerHandler("navigateTo", new NavigateToHandler(bridgeClient));
        bridgeView.registerHandler("getViewInfo", new GetViewInfoHandler(bridgeView, config));
        bridgeView.registerHandler("setViewConfig", new SetViewConfigHandler(bridgeView, config));

        //浮标提示
        bridgeView.registerHandler("showHUD", new ShowHudHandler(hud));
        bridgeView.registerHandler("hideHUD", new HideHudHandler(hud));
        bridgeView.registerHandler("showTextHUD", new ShowTextHudHandler(getContext()));


        bridgeView.registerHandler("chooseImage", new ChooseImageHandler(bridgeClient));
        bridgeView.registerHandler("previewImage", new PreviewImageHandler(bridgeClient));
        bridgeView.registerHandler("makePhoneCall", new MakePhoneCallHandler(getContext()));

        bridgeView.registerHandler("setClipboardData", new SetClipboardDataHandler(getContext()));
        bridgeView.registerHandler("getClipboardData", new GetClipboardDataHandler(getContext()));
        bridgeView.registerHandler("showAlert", new ShowAlertHandler(getContext()));
        bridgeView.registerHandler("saveImageToAlbum", new SaveImageToAlbumHandler(getContext()));

        // Lets the page resize the web view: data must be a JSON object with an integer height in
        // dp, e.g. {"height":300}; parse errors are thrown out of handler to BaseHandler.
        bridgeView.registerHandler("resize", new BaseHandler() {
            @Override
            protected void handler(String data, BridgeCallback function) throws Exception {
                JSONObject object = new JSONObject(data);
                int height = object.getInt("height");
                setWebHeight(height);
            }
        });
    }

    public void registerHandler(String handleName, BridgeHandler handler) {
        if (bridgeView != null) {
            bridgeView.registerHandler(handleName, handler);
        }
    }

    public void callHandler(String handleName, String data, BridgeCallback functionCallback) {
        if (bridgeView != null) {
            bridgeView.callHandler(handleName, data, functionCallback);
        }
    }

    /**
     * 覆盖层视图
     */
    @Deprecated
    public void setCoverView(View coverView) {
        // Added after the web view so it draws on top of it, covering the area under the nav bar
        // until a page finishes or the progress fallback hides it.
        LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, navBar.getId());
        addView(coverView, lp);
        this.coverView = coverView;
    }

    public void setWebHeight(int height) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        ViewGroup.LayoutParams lp = bridgeView.getLayoutParams();
        // Converts dp to pixels and truncates, e.g. 300 at density 2.5 gives 750 px; only the
        // height changes and the width stays MATCH_PARENT.
        lp.height = (int) (height * metrics.density);
        bridgeView.setLayoutParams(lp);
    }

    public void setTransparent(boolean transparent) {
        if (transparent) {
            // 0x00000000 is fully transparent ARGB, so views behind show through; 0xffffffff is
            // opaque white.
            bridgeView.setBackgroundColor(0x00000000);
        } else {
            bridgeView.setBackgroundColor(0xffffffff);
        }
    }

    public BridgeWebViewX5 getBridgeView() {
        return bridgeView;
    }

    public boolean canGoBack() {
        if (bridgeView != null) {
            return bridgeView.canGoBack();
        }
        return false;
    }

    public void goBack() {
        if (bridgeView != null) {
            bridgeView.goBack();
        }
    }

    public HLActionBar getNavBar() {
        return navBar;
    }

    public HLActionBar.ActionItem getBackAction() {
        return backAction;
    }

    public void setOnScrollChangedListener(BridgeWebViewX5.OnScrollListener onScrollChangedListener) {
        bridgeView.setOnScrollChangedListener(onScrollChangedListener);
    }

    @Override
    public boolean onActionClick(int actionPosition) {
        boolean result = true;
        switch (actionPosition) {
            case BUTTON_BACK://执行返回按钮
                //如果设置了后退按钮的处理方法，则执行自定义操作
                if (!TextUtils.isEmpty(config.backButtonTouchedHandler)) {
                    // Calls the page's named handler with no data and no reply callback, so native
                    // code does nothing more for this click.
                    bridgeView.callHandler(config.backButtonTouchedHandler, null, null);
                } else {
                    result = bridgeClient.onBackPressed2();
                }
                break;
            case BUTTON_CLOSE://执行关闭按钮
                // Closing is handed to the client's onClose; with no client set the click does
                // nothing but still returns true.
                closePage();
                break;
            case BUTTON_RIGHT://执行处理方法
                if (!TextUtils.isEmpty(config.rightButtonTouchedHandler)) {
                    bridgeView.callHandler(config.rightButtonTouchedHandler, null, null);
                } else {
                    bridgeClient.onRightButtonClick();
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    public void loadBlankPage() {
        // Clearing both clients first keeps the blank load from running the title, close-button,
        // cover and progress updates.
        bridgeView.setWebViewClient(null);
        bridgeView.setWebChromeClient(null);
        bridgeView.loadUrl("about:blank");
    }

    public void loadUrl(String url) {
        // Null or empty URLs are ignored.
        if (!TextUtils.isEmpty(url)) {
            bridgeView.loadUrl(url);
        }
    }

    public void applyConfig(String jsonString) {
        // Null or empty JSON is ignored; other invalid JSON is caught inside
        // HLWebConfig.applyConfig.
        if (!TextUtils.isEmpty(jsonString)) {
            config.applyConfig(jsonString);
        }
    }

    public void setBridgeClient(HLBridgeClient bridgeClient) {
        this.bridgeClient = bridgeClient;
    }

    public void closePage() {
        if (bridgeClient != null) {
            bridgeClient.onClose();
        }
    }

    public void setWebViewClient(BridgeWebViewClient client) {
        bridgeView.setWebViewClient(client);
    }

    public void setChromeClient(WebChromeClient client) {
        bridgeView.setWebChromeClient(client);
    }

    public void evaluateJs(String js, ValueCallback<String> callback) {
        bridgeView.evaluateJavascript(js, callback);
    }

    public void reload() {
        if (bridgeView != null) {
            bridgeView.reload();
        }
    }
}
