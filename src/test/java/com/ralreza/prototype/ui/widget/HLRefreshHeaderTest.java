package com.ralreza.prototype.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HLRefreshHeaderTest {

    private SmartRefreshLayout layout;

    /**
     * The drag is a down, ten equal moves, then an up, all with the same timestamp; 100 to 600
     * moves 50 px per step.
     */
    private void drag(float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pullingDownRefreshesAndPullingUpLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        layout = new SmartRefreshLayout(activity);
        View header = inflater.inflate(R.layout.layout_hl_refresh_header, layout, false);
        View footer = inflater.inflate(R.layout.layout_hl_refresh_footer, layout, false);
        layout.addView(header);
        // Child order gives header, content, footer; a plain View serves as the content.
        layout.addView(new View(activity));
        layout.addView(footer);
        final List<String> calls = new ArrayList<>();
        layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                calls.add("loadMore");
            }
        });
        activity.setContentView(layout);
        // Let the first layout pass finish before dragging.
        ShadowLooper.idleMainLooper();
        TextView headerText = header.findViewById(R.id.text);

        drag(100, 600);
        // The header shows the refreshing text while the refresh is still running.
        assertEquals(activity.getString(R.string.fragment_article_list_refreshing), headerText.getText().toString());
        layout.finishRefresh();
        assertEquals(activity.getString(R.string.fragment_article_list_refresh_completed), headerText.getText().toString());
        // Run pending main-looper work so the refresh has finished before pulling up.
        ShadowLooper.idleMainLooper();

        drag(600, 100);
        layout.finishLoadMoreWithNoMoreData();

        // Each gesture fired its listener exactly once, in this order.
        assertEquals(Arrays.asList("refresh", "loadMore"), calls);
        assertEquals(activity.getString(R.string.fragment_article_list_completed),
                ((TextView) footer.findViewById(R.id.text)).getText().toString());
    }
}
