package com.ralreza.prototype.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.FirstCash.ActInfo.Act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HLFirstCashLayoutTest {

    private static List<Act> acts(int count) {
        List<Act> acts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Act i has current i of target 1, so act0 is undone and every later act is done; the
            // unit gives, e.g., "1/1篇".
            acts.add(Act.newBuilder().setTitle("act" + i).setCurrent(i).setTarget(1).setUnit("篇").build());
        }
        return acts;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void showsOneItemPerActBetweenDividersAsTheListShrinksAndGrows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HLFirstCashLayout layout = new HLFirstCashLayout(activity);
        activity.setContentView(layout);

        layout.setActs(acts(3));
        layout.setActs(acts(1));
        layout.setActs(acts(2));

        // Two acts give 3 children, with the items at 0 and 2 and a divider between them; only the
        // last list is shown.
        assertEquals(3, layout.getChildCount());
        View second = layout.getChildAt(2);
        assertEquals("act1", text(second, R.id.title));
        assertEquals("1/1篇", text(second, R.id.task_step));
        assertEquals(View.VISIBLE, second.findViewById(R.id.done).getVisibility());
        assertEquals(View.VISIBLE, layout.getChildAt(0).findViewById(R.id.undone).getVisibility());
    }

    @Test
    public void actsSetBeforeTheLayoutIsShownCountOnceWhenMoreCome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HLFirstCashLayout layout = new HLFirstCashLayout(activity);
        layout.setActs(acts(2));
        activity.setContentView(layout);

        layout.setActs(acts(3));

        // Only the latest list counts: 3 items with 2 dividers make 5 children, and the third item
        // sits at index 4.
        assertEquals(5, layout.getChildCount());
        assertEquals("act2", text(layout.getChildAt(4), R.id.title));
    }
}
