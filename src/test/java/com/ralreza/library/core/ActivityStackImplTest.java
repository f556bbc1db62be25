package com.ralreza.library.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackImplTest {

    private final ActivityStack stack = new ActivityStackImpl();

    private Activity pushed() {
        // create() is enough for the stack, and isFinishing() turns true once finish() is called.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        stack.push(activity);
        return activity;
    }

    @Test
    public void popFinishesOnlyTheTopActivities() {
        Activity root = pushed();
        Activity middle = pushed();
        Activity top = pushed();

        // The two most recent pushes are finished and root is left alone.
        stack.popActivities(2);

        assertFalse(root.isFinishing());
        assertTrue(middle.isFinishing());
        assertTrue(top.isFinishing());
    }

    @Test
    public void exitAppFinishesAll() {
        Activity root = pushed();
        Activity top = pushed();

        // Every activity pushed so far is finished, whatever its position.
        stack.exitApp();

        assertTrue(root.isFinishing());
        assertTrue(top.isFinishing());
    }
}
