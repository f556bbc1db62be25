/*
 * Holds the page settings for one HLBridgeWebView and pushes them onto its views. applyConfig
 * parses a JSON object and, for each known key, calls a setter that stores the value and updates
 * the status bar view, nav bar, or back, close and right actions. A few keys only store values
 * read elsewhere, such as the JavaScript handler names used by onActionClick. toJson serializes
 * the current fields with the same keys, and applyCurrentConfig feeds that back through
 * applyConfig, which is how the defaults reach the views at construction.
 */
package com.ralreza.jsbridge;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralreza.library.util.ColorUtils;
import com.ralreza.library.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面配置信息
 */
public class HLWebConfig {

    /**
     * JSON keys shared by applyConfig and toJson, so a toJson result can be applied back through
     * the same setters.
     */
    public static final String KEY_BACK_BUTTON_IMAGE = "backButtonImage";
    public static final String KEY_BACK_BUTTON_TITLE = "backButtonTitle";
    public static final String KEY_BACK_BUTTON_TOUCHED_HANDLER = "backButtonTouchedHandler";
    public static final String KEY_CLOSE_BUTTON_IMAGE = "closeButtonImage";

    public static final String KEY_RIGHT_BUTTON_TITLE = "rightButtonTitle";
    public static final String KEY_RIGHT_BUTTON_IMAGE = "rightButtonImage";
    public static final String KEY_RIGHT_BUTTON_TITLE_COLOR = "rightButtonTitleColor";
    public static final String KEY_RIGHT_BUTTON_TITLE_FONT_SIZE = "rightButtonTitleFontSize";
    public static final String KEY_RIGHT_BUTTON_TOUCHED_HANDLER = "rightButtonTouchedHandler";

    public static final String KEY_PROGRESS_COLOR = "progressColor";
    public static final String KEY_PROGRESS_HEIGHT = "progressHeight";
    public static final String KEY_PRELOAD_IMAGE = "preloadImage";//预加载图片信息


    public static final String KEY_FULL_SCREEN = "fullScreen";//全屏标识位
    public static final String KEY_HIDE_NAV_BAR = "hideNavBar";//是否隐藏顶部ActionBar
    public static final String KEY_NAV_BAR_BACKGROUND_COLOR = "navBarBackgroundColor";//整个ActionBar的背景色
    public static final String KEY_HIDE_FAKE_STATUS_BAR = "hideFakeStatusBar";//隐藏沉浸式状态条
    public static final String KEY_FAKE_STATUS_BAR_COLOR = "fakeStatusBarColor";//沉浸式状态条的背景色
    public static final String KEY_USE_WEB_TITLE = "useWebTitle";//是否使用Web页面的标题
    public static final String KEY_TITLE = "title";//Web页面的标题
    public static final String KEY_TITLE_COLOR = "titleColor";//Web页面的标题颜色
    public static final String KEY_HIDE_BACK_BUTTON = "hideBackButton";//是否隐藏返回按钮
    public static final String KEY_ENABLE_CLOSE_BUTTON = "enableCloseButton";//是否允许关闭按钮
    public static final String KEY_RIGHT_BUTTON_WIDTH = "rightButtonWidth";
    public static final String KEY_RIGHT_BUTTON_HEIGHT = "rightButtonHeight";
    public static final String KEY_RIGHT_BUTTON_HAS_DOT = "rightButtonHasDot";
    public static final String KEY_ENABLE_PROGRESS = "enableProgress";
    /**
     * Package-private state read by HLBridgeWebView, HLBridgeChromeClient and HLWebViewClient; the
     * setters below keep it in step with the views.
     */
    boolean fullScreen;
    boolean hideNavBar;
    boolean hideFakeStatusBar;//隐藏沉浸式状态条
    boolean useWebTitle;
    String title;
    String titleColor;
    boolean hideBackButton;
    String backButtonImage;
    String backButtonTitle;
    /**
     * When non-empty, the back button calls this JavaScript handler instead of the client's
     * onBackPressed2.
     */
    String backButtonTouchedHandler;//点击后退按钮处理方法
    boolean enableCloseButton;
    String closeButtonImage;
    String rightButtonTitle;
    String rightButtonImage;
    /**
     * When non-empty, the right button calls this handler instead of the client's
     * onRightButtonClick.
     */
    String rightButtonTouchedHandler;//点击顶部的按钮处理方法
    boolean rightButtonHasDot;
    boolean enablePullRefresh;//启用下拉刷新
    String pullRefreshHandle;//下拉刷新处理器
    boolean enableInfiniteScrolling;//启用无尽滚动
    String infiniteScrollingHandle;//无尽滚动处理器
    String preloadImage;//预加载图片信息
    private final HLBridgeWebView bridgeWebView;

    /**
     * These initial values become the first applied state through toJson and applyCurrentConfig.
     */
    boolean transparent = false;
    String navBarBackgroundColor = "#FFFFFF";
    String fakeStatusBarColor = "#000000";
    float rightButtonWidth = -2;
    float rightButtonHeight = -2;
    String rightButtonTitleColor = "#000000";
    /**
     * Scaled by density when applied, so the default 16 at density 3.0 gives a title size of 48.
     */
    float rightButtonTitleFontSize = 16;
    boolean enableProgress = false;
    String progressColor = "#0000ff";
    /**
     * Pixel height handed to the nav bar; toJson writes 3.0 and applyConfig reads it back with
     * getInt as 3.
     */
    float progressHeight = 3f;

    /**
     * Screen density captured once at construction and used to scale the right button's font size.
     */
    private final float density;

    HLWebConfig(HLBridgeWebView bridgeWebView) {
        // Defaults that differ from Java's: the fake status bar starts hidden, the page's own
        // title is used, and the close button is allowed.
        hideFakeStatusBar = true;
        useWebTitle = true;
        titleColor = "#333333";
        enableCloseButton = true;
        this.bridgeWebView = bridgeWebView;
        final Resources resources = bridgeWebView.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
    }

    public void applyCurrentConfig() {
        // Round-trips the fields through JSON so that defaults go through the same setters as page
        // config; fields still null, such as title and the image names at first, are dropped by
        // JSONObject.put and so are not applied.
        applyConfig(toJson().toString());
    }

    public void applyConfig(String jsonString) {
        if (bridgeWebView == null) {
            return;
        }
        //配置信息
        try {
            // Invalid JSON or a value of the wrong type throws JSONException; because the try
            // covers the whole loop, keys handled before the bad one stay applied and the rest are
            // skipped.
            JSONObject object = new JSONObject(jsonString);
            JSONArray keys = object.names();
            // names() returns null for an empty object, so {} applies nothing.
            if (keys != null && keys.length() > 0) {
                int count = keys.length();
                for (int pos = 0; pos < count; pos++) {
                    String key = keys.getString(pos);
                    // Unknown keys match no case and are ignored.
                    switch (key) {
                        case "transparent":
                            // transparent has no KEY_ constant and is not written by toJson; it
                            // only switches the web view background.
                            setTransparent(object.getBoolean(key));
                            break;
                        case KEY_FULL_SCREEN:
                            break;
                        case KEY_HIDE_NAV_BAR:
                            setNavBarHidden(object.getBoolean(key));
                            break;
                        case KEY_NAV_BAR_BACKGROUND_COLOR:
                            setNavBarBackgroundColor(object.getString(key));
                            break;
                        case KEY_HIDE_FAKE_STATUS_BAR:
                            setFakeStatusBarHidden(object.getBoolean(key));
                            break;
                        case KEY_FAKE_STATUS_BAR_COLOR:
                            setFakeStatusBarColor(object.getString(key));
                            break;
                        case KEY_USE_WEB_TITLE:
                            setUseWebTitle(object.getBoolean(key));
                            break;
                        case KEY_TITLE:
                            setTitle(object.getString(key));
                            break;
                        case KEY_TITLE_COLOR:
                            setTitleColor(object.getString(key));
                            break;
                        case KEY_HIDE_BACK_BUTTON://后退按钮样式
                            setBackButtonHidden(object.getBoolean(key));
                            break;
                        case KEY_BACK_BUTTON_IMAGE:
                            setBackButtonImage(object.getString(key));
                            break;
                        case KEY_BACK_BUTTON_TITLE:
                            setBackButtonTitle(object.getString(key));
                            break;
                        case KEY_BACK_BUTTON_TOUCHED_HANDLER:
                            setBackButtonHandler(object.getString(key));
                            break;
                        case KEY_ENABLE_CLOSE_BUTTON://关闭按钮样式
                            setCloseButtonEnabled(object.getBoolean(key));
                            break;
                        case KEY_CLOSE_BUTTON_IMAGE:
                            setCloseButtonImage(object.getString(key));
                            break;
                        case KEY_RIGHT_BUTTON_WIDTH://右按钮样式
                            break;
                        case KEY_RIGHT_BUTTON_HEIGHT:
                            break;
                        case KEY_RIGHT_BUTTON_TITLE:
                            setRightButtonTitle(object.getString(key));
                            break;
                        case KEY_RIGHT_BUTTON_IMAGE:
                            setRightButtonImage(object.getString(key));
                            break;
                        case KEY_RIGHT_BUTTON_TITLE_COLOR:
                            setRightButtonTitleColor(object.getString(key));
                            break;
                        case KEY_RIGHT_BUTTON_TITLE_FONT_SIZE:
                            // getInt also accepts numbers with a fraction and truncates them, e.g.
                            // 16.5 becomes 16; it throws JSONException when the value cannot be
                            // read as a number.
                            setRightButtonTitleFontSize(object.getInt(key));
                            break;
                        case KEY_RIGHT_BUTTON_TOUCHED_HANDLER:
                            setRightButtonHandler(object.getString(key));
                            break;
                        case KEY_RIGHT_BUTTON_HAS_DOT:
                            setRightButtonHasDot(object.getBoolean(key));
                            break;
                        case KEY_ENABLE_PROGRESS:
                            // Only stored; HLBridgeChromeClient reads it on each progress event to
                            // decide whether to move the nav bar's progress.
                            setProgressEnabled(object.getBoolean(key));
                            break;
                        case KEY_PROGRESS_COLOR:
                            setProgressColor(object.getString(key));
                            break;
                        case KEY_PROGRESS_HEIGHT:
                            setProgressHeight(object.getInt(key));
                            break;
                        case "enablePullRefresh"://下拉刷新
                            break;
                        case "pullRefreshHandle":
                            break;
                        case "enableInfiniteScrolling"://无尽滚动
                            break;
                        case "infiniteScrollingHandle":
                            break;
                        case KEY_PRELOAD_IMAGE:
                            break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setTransparent(boolean transparent) {
        bridgeWebView.setTransparent(transparent);
    }

    private void setFakeStatusBarColor(String fakeStatusBarColor) {
        this.fakeStatusBarColor = fakeStatusBarColor;
        bridgeWebView.fakeStatusBar.setBackgroundColor(ColorUtils.parseColor(fakeStatusBarColor));
    }

    private void setFakeStatusBarHidden(Boolean fakeStatusBarHidden) {
        // The default true hides the status bar view during construction.
        this.hideFakeStatusBar = fakeStatusBarHidden;
        if (fakeStatusBarHidden) {
            bridgeWebView.fakeStatusBar.setVisibility(View.GONE);
        } else {
            bridgeWebView.fakeStatusBar.setVisibility(View.VISIBLE);
        }
    }

    private void setBackButtonTitle(String backButtonTitle) {
        // The title is applied even when empty, unlike the other titles here, and it is neither
        // stored nor written by toJson.
        bridgeWebView.backAction.setTitle(backButtonTitle);
    }

    private void setProgressHeight(int progressHeight) {
        this.progressHeight = progressHeight;
        // Zero or negative heights are stored but not applied, so the nav bar keeps its previous
        // height.
        if (this.progressHeight > 0 && bridgeWebView.navBar != null) {
            bridgeWebView.navBar.setProgressHeight((int) this.progressHeight);
        }
    }

    private void setProgressColor(String progressColor) {
        this.progressColor = progressColor;
        // An empty color string is stored but leaves the bar unchanged.
        if (!TextUtils.isEmpty(this.progressColor) && bridgeWebView.navBar != null) {
            bridgeWebView.navBar.setProgressColor(ColorUtils.parseColor(progressColor));
        }
    }

    private void setProgressEnabled(boolean enableProgress) {
        this.enableProgress = enableProgress;
    }

    private void setRightButtonHasDot(boolean rightButtonHasDot) {
        this.rightButtonHasDot = rightButtonHasDot;
        if (bridgeWebView.rightAction != null) {
            bridgeWebView.rightAction.getBadge().setVisible(this.rightButtonHasDot);
        }
    }

    private void setRightButtonHandler(String rightButtonTouchedHandler) {
        // Only stored; onActionClick reads it to route right-button clicks.
        this.rightButtonTouchedHandler = rightButtonTouchedHandler;
    }

    private void setRightButtonTitleFontSize(int rightButtonTitleFontSizeJs) {
        this.rightButtonTitleFontSize = rightButtonTitleFontSizeJs;
        // Sizes of zero or less are stored but not applied; a positive size is scaled by density,
        // e.g. 14 at 2.0 becomes 28.
        if (rightButtonTitleFontSizeJs > 0 && bridgeWebView.rightAction != null) {
            bridgeWebView.rightAction.setTitleSize(this.rightButtonTitleFontSize * density);
        }
    }

    private void setRightButtonTitleColor(String rightButtonTitleColor) {
        this.rightButtonTitleColor = rightButtonTitleColor;
        if (!TextUtils.isEmpty(this.rightButtonTitleColor) && bridgeWebView.rightAction != null) {
            bridgeWebView.rightAction.setTitleColor(ColorUtils.parseColor(rightButtonTitleColor));
        }
    }

    private void setCloseButtonEnabled(boolean isCloseButtonEnabled) {
        this.enableCloseButton = isCloseButtonEnabled;
        // Only disabling acts here, hiding the close button at once; enabling leaves visibility to
        // HLWebViewClient.onPageFinished, which shows it when the page can go back.
        if (!this.enableCloseButton && bridgeWebView.closeAction != null) {
            bridgeWebView.closeAction.setVisible(this.enableCloseButton);
        }
    }

    private void setBackButtonHandler(String handler) {
        //设置点击回退按钮时候处理程序
        backButtonTouchedHandler = handler;
    }

    private void setBackButtonHidden(boolean hideBackButton) {
        this.hideBackButton = hideBackButton;
        if (bridgeWebView.navBar != null) {
            bridgeWebView.backAction.setVisible(!this.hideBackButton);
        }
    }

    private void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
        if (!TextUtils.isEmpty(this.titleColor) && bridgeWebView.navBar != null) {
            bridgeWebView.navBar.setTitleColor(ColorUtils.parseColor(this.titleColor));
        }
    }

    private void setTitle(String title) {
        this.title = title;
        // An empty title is stored but does not clear the one shown; while useWebTitle is true,
        // HLWebViewClient replaces this title with the page's own non-empty title after each load.
        if (!TextUtils.isEmpty(this.title) && bridgeWebView.navBar != null) {
            bridgeWebView.navBar.setTitle(this.title);
        }
    }

    private void setUseWebTitle(boolean useWebTitle) {
        // Read by HLWebViewClient after each page load.
        this.useWebTitle = useWebTitle;
    }

    private void setNavBarBackgroundColor(String navBarBackgroundColor) {
        // Empty strings are stored but leave the background unchanged; the default white is
        // applied at construction.
        this.navBarBackgroundColor = navBarBackgroundColor;
        if (!TextUtils.isEmpty(this.navBarBackgroundColor) && bridgeWebView.navBar != null) {
            bridgeWebView.navBar.setBackgroundColor(ColorUtils.parseColor(this.navBarBackgroundColor));
        }
    }

    private void setRightButtonImage(String rightButtonImage) {
        this.rightButtonImage = rightButtonImage;
        // Values starting with http are loaded through setImageUrl; any other value is resolved
        // through ImageLoader2.getDrawableId with the view's context and set as a resource. Empty
        // values are stored but change nothing.
        if (!TextUtils.isEmpty(this.rightButtonImage) && bridgeWebView.rightAction != null) {
            if (this.rightButtonImage.startsWith("http")) {
                bridgeWebView.rightAction.setImageUrl(this.rightButtonImage);
            } else {
                bridgeWebView.rightAction.setImageResource(ImageLoader2.getDrawableId(bridgeWebView.getContext(), this.rightButtonImage));
            }
        }

    }

    private void setRightButtonTitle(String rightButtonTitle) {
        // An empty title is stored but does not clear the one shown.
        this.rightButtonTitle = rightButtonTitle;
        if (!TextUtils.isEmpty(this.rightButtonTitle) && bridgeWebView.rightAction != null) {
            bridgeWebView.rightAction.setTitle(this.rightButtonTitle);
        }
    }

    private void setCloseButtonImage(String closeButtonImage) {
        this.closeButtonImage = closeButtonImage;
        if (!TextUtils.isEmpty(this.closeButtonImage) && bridgeWebView.closeAction != null) {
            // Same http-versus-resource rule as the right button image.
            if (this.closeButtonImage.startsWith("http")) {
                bridgeWebView.closeAction.setImageUrl(this.closeButtonImage);
            } else {
                bridgeWebView.closeAction.setImageResource(ImageLoader2.getDrawableId(bridgeWebView.getContext(), this.closeButtonImage));
            }
        }
    }

    private void setBackButtonImage(String backButtonImage) {
        this.backButtonImage = backButtonImage;
        if (!TextUtils.isEmpty(this.backButtonImage) && bridgeWebView.backAction != null) {
            // Same rule again, for the back button.
            if (this.backButtonImage.startsWith("http")) {
                bridgeWebView.backAction.setImageUrl(this.backButtonImage);
            } else {
                bridgeWebView.backAction.setImageResource(ImageLoader2.getDrawableId(bridgeWebView.getContext(), this.backButtonImage));
            }
        }
    }

    private void setNavBarHidden(boolean hideNavBar) {
        this.hideNavBar = hideNavBar;
        if (bridgeWebView.navBar != null) {
            // GONE removes the bar from layout, not just from view.
            bridgeWebView.navBar.setVisibility(this.hideNavBar ? View.GONE : View.VISIBLE);
        }
    }

    public JSONObject toJson() {
        // Written keys mirror applyConfig's cases except transparent and backButtonTitle, so those
        // two are not part of the snapshot.
        JSONObject object = new JSONObject();
        // put throws only for NaN or infinite numbers; the float fields here are set only from
        // constants or ints, so they stay finite.
        try {
            object.put(KEY_FULL_SCREEN, fullScreen);
            object.put(KEY_HIDE_NAV_BAR, hideNavBar);
            object.put(KEY_NAV_BAR_BACKGROUND_COLOR, navBarBackgroundColor);
            object.put(KEY_HIDE_FAKE_STATUS_BAR, hideFakeStatusBar);
            object.put(KEY_FAKE_STATUS_BAR_COLOR, fakeStatusBarColor);
            object.put(KEY_USE_WEB_TITLE, useWebTitle);
            object.put(KEY_TITLE, title);
            object.put(KEY_TITLE_COLOR, titleColor);
            object.put(KEY_HIDE_BACK_BUTTON, hideBackButton);
            object.put(KEY_BACK_BUTTON_IMAGE, backButtonImage);
            object.put(KEY_BACK_BUTTON_TOUCHED_HANDLER, backButtonTouchedHandler);
            object.put(KEY_ENABLE_CLOSE_BUTTON, enableCloseButton);
            object.put(KEY_CLOSE_BUTTON_IMAGE, closeButtonImage);
            object.put(KEY_RIGHT_BUTTON_WIDTH, rightButtonWidth);
            object.put(KEY_RIGHT_BUTTON_HEIGHT, rightButtonHeight);
            object.put(KEY_RIGHT_BUTTON_TITLE, rightButtonTitle);
            object.put(KEY_RIGHT_BUTTON_IMAGE, rightButtonImage);
            object.put(KEY_RIGHT_BUTTON_TITLE_COLOR, rightButtonTitleColor);
            object.put(KEY_RIGHT_BUTTON_TITLE_FONT_SIZE, rightButtonTitleFontSize);
            object.put(KEY_RIGHT_BUTTON_TOUCHED_HANDLER, rightButtonTouchedHandler);
            object.put(KEY_RIGHT_BUTTON_HAS_DOT, rightButtonHasDot);
            object.put(KEY_ENABLE_PROGRESS, enableProgress);
            object.put(KEY_PROGRESS_COLOR, progressColor);
            object.put(KEY_PROGRESS_HEIGHT, progressHeight);
            object.put("enablePullRefresh", enablePullRefresh);//下拉刷新
            object.put("pullRefreshHandle", pullRefreshHandle);
            object.put("enableInfiniteScrolling", enableInfiniteScrolling);//无尽滚动
            object.put("infiniteScrollingHandle", infiniteScrollingHandle);
            object.put(KEY_PRELOAD_IMAGE, preloadImage);//预加载图片信息
        } catch (JSONException e) {
        }
        return object;
    }
}
