package com.ralreza.prototype.jobs;

import static com.ralreza.prototype.jobs.RedPacketJobsTest.field;
import static com.ralreza.prototype.jobs.RedPacketJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralreza.jsbridge.HLBridgeWebView;
import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.AppDriver;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.ui.hybrid.FakePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @After
    public void tearDown() throws Exception {
        AppDriver.forgetBus();
    }

    @Test
    public void readingTaskPaysItsGoldAfterTheTouchesAndTimeItAsks() throws Exception {
        FragmentActivity main = AppDriver.launch();
        RedPacketJobsTest.login(main);
        FragmentActivity list = open(main, RouteProto.TabType.readingList);
        AppDriver.await(() -> AppDriver.texts(list).contains("读一篇科技新闻"));
        tap(list, "读一篇科技新闻");
        FragmentActivity detail = AppDriver.next(list);
        Fragment task = AppDriver.fragment(detail, "ReadDetailFragment");
        HLBridgeWebView bridge = (HLBridgeWebView) field(task, "mBridgeView");
        FakePage page = new FakePage(bridge);
        assertEquals("http://appapi.service.example/page/article/101", page.loadedUrl().replaceAll("[?&]ver=.*", ""));
        // the page loaded: the task (30 s to read) is asked for and its countdown shows
        WebView web = (WebView) bridge.getBridgeView().getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, page.loadedUrl());
        AppDriver.await(() -> task.getView().findViewById(R.id.count_view).getVisibility() == View.VISIBLE);

        // leaving early asks first
        detail.onBackPressed();
        AppDriver.await(() -> AppDriver.fragment(detail, "PlaneDialog") != null);
        AppDriver.fragment(detail, "PlaneDialog").getView().findViewById(R.id.positive).performClick();

        for (int i = 0; i < 20; i++) {
            long now = SystemClock.uptimeMillis();
            web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        AppDriver.pass(Duration.ofSeconds(31));
        AppDriver.await(() -> task.getView().findViewById(R.id.tips) != null);

        assertEquals("20", ((TextView) task.getView().findViewById(R.id.num)).getText().toString());
        assertEquals("任务已完成", ((TextView) task.getView().findViewById(R.id.tips)).getText().toString());
        assertTrue(!detail.isFinishing());
    }

    /** Routes from the launched app through its own router; the screen the route started. */
    static FragmentActivity open(FragmentActivity main, RouteProto.TabType type) throws Exception {
        ((AppRouter) field(main, "navigator")).route(main, RouteProto.Route.newBuilder().setType(type).build());
        return AppDriver.next(main);
    }
}
