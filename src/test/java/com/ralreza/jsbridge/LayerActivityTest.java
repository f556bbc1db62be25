package com.ralreza.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ralreza.jsbridge.bridge.BridgeWebViewX5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayerActivityTest {

    /**
     * This is public and static so that Robolectric can create the activity.
     */
    public static class PageLayer extends LayerActivity {

        @Override
        protected boolean isDebug() {
            return true;
        }

        @Override
        protected void registerHandler(HLBridgeWebView webView) {
            // Registering the native handlers gives the page's navigateBack something to act on.
            webView.registerNativeHandlers();
        }
    }

    @Test
    public void layerShowsThePageAndClosesOnItsNavigateBack() {
        Intent intent = new Intent().putExtra(LayerActivity.INTENT_URL, "https://page.example/layer.html");
        PageLayer layer = Robolectric.buildActivity(PageLayer.class, intent).setup().get();
        BridgeWebViewX5 bridgeView = layer.bridgeWebView.getBridgeView();
        android.webkit.WebView page = (android.webkit.WebView) bridgeView.getChildAt(0);
        assertEquals("https://page.example/layer.html", shadowOf(page).getLastLoadedUrl());

        // A separate HLWebViewClient over the layer's bridge view delivers the queue just as the
        // page's own client would.
        HLWebViewClient client = new HLWebViewClient(layer.bridgeWebView);
        // Only the fetch step is needed here. The message has no callbackId, so nothing is sent
        // back.
        client.shouldOverrideUrlLoading(bridgeView, "yy://return/_fetchQueue/" + Uri.encode("[{\"handlerName\":\"navigateBack\"}]"));

        assertTrue(layer.isFinishing());
    }
}
