package com.ralreza.prototype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.ralreza.prototype.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        // launch() builds the app's component, which takes the default EventBus; it is reset after
        // each test.
        AppDriver.forgetBus();
    }

    @Test
    public void launcherReachesTheMainScreenWithTheServersTabsAndFeed() throws Exception {
        FragmentActivity activity = AppDriver.launch();

        // The splash page stays the main screen once the launcher has handed over.
        assertEquals(SplashActivity.class, activity.getClass());
        List<String> texts = AppDriver.texts(activity);
        // the bottom tabs of the server's config (the built-in ones have no red packet tab)
        assertTrue(texts.toString(), texts.contains("红包") && texts.contains("我的"));
        // the server's channels and the first channel's articles
        assertTrue(texts.toString(), texts.contains("科技") && texts.contains("生活"));
        // An article the backend serves for the first channel.
        assertTrue(texts.toString(), texts.contains("国产手机新品发布，续航成为最大亮点"));
    }
}
