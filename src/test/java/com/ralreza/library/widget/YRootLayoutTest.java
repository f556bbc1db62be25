package com.ralreza.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YRootLayoutTest {

    private YRootLayout rootLayout;
    private Button anchor;
    private int clicks;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        rootLayout = new YRootLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        anchor = new Button(activity);
        anchor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks++;
            }
        });
        content.addView(anchor, new FrameLayout.LayoutParams(200, 100, Gravity.CENTER));
        rootLayout.addView(content);
        activity.setContentView(rootLayout, new ViewGroup.LayoutParams(480, 800));
        layout();
    }

    /**
     * Runs posted work so added or removed views take effect, then sizes the root to the same 480
     * x 800 the tap coordinates assume. Without a fresh layout, new views have no bounds and taps
     * land on the wrong view.
     */
    private void layout() {
        ShadowLooper.idleMainLooper();
        rootLayout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rootLayout.layout(0, 0, 480, 800);
    }

    /**
     * Sends the tap through the root, so any view in front of the anchor gets it first.
     */
    private void tapAnchor() {
        // the anchor is centred in the 480 x 800 layout
        float x = 240;
        // The anchor is 200 x 100 and centred, so it spans 140..340 by 350..450, and (240, 400) is
        // its middle.
        float y = 400;
        long now = SystemClock.uptimeMillis();
        rootLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rootLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadingCoversContentUntilHidden() {
        // The cast picks the listener overload; no listener is passed.
        rootLayout.showLoading((YRootLayout.LoadingListener) null);
        layout();
        tapAnchor();
        // While loading shows, the tap never reaches the anchor.
        assertEquals(0, clicks);

        rootLayout.hideLoading();
        layout();
        tapAnchor();
        assertEquals(1, clicks);
    }

    @Test
    public void cancelableTipShowsBelowAnchorAndGoesOnNextTouch() {
        rootLayout.showTip(anchor, "new channel", Gravity.BOTTOM, true);
        layout();
        // The tip is taken to be the root's last child.
        TextView tip = (TextView) rootLayout.getChildAt(rootLayout.getChildCount() - 1);
        assertEquals("new channel", tip.getText().toString());
        // 450 is the anchor's top (350) plus its height (100), so the tip starts at the anchor's
        // bottom edge.
        assertEquals(450, tip.getTop());
        // The centres may differ by 1 px because of integer halving.
        assertEquals(anchor.getLeft() + anchor.getWidth() / 2, (tip.getLeft() + tip.getRight()) / 2, 1);

        // One tap both removes the cancelable tip and still reaches the anchor.
        tapAnchor();
        assertNull(tip.getParent());
        assertEquals(1, clicks);
    }
}
