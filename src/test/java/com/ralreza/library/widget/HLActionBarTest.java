package com.ralreza.library.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Each test builds its own Activity, so no state carries over from one test to the next.
 */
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

        // The two clicks happen in this order, so the listener's list holds the right action's id
        // first and then NAVIGATION.
        clean.performClick();
        actionBar.getAction(HLActionBar.NAVIGATION).performClick();

        assertEquals(2, (int) clicked.get(0));
        assertEquals(HLActionBar.NAVIGATION, (int) clicked.get(1));
    }

    @Test
    public void anIconShowsTheWordOfItsNameUnlessTheCallerGaveItsOwn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HLActionBar actionBar = new HLActionBar(activity);
        HLActionBar.ActionItem star = actionBar.addRightAction(1).setIcon(R.drawable.icon_fav);
        assertEquals("收藏", word(star));
        star.setIcon(R.drawable.icon_fav_slt);
        assertEquals("已收藏", word(star));

        // The title is set before the icon, and the word the caller gave stays after the icon is
        // set.
        HLActionBar.ActionItem back = actionBar.addLeftAction(2).setTitle("上一页").setIcon(R.drawable.nav_back);
        assertEquals("上一页", word(back));
    }

    /**
     * Reads the item's second child as its label, so this depends on the item putting a TextView
     * at index 1.
     */
    private static String word(HLActionBar.ActionItem item) {
        return ((TextView) item.getChildAt(1)).getText().toString();
    }
}
