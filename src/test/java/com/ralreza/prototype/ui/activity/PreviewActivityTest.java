package com.ralreza.prototype.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void showsThePageImagesFromTheChosenOneAndClosesOnATap() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 picks the second image as the first page shown.
        PreviewActivity.start(page, Arrays.asList("https://img.example/1.jpg", "https://img.example/2.jpg"), 1);

        // start only records the intent; the preview activity is built here from that recorded
        // intent.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // A tap on a page closes the preview.
        pager.getChildAt(0).performClick();
        assertTrue(preview.isFinishing());
    }
}
