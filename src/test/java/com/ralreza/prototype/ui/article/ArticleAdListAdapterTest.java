package com.ralreza.prototype.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.Room;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.data.proto.ArticleModel.Article;
import com.ralreza.prototype.data.proto.ArticleModel.Article.ArticleKind;
import com.ralreza.prototype.data.proto.ArticleModel.Article.PlaceholderKind;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums.DisplayType;
import com.ralreza.prototype.ui.article.ad.LocaleTimeViewHolder;
import com.ralreza.prototype.ui.article.ad.SingleImageViewHolder;
import com.ralreza.prototype.ui.article.ad.TripleImageViewHolder;
import com.ralreza.prototype.ui.article.holder.ArticleImagesViewHolder;
import com.ralreza.prototype.ui.article.holder.ArticleSummaryViewHolder;
import com.ralreza.prototype.ui.article.holder.ArticleViewHolder;
import com.ralreza.prototype.ui.article.holder.EmptyViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The feed adapter turns each kind of feed item into its own cell, with the login header on top. */
@RunWith(RobolectricTestRunner.class)
public class ArticleAdListAdapterTest {

    /**
     * Room refuses queries on the main thread by default; the adapter's TaskQueue runs its queries
     * on the test thread.
     */
    private final HLDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HLDatabase.class)
            .allowMainThreadQueries().build();
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    private final List<View> clicked = new ArrayList<>();
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clicked.add(v);
        }
    };

    private static Article article(ArticleKind kind, PlaceholderKind placeholder, String title) {
        return Article.newBuilder().setKind(kind).setPlaceholderKind(placeholder).setTitle(title).build();
    }

    /**
     * Creates and binds a cell the way RecyclerView would, so a position can be checked without a
     * layout pass.
     */
    private RecyclerView.ViewHolder cell(ArticleAdListAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private ArticleAdListAdapter feed(DisplayType type, Article... items) {
        ArticleAdListAdapter adapter = new ArticleAdListAdapter(new TaskQueue(database), type, listener, null);
        adapter.setItems(Arrays.asList(items));
        return adapter;
    }

    @Test
    public void bindsEachItemKindToItsCell() {
        ArticleAdListAdapter adapter = feed(DisplayType.normal,
                article(ArticleKind.normal, PlaceholderKind.rightImage, "one image"),
                article(ArticleKind.normal, PlaceholderKind.mutilImage, "three images"),
                article(ArticleKind.video, PlaceholderKind.bigImage, "a video"),
                article(ArticleKind.ad, PlaceholderKind.rightImage, "an ad"),
                article(ArticleKind.ad, PlaceholderKind.mutilImage, "an ad with images"),
                article(ArticleKind.lastLoadItem, PlaceholderKind.empty, ""));
        // The header takes position 0 and moves every item down one place: 6 items give a count of
        // 7.
        adapter.showLoginHeader();
        assertEquals(7, adapter.getItemCount());

        RecyclerView.ViewHolder login = cell(adapter, 0);
        assertTrue(login instanceof EmptyViewHolder);
        // The header's auth button reaches the listener passed to the adapter.
        login.itemView.findViewById(R.id.to_auth).performClick();
        assertEquals(R.id.to_auth, clicked.get(0).getId());

        RecyclerView.ViewHolder normal = cell(adapter, 1);
        assertTrue(normal instanceof ArticleViewHolder);
        assertEquals("one image", ((TextView) normal.itemView.findViewById(R.id.title)).getText().toString());
        assertTrue(cell(adapter, 2) instanceof ArticleImagesViewHolder);
        // In the normal feed, a video with a big image uses the summary cell.
        assertTrue(cell(adapter, 3) instanceof ArticleSummaryViewHolder);
        // Ads pick their cell by placeholder: rightImage gives the single-image cell and
        // mutilImage the triple-image cell.
        RecyclerView.ViewHolder ad = cell(adapter, 4);
        assertTrue(ad instanceof SingleImageViewHolder);
        assertEquals("an ad", ((TextView) ad.itemView.findViewById(R.id.title)).getText().toString());
        assertTrue(cell(adapter, 5) instanceof TripleImageViewHolder);

        // The lastLoadItem marker is an empty cell whose refresh button also reaches the shared
        // listener.
        RecyclerView.ViewHolder lastLoad = cell(adapter, 6);
        assertTrue(lastLoad instanceof EmptyViewHolder);
        lastLoad.itemView.findViewById(R.id.do_refresh).performClick();
        assertEquals(R.id.do_refresh, clicked.get(1).getId());

        // closing the login header takes it off the top
        login.itemView.findViewById(R.id.close).performClick();
        // Closing the header brings the count back to 6, and position 0 becomes the first article.
        assertEquals(6, adapter.getItemCount());
        assertTrue(cell(adapter, 0) instanceof ArticleViewHolder);
    }

    @Test
    public void bigImageAdsOfTheVideoFeedUseTheVideoCell() {
        // In the video feed, a big-image ad uses LocaleTimeViewHolder, not the cell it would get
        // in the normal feed.
        ArticleAdListAdapter adapter = feed(DisplayType.video, article(ArticleKind.ad, PlaceholderKind.bigImage, "video ad"));
        assertTrue(cell(adapter, 0) instanceof LocaleTimeViewHolder);
    }
}
