package com.ralreza.prototype.ui.dialog;

import static com.ralreza.prototype.ui.dialog.DialogHostActivity.click;
import static com.ralreza.prototype.ui.dialog.DialogHostActivity.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.AppDataModel.AppGroup.AppInfo;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dialogs the article pages open: channel editor, debug share picker. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDialogsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh host and an empty call
     * list.
     */
    private final DialogHostActivity host = DialogHostActivity.start();
    private final List<String> calls = new ArrayList<>();

    private static ArticleEnums channel(String key) {
        // The name is the key in upper case, so the hidden grid showing "CARS" proves names are
        // displayed rather than keys.
        return ArticleEnums.newBuilder().setKey(key).setName(key.toUpperCase()).build();
    }

    /** Opens the channel editor as ArticleFragment does; the listener records what it is told. */
    private View showChannelEditor() {
        ArticleChannelsDialog dialog = ArticleChannelsDialog.newInstance(
                Arrays.asList(channel("news"), channel("tech")), Arrays.asList(channel("cars")));
        dialog.setOnChannelChangeListener(new ArticleChannelsDialog.ChannelChangeListener() {
            @Override
            public void onChannelsChanged(List<ArticleEnums> shown, List<ArticleEnums> extra) {
                // Turns both lists into a single string "shown0,shown1|extra0", so one assertion
                // covers the order of both lists.
                calls.add(shown.get(0).getKey() + "," + shown.get(1).getKey() + "|" + extra.get(0).getKey());
            }

            @Override
            public void onCategorySelected(String category) {
                calls.add(category);
            }
        });
        dialog.show(host.getSupportFragmentManager(), "channels");
        return host.shown("channels").getView();
    }

    @Test
    public void channelEditorShowsChannelsAndReportsTheReorderedOnesOnClose() {
        View view = showChannelEditor();
        GridView shown = view.findViewById(R.id.grid_show);
        assertEquals(2, shown.getCount());
        assertEquals("CARS", text(((GridView) view.findViewById(R.id.grid_hide)).getChildAt(0), R.id.item_text));

        // After this tap, label1 shows the label3 string; the drag below is done in that state.
        click(view, R.id.completed);
        assertEquals(host.getString(R.string.fragment_article_channel_label3), text(view, R.id.label1));
        // long press "news", then move the finger onto "tech"
        View tech = shown.getChildAt(1);
        // The long press on position 0 ("news") starts the drag.
        shown.getOnItemLongClickListener().onItemLongClick(shown, shown.getChildAt(0), 0, 0);
        long now = SystemClock.uptimeMillis();
        // The move and the release land one pixel inside tech's top-left corner, so the drop point
        // hits "tech".
        shown.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, tech.getLeft() + 1, tech.getTop() + 1, 0));
        shown.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, tech.getLeft() + 1, tech.getTop() + 1, 0));
        click(view, R.id.close);

        // Exactly one report, made on close: news and tech swapped, and cars still in the extra
        // list.
        assertEquals(Arrays.asList("tech,news|cars"), calls);
        assertNull(host.shown("channels"));
    }

    @Test
    public void channelEditorReportsTheTappedChannel() {
        GridView shown = showChannelEditor().findViewById(R.id.grid_show);

        // Tapping a shown channel reports only its key, makes no reorder report, and closes the
        // dialog.
        shown.performItemClick(shown.getChildAt(1), 1, 1);

        assertEquals(Arrays.asList("tech"), calls);
        assertNull(host.shown("channels"));
    }

    @Test
    public void debugShareListsInstalledAppsAndPassesTheChosenOne() {
        // The test app's own package is installed, so only "self" gets listed; "missing" is left
        // out.
        AppInfo self = AppInfo.newBuilder().setPackageName(host.getPackageName()).setWeight(3).build();
        AppInfo missing = AppInfo.newBuilder().setPackageName("com.example.missing").setWeight(1).build();
        DebugShareDialog.showDebugShare(host.getSupportFragmentManager(), Arrays.asList(missing, self), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add(((AppInfo) v.getTag()).getPackageName());
            }
        });
        RecyclerView list = host.shown("DEBUG").getView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(host.getPackageName(), text(row, R.id.pakg));
        // A weight of 3 is shown as "( 3 )".
        assertEquals("( 3 )", text(row, R.id.weight));

        // The row's tag carries its AppInfo, which the listener reads back.
        row.performClick();

        assertEquals(Arrays.asList(host.getPackageName()), calls);
        assertNull(host.shown("DEBUG"));
    }
}
