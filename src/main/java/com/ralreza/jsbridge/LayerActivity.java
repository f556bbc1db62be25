package com.ralreza.jsbridge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 以透明浮层打开 H5 页面(地址在 intent_url 中)，子类注册页面可用的处理程序
 */
public abstract class LayerActivity extends AppCompatActivity {

    public static final String INTENT_URL = "intent_url";

    protected HLBridgeWebView bridgeWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridgeWebView = new HLBridgeWebView(this);
        // The configuration is set before the view is attached and the page is loaded.
        bridgeWebView.applyConfig("{\"transparent\":true,\"hideNavBar\":true}");
        setContentView(bridgeWebView);
        bridgeWebView.setDebugMode(isDebug());
        // The client and handlers are set before loadUrl, so calls from the first page already
        // find them.
        bridgeWebView.setBridgeClient(new LayerClient());
        registerHandler(bridgeWebView);
        bridgeWebView.loadUrl(getIntent().getStringExtra(INTENT_URL));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first, and it closes the layer only at the start of
        // that history.
        if (bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        bridgeWebView.loadBlankPage();
        super.onDestroy();
    }

    /**
     * @return true 时页面不用缓存
     */
    protected abstract boolean isDebug();

    /**
     * 注册页面可调用的处理程序，在加载页面之前调用
     */
    protected abstract void registerHandler(HLBridgeWebView webView);

    //页面的返回、关闭都关掉浮层
    private final class LayerClient extends HLBridgeClient {

        @Override
        public boolean onBackPressed2() {
            // Routed through the activity's back handling, so the web history is honored.
            onBackPressed();
            return true;
        }

        @Override
        public void onClose() {
            finish();
        }

        @Override
        public void onItemClick(int position) {
            // Any position closes the layer.
            finish();
        }
    }
}
