package com.ralreza.prototype.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.AppDriver;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.ui.activity.ArticleDetailActivity;
import com.ralreza.prototype.ui.activity.ArticleSearchActivity;
import com.ralreza.prototype.ui.article.ArticleAdListAdapter;
import com.ralreza.prototype.ui.hybrid.FakePage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The article jobs a user does from the app's start: channels, feed, search. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    /**
     * Runs after every test, pass or fail, so the bus left by one test does not carry into the
     * next.
     */
    @After
    public void tearDown() throws Exception {
        AppDriver.forgetBus();
    }

    @Test
    public void channelEditorRemovesAndAddsChannelsAndTheServerKeepsThemForTheNextStart() throws Exception {
        FragmentActivity main = AppDriver.launch();
        View editor = openChannelEditor(main);
        editor.findViewById(R.id.completed).performClick();
        GridView shown = editor.findViewById(R.id.grid_show);
        // Passes the cell and its position in the grid; the item id is given as 0.
        shown.performItemClick(viewWithText(shown, "生活"), indexOf(shown, "生活"), 0);
        // A removed channel goes to the front of the hidden grid, index 0.
        AppDriver.await(() -> indexOf((GridView) editor.findViewById(R.id.grid_hide), "生活") == 0);
        editor.findViewById(R.id.close).performClick();
        AppDriver.await(() -> !channelStrip(main).contains("生活"));

        // the next start shows the kept channels; the removed one waits in the editor
        FragmentActivity again = AppDriver.launch();
        // The message prints the strip shown when this fails.
        assertFalse(channelStrip(again).toString(), channelStrip(again).contains("生活"));
        View editor2 = openChannelEditor(again);
        GridView hidden = editor2.findViewById(R.id.grid_hide);
        hidden.performItemClick(viewWithText(hidden, "生活"), indexOf(hidden, "生活"), 0);
        // At or above 0: the channel added back may land anywhere in the shown grid.
        AppDriver.await(() -> indexOf((GridView) editor2.findViewById(R.id.grid_show), "生活") >= 0);
        editor2.findViewById(R.id.close).performClick();
        AppDriver.await(() -> channelStrip(again).contains("生活"));
        // A third start shows the channel added back was kept as well.
        assertTrue(channelStrip(AppDriver.launch()).contains("生活"));
    }

    @Test
    public void feedOpensAnArticleMarksItReadAndAPullDownAddsOnlyNewRows() throws Exception {
        FragmentActivity main = AppDriver.launch();
        tap(channelTab(main, "生活"));
        AppDriver.await(() -> titles(feed(main)).contains("夏天吃西瓜的五个误区"));
        RecyclerView list = feed(main);

        Thread.sleep(1000); // the feed ignores a tap in the first second
        View cell = cellOf(list, "夏天吃西瓜的五个误区");
        cell.performClick();
        FragmentActivity detail = AppDriver.next(main);
        assertEquals(ArticleDetailActivity.class, detail.getClass());
        // Read articles are drawn in textColor3; the cell is looked up again on each poll, since
        // the list may rebind its rows.
        AppDriver.await(() -> titleColor(cellOf(list, "夏天吃西瓜的五个误区"))
                == main.getResources().getColor(R.color.textColor3));

        // a finger pulls the list down: it refreshes, and as no article is newer than the list, no row is added
        List<String> rows = itemTitles(list);
        SmartRefreshLayout refresh = listFragment(main).getView().findViewById(R.id.refresh);
        // 300 pixels in 20-pixel steps: 16 moves, from y 100 to 400.
        pull(refresh, 300);
        // Asserted at once, right after the finger lifts: the pull alone must start the refresh.
        assertEquals(RefreshState.Refreshing, refresh.getState());
        AppDriver.await(() -> refresh.getState() == RefreshState.None);
        assertEquals(rows, itemTitles(list));
        // No row of view type 189 is added when nothing new arrived.
        assertFalse(hasLastReadRow(list));
    }

    @Test
    public void feedLoadsMoreBelowTheFirstPageAndMarksTheEnd() throws Exception {
        FragmentActivity main = AppDriver.launch();
        RecyclerView list = feed(main);
        SmartRefreshLayout refresh = listFragment(main).getView().findViewById(R.id.refresh);
        // 推荐: the four newest of nine articles and the ad, then the older ones a page at a time
        AppDriver.await(() -> list.getAdapter().getItemCount() == 5);
        List<String> first = itemTitles(list);
        scrollToEnd(list);
        // 9 = the first 5 rows plus 4 older articles; the first 5 stay in place, so the page is
        // appended below.
        AppDriver.await(() -> list.getAdapter().getItemCount() == 9 && refresh.getState() == RefreshState.None);
        assertEquals(first, itemTitles(list).subList(0, 5));
        scrollToEnd(list);
        // The tenth row is the ninth article: the last page holds one.
        AppDriver.await(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);

        // the last page: the footer says so, and a further swipe asks for nothing
        assertTrue(texts(refresh).contains(main.getString(R.string.fragment_article_list_completed)));
        scrollToEnd(list);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void adCellOpensItsPage() throws Exception {
        FragmentActivity main = AppDriver.launch();
        // The ad is found by title like an article, so its tag must be an Article too.
        AppDriver.await(() -> titles(feed(main)).contains("螃蟹商城夏季特卖，全场包邮"));

        Thread.sleep(1000); // the feed ignores a tap in the first second
        cellOf(feed(main), "螃蟹商城夏季特卖，全场包邮").performClick();
        FragmentActivity web = AppDriver.next(main);
        Fragment page = AppDriver.fragment(web, "HybridFragmentX");
        // The ad's url is loaded unchanged in a hybrid page.
        assertEquals("https://mall.example/summer",
                new FakePage(page.getView().findViewById(R.id.bridge)).loadedUrl());
    }

    @Test
    public void searchShowsHistoryAndSuggestionsFindsArticlesAndLoadsMore() throws Exception {
        FragmentActivity main = AppDriver.launch();
        // The search entry is the view with the support library's icon id.
        AppDriver.fragment(main, "ArticleFragment").getView().findViewById(android.support.v4.R.id.icon).performClick();
        FragmentActivity search = AppDriver.next(main);
        assertEquals(ArticleSearchActivity.class, search.getClass());
        Fragment page = AppDriver.fragment(search, "SearchFragment");
        TextView input = page.getView().findViewById(R.id.search_input);

        // an empty keyword is not searched
        RecyclerView results = page.getView().findViewById(R.id.list);
        page.getView().findViewById(R.id.search).performClick();
        // Two seconds pass first, so no rows means the empty keyword started no search.
        AppDriver.pass(java.time.Duration.ofSeconds(2));
        assertEquals(0, results.getAdapter().getItemCount());

        input.setText("手");
        ViewGroup keywords = page.getView().findViewById(R.id.keywords);
        AppDriver.await(() -> texts(keywords).contains("手机"));

        // setText replaces the text, so the search is for 机, not 手机.
        input.setText("机");
        page.getView().findViewById(R.id.search).performClick();
        AppDriver.await(() -> results.getAdapter().getItemCount() == 4);
        scrollToEnd(results);
        // 4 results on the first page, 6 in all after one more page.
        AppDriver.await(() -> results.getAdapter().getItemCount() == 6);

        // the end of the list: swiping on asks for nothing more
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refresh);
        AppDriver.await(() -> refresh.getState() == RefreshState.None);
        scrollToEnd(results);
        assertEquals(RefreshState.None, refresh.getState());

        // the keyword is in the history the next search page offers
        FragmentActivity again = searchFrom(main);
        ViewGroup history = AppDriver.fragment(again, "SearchFragment").getView().findViewById(R.id.keywords);
        AppDriver.await(() -> texts(history).contains("机"));
    }

    @Test
    public void aSearchedWordKeepsItsResultsShown() throws Exception {
        Fragment page = AppDriver.fragment(searchFrom(AppDriver.launch()), "SearchFragment");
        // The sizes awaited below, 1 and then 3, count the answers to article/getSearchKeywords
        // the page has seen.
        List<String> suggested = AppDriver.answers(page, "article/getSearchKeywords");
        TextView input = page.getView().findViewById(R.id.search_input);
        ViewGroup keywords = page.getView().findViewById(R.id.keywords);
        RecyclerView results = page.getView().findViewById(R.id.list);

        // a word typed and searched at once: the suggestions the typing asked for arrive later and stay hidden
        input.setText("机");
        page.getView().findViewById(R.id.search).performClick();
        AppDriver.await(() -> suggested.size() == 1 && results.getAdapter().getItemCount() > 0);
        // 200 ms more gives a late suggestion answer time to arrive before visibility is checked.
        AppDriver.pass(java.time.Duration.ofMillis(200));
        assertEquals(View.GONE, keywords.getVisibility());

        // the text edited: its suggestions show; one tapped is searched and its results stay shown
        input.setText("手");
        AppDriver.await(() -> keywords.getVisibility() == View.VISIBLE && texts(keywords).contains("手机"));
        tap(viewWithText(keywords, "手机"));
        AppDriver.await(() -> suggested.size() == 3 && results.getAdapter().getItemCount() > 0);
        AppDriver.pass(java.time.Duration.ofMillis(200));
        assertEquals(View.GONE, keywords.getVisibility());
    }

    private static FragmentActivity searchFrom(FragmentActivity main) {
        AppDriver.fragment(main, "ArticleFragment").getView().findViewById(android.support.v4.R.id.icon).performClick();
        return AppDriver.next(main);
    }

    static View openChannelEditor(FragmentActivity main) throws InterruptedException {
        Fragment channels = AppDriver.fragment(main, "ArticleFragment");
        channels.getView().findViewById(R.id.toggle).performClick();
        // The dialog's view exists only once it is attached, hence both checks.
        AppDriver.await(() -> AppDriver.fragment(main, "ArticleChannelsDialog") != null
                && AppDriver.fragment(main, "ArticleChannelsDialog").getView() != null);
        return AppDriver.fragment(main, "ArticleChannelsDialog").getView();
    }

    /** The user swipes the list to its end (the window reports the scroll on its next frame). */
    static void scrollToEnd(RecyclerView list) throws ReflectiveOperationException {
        // 100,000 pixels is more than any list here holds, so the last row comes into view.
        list.scrollBy(0, 100_000);
        // dispatchOnScrollChanged is not public, so it is called by reflection in place of the
        // frame that would report the scroll.
        java.lang.reflect.Method frame = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        frame.setAccessible(true);
        frame.invoke(list.getViewTreeObserver());
    }

    /** A finger on the view pulls down by the given pixels and lets go. */
    static void pull(View view, int pixels) {
        long time = android.os.SystemClock.uptimeMillis();
        // All events share one timestamp; the moves start at the down point.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 100; y <= 100 + pixels; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 100 + pixels, 0));
    }

    /** The titles of every row the feed holds, shown or not. */
    static List<String> itemTitles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // getItems holds every row, bound or not; titles sees only laid-out children.
        for (ArticleModel.Article article : ((ArticleAdListAdapter) list.getAdapter()).getItems()) {
            out.add(article.getTitle());
        }
        return out;
    }

    static List<String> channelStrip(FragmentActivity main) {
        return texts(AppDriver.fragment(main, "ArticleFragment").getView().findViewById(R.id.tabs));
    }

    static View channelTab(FragmentActivity main, String name) {
        return viewWithText(AppDriver.fragment(main, "ArticleFragment").getView().findViewById(R.id.tabs), name);
    }

    static Fragment listFragment(FragmentActivity main) {
        // the page shown in the channel pager
        Fragment channels = AppDriver.fragment(main, "ArticleFragment");
        android.support.v4.view.ViewPager pager = channels.getView().findViewById(R.id.pager);
        for (Fragment f : channels.getChildFragmentManager().getFragments()) {
            // Off-screen pages keep their views in the pager too; the page shown is the one whose
            // user-visible hint is set.
            if (f.getView() != null && f.getView().getParent() == pager && f.getUserVisibleHint()) {
                return f;
            }
        }
        throw new AssertionError("no channel page shown");
    }

    static RecyclerView feed(FragmentActivity main) {
        return listFragment(main).getView().findViewById(R.id.list);
    }

    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only laid-out children count, and only those tagged with an Article.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof ArticleModel.Article) {
                out.add(((ArticleModel.Article) tag).getTitle());
            }
        }
        return out;
    }

    static View cellOf(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof ArticleModel.Article && title.equals(((ArticleModel.Article) tag).getTitle())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + title + " in " + titles(list));
    }

    private static int titleColor(View cell) {
        return ((TextView) viewWithText(cell, ((ArticleModel.Article) cell.getTag()).getTitle())).getCurrentTextColor();
    }

    private static boolean hasLastReadRow(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 189) {
                return true;
            }
        }
        return false;
    }

    static int indexOf(GridView grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static View viewWithText(View root, String text) {
        // contentEquals compares with the CharSequence as it stands, spans included, without
        // building a String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    // Inside a GridView the whole cell is returned, not the TextView, so
                    // performItemClick and tap get the cell.
                    return root instanceof GridView ? ((ViewGroup) root).getChildAt(i) : found;
                }
            }
        }
        return null;
    }

    /** Taps the view or the nearest of its parents that takes taps. */
    static void tap(View view) {
        View v = view;
        // With no listener anywhere up to the root, the climb ends in an exception rather than a
        // silent no-op.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Depth first: a view's own text comes before its children's.
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
