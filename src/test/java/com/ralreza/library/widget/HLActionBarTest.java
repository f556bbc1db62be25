package com.ralreza.library.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HLActionBarTest {

    @Test
    public void clickOnActionPassesItsIdToListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HLActionBar actionBar = new HLActionBar(activity);
        final List<Integer> clicked = new ArrayList<>();
        actionBar.setNavigationType(1).setNavigationIcon(android.R.drawable.ic_menu_revert);
        HLActionBar.ActionItem clean = actionBar.addRightAction(2).setText("clean");
        actionBar.setOnActionClickListener(new HLActionBar.ActionClickListener() {
            @Override
            public boolean onActionClick(int action) {
                clicked.add(action);
                return true;
            }
        });

        clean.performClick();
        actionBar.getAction(HLActionBar.NAVIGATION).performClick();

        assertEquals(2, (int) clicked.get(0));
        assertEquals(HLActionBar.NAVIGATION, (int) clicked.get(1));
    }
}
