package com.ralreza.prototype.ui.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralreza.news.pangxiekx.R;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.UserMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = HybridApp.class)
public class ArticleDetailFragmentXTest {

    @Test
    public void articleLoadsAndTheReadIsRecordedOnceItsReadTimeHasPassed() throws Exception {
        HybridApp app = (HybridApp) RuntimeEnvironment.getApplication();
        ArticleModel.Article article = ArticleModel.Article.newBuilder()
                .setId(9).setUrl("https://page.example/a/9.html").setReadTime(12).build();
        HybridApp.Host host = Robolectric.buildActivity(HybridApp.Host.class).setup().get();
        ArticleDetailFragmentX fragment = ArticleDetailFragmentX.newInstance(article);
        // commitNow builds the view and its bridge before the asserts run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("https://page.example/a/9.html", new FakePage(fragment.mBridgeView).loadedUrl());
        // Committing the fragment posts the detail request at once; FakeHttpClient has no answer
        // for it, so it stays pending.
        assertEquals(9, ArticleModel.ArticleDetailRequest.parseFrom(app.http.posted.get("article/getDetail")).getArticleId());

        // The read time of 12 is counted in seconds here: after 11 s nothing is posted, and one
        // more second posts the read record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(app.http.posted.get("article/postRead"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(9, ArticleModel.ReadRecord.parseFrom(app.http.posted.get("article/postRead")).getArticleId());
    }

    @Test
    public void aVideoArticleInTheUsersFavoritesOpensItsPlayer() {
        HybridApp app = (HybridApp) RuntimeEnvironment.getApplication();
        app.cache.setLoginUser(UserMessages.UserInfo.newBuilder().setUid(7).build());
        // Favorites are kept per uid; 7 is the same uid as the login user, so article 9 counts as
        // one of that user's favorites.
        app.cache.setCollectionIds(7, Collections.singleton(9));
        ArticleModel.Article video = ArticleModel.Article.newBuilder().setId(9).setUrl("https://page.example/v/9.html")
                .setKind(ArticleModel.Article.ArticleKind.video).build();
        HybridApp.Host host = Robolectric.buildActivity(HybridApp.Host.class).setup().get();
        ArticleDetailFragmentX fragment = ArticleDetailFragmentX.newInstance(video);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("https://page.example/v/9.html", new FakePage(fragment.mBridgeView).loadedUrl());
        // video_back only exists in the view if the player was opened for the video article.
        assertNotNull(fragment.getView().findViewById(R.id.video_back));
    }
}
