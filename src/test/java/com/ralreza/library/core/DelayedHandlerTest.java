package com.ralreza.library.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DelayedHandlerTest {

    private final List<Message> received = new ArrayList<>();
    private final DelayedHandler handler = new DelayedHandler();

    {
        handler.setListener(new DelayedHandler.MessageListener() {
            @Override
            public void handleMessage(Message msg) {
                // The copy is needed because the looper recycles the original message once it has
                // been handled.
                received.add(Message.obtain(msg));
            }
        });
    }

    @Test
    public void deliversToItsListenerOnTheMainLooper() {
        handler.sendMessage(7, "payload");
        // Nothing is delivered until the paused main looper is idled.
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals(7, received.get(0).what);
        assertEquals("payload", received.get(0).obj);
    }

    @Test
    public void delayedMessageWaitsForItsTime() {
        handler.sendDelayed(9, 1000);
        // At 999 ms the message is not yet due. One more millisecond reaches the 1000 ms delay.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertTrue(received.isEmpty());

        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(9, received.get(0).what);
    }
}
