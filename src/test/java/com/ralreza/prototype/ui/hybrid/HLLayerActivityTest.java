package com.ralreza.prototype.ui.hybrid;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.jsbridge.LayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HybridApp.class)
public class HLLayerActivityTest {

    @Test
    public void layerShowsThePageOfItsIntent() {
        Intent intent = new Intent().putExtra(LayerActivity.INTENT_URL, "https://page.example/popup.html");
        HLLayerActivity layer = Robolectric.buildActivity(HLLayerActivity.class, intent).setup().get();

        ViewGroup content = (ViewGroup) layer.findViewById(android.R.id.content);
        assertEquals("https://page.example/popup.html", new FakePage((HLBridgeWebView) content.getChildAt(0)).loadedUrl());
    }
}
