package com.ralreza.prototype.ui.account.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.data.proto.AppDataModel;
import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.ArticleModel.Article;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums.DisplayType;
import com.ralreza.prototype.data.proto.CommentModel;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.ui.presenter2.ArticleCollectView;
import com.ralreza.prototype.ui.presenter2.ArticleDualListView;
import com.ralreza.prototype.ui.presenter2.ArticleListLoadView;
import com.ralreza.prototype.ui.presenter2.ArticleListView;
import com.ralreza.prototype.ui.presenter2.ArticleReadView;
import com.ralreza.prototype.ui.presenter2.ArticleWelfareView;
import com.ralreza.prototype.ui.presenter2.ChannelListView;
import com.ralreza.prototype.ui.presenter2.CommentView;
import com.ralreza.prototype.ui.presenter2.DetailView;
import com.ralreza.prototype.ui.presenter2.SearchView;
import com.ralreza.prototype.ui.presenter2.ShareView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendCalls;

/** The article presenters against the backend replacement, built as di/AppModule builds them. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePresentersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppCache cache = BackendCalls.cache();
    private final BackendCalls.Watched client = BackendCalls.watched(cache);
    private final EventBusHelper bus = new EventBusHelper(EventBus.getDefault());
    /**
     * An in-memory database per test instance, closed in tearDown.
     */
    private final HLDatabase database = Room.inMemoryDatabaseBuilder(context, HLDatabase.class).build();
    private final BackendCalls.Views view = new BackendCalls.Views();

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void savedChannelOrderComesBackNextTime() throws Exception {
        BackendCalls.logIn(client, cache);
        ArticleCatesPresenter presenter = new ArticleCatesPresenter(client, new DelayedHandler(), cache);
        presenter.attachView(view.of(ChannelListView.class));
        presenter.requestChannels(DisplayType.normal);
        // The first answer holds the backend's own order.
        assertEquals(Arrays.asList("recommend", "tech", "life"), channelCodes());

        // Only two of the three channels are saved.
        presenter.saveChannels(DisplayType.normal, Arrays.asList("life", "tech"));
        // Waits for the save to be answered; otherwise the next request could be read before the
        // save lands.
        BackendCalls.idleUntil(() -> client.answered("article/saveCates") == 1);
        presenter.requestChannels(DisplayType.normal);
        // The saved codes come first in their saved order, and the unsaved one follows.
        assertEquals(Arrays.asList("life", "tech", "recommend"), channelCodes());
    }

    @Test
    public void secondFeedPageContinuesTheFirst() throws Exception {
        ArticleListPresenter presenter = new ArticleListPresenter(client, new DelayedHandler(), new TaskQueue(database));
        presenter.attachView(view.of(ArticleListView.class));
        ArticleModel.ArticleEnums tech = ArticleModel.ArticleEnums.newBuilder().setId(2).setCode("tech").build();
        presenter.loadArticles(tech, ArticleModel.ArticleLoad.LoadType.init, 0);
        Object[] first = view.await("onArticleListResult");
        // The third argument of the first page is the cursor to continue from.
        presenter.loadArticles(tech, ArticleModel.ArticleLoad.LoadType.normal, (Long) first[2]);
        Object[] second = view.await("onArticleListResult");

        assertEquals(Arrays.asList(101, 102, 103, 104), ids(first[1]));
        // the flag the view calls refresh: neither answer drops the list; the last page says -1
        assertFalse((Boolean) first[3]);
        assertEquals(Collections.singletonList(112), ids(second[1]));
        assertFalse((Boolean) second[3]);
        assertEquals(-1L, second[2]);
    }

    @Test
    public void readArticleAddsItsRewardToTheCachedUser() throws Exception {
        int coins = BackendCalls.logIn(client, cache).getCoins();
        ArticleDetailPresenter presenter = new ArticleDetailPresenter(client, new DelayedHandler(), cache, bus);
        presenter.attach(view.of(ArticleReadView.class));
        presenter.loadArticle(105);
        assertEquals("夏天吃西瓜的五个误区", ((Article) view.await("onSuccess")[0]).getTitle());

        presenter.readArticle(ArticleModel.ReadAction.newBuilder().setArticleId(105).build());
        ArticleModel.ReadActionResponse read = (ArticleModel.ReadActionResponse) view.await("onReadArticle")[1];
        assertEquals(10, read.getCoinReward());
        // The reward is added to the cached user: for example, 30 coins become 40.
        assertEquals(coins + 10, cache.getLoginUser().getCoins());
    }

    @Test
    public void tooShortReadRecordEarnsNothing() throws Exception {
        int coins = BackendCalls.logIn(client, cache).getCoins();
        ArticleDetailPresenter presenter = new ArticleDetailPresenter(client, new DelayedHandler(), cache, bus);
        presenter.attach(view.of(ArticleReadView.class));
        // The end is only 3 after the start, too short a read to earn anything.
        presenter.postReadRecord(ArticleModel.ReadRecord.newBuilder().setArticleId(106).setStartTime(100).setEndTime(103).build());

        // The view gets a reward of 0 and no response.
        assertEquals(Arrays.asList(0, null), Arrays.asList(view.await("onReadArticle")));
        assertEquals(coins, cache.getLoginUser().getCoins());
    }

    @Test
    public void pageTipsShowThePagesBannerAndCashBar() throws Exception {
        ArticleReadPresenter presenter = new ArticleReadPresenter(client, new DelayedHandler(), cache, bus);
        presenter.attachView(view.of(ArticleWelfareView.class));
        presenter.requestTips("article");

        RouteProto.RouteExtraResponse tips = (RouteProto.RouteExtraResponse) view.await("onWelfare")[0];
        assertEquals("http://appapi.service.example/img/banner.png", tips.getBanner().getImageUrl());
        assertEquals("去登录", tips.getCash().getButtonText());
    }

    @Test
    public void postedCommentCanBeLauded() throws Exception {
        BackendCalls.logIn(client, cache);
        ArticleCommentCtrlerImpl presenter = new ArticleCommentCtrlerImpl(client, new DelayedHandler());
        presenter.attachView(view.of(CommentView.class));
        presenter.postComment(0, 101, "续航确实不错");
        CommentModel.CommentResponse comment = (CommentModel.CommentResponse) view.await("onCommentResult")[0];
        assertEquals("续航确实不错", comment.getContent());

        presenter.laudComment(comment.getId(), true);
        // A result code of 1 and the server's message.
        assertEquals(Arrays.asList(1, "点赞成功"), Arrays.asList(view.await("onLaudCommentResult")));
    }

    @Test
    public void collectedArticleComesBackInTheCollectedIds() throws Exception {
        int uid = BackendCalls.logIn(client, cache).getUid();
        ArticleOperateImpl presenter = operate();
        // operate() leads to a getMyArticles request; waiting for its answer keeps it from
        // arriving after the collect.
        BackendCalls.idleUntil(() -> client.answered("article/getMyArticles") == 1);
        presenter.collect(article(101), true);
        assertEquals(Boolean.TRUE, view.await("onFavoriteResult")[1]);
        assertTrue(presenter.isCollected(101));

        // The cached ids are emptied so the later presenter has to get 101 back from the server.
        cache.setCollectionIds(uid, new HashSet<>());
        ArticleOperateImpl later = operate();
        later.loadCollectIds();
        assertEquals(Collections.singleton(101), new HashSet<>((Set<?>) view.await("onCollectId")[0]));
        assertTrue(later.isCollected(101));
    }

    @Test
    public void favoritesListTheCollectedArticle() throws Exception {
        BackendCalls.logIn(client, cache);
        // Collects 102 straight through the client, without any presenter.
        BackendCalls.post(client, "article/operate", ArticleModel.ArticleOperateRequest.newBuilder()
                .setType(ArticleModel.ArticleOperateRequest.OperateType.collect).setArticleId(102).build());
        FavoriteCtrlerImpl presenter = new FavoriteCtrlerImpl(client, new DelayedHandler(), database);
        presenter.attach(view.of(ArticleDualListView.class));
        presenter.reload();

        assertEquals(Collections.singletonList(102), ids(view.await("onListLoaded")[0]));
        assertTrue(presenter.isEnd());
    }

    @Test
    public void browseHistoryListsReadArticlesUntilCleaned() throws Exception {
        BackendCalls.logIn(client, cache);
        ArticleOperateImpl operate = operate();
        for (int id : new int[]{101, 102}) {
            // Counted before each add and awaited after it, so 101 is recorded strictly before
            // 102.
            int answered = client.answered("article/operate");
            operate.addBrowseHistory(article(id));
            BackendCalls.idleUntil(() -> client.answered("article/operate") > answered);
        }
        BrowseHistoryPresenter history = new BrowseHistoryPresenter(client, new DelayedHandler(), database);
        history.attachView(view.of(ArticleListLoadView.class));
        history.refresh();
        // Newest first.
        assertEquals(Arrays.asList(102, 101), ids(view.await("onArticleListLoaded")[0]));
        assertTrue(history.isEnd());

        operate.cleanBrowse();
        // Null means the view got no error.
        assertNull(view.error("onCleanBrowse"));
        history.refresh();
        assertEquals(Collections.emptyList(), ids(view.await("onArticleListLoaded")[0]));
    }

    @Test
    public void searchPagesContinueAndTheKeywordIsRemembered() throws Exception {
        BackendCalls.logIn(client, cache);
        SearchPresenter presenter = new SearchPresenter(client, new DelayedHandler(), database);
        presenter.attachView(view.of(SearchView.class));
        // A keyword that matches at least eight articles, enough for two pages.
        presenter.search("的");
        List<Integer> first = ids(view.await("onSearchResultLoaded")[0]);
        presenter.loadMore();
        List<Integer> more = ids(view.await("onSearchMoreLoaded")[0]);
        assertEquals(4, first.size());
        assertEquals(4, more.size());
        // The second page repeats nothing from the first.
        assertTrue(Collections.disjoint(first, more));

        presenter.loadSearchKeywords();
        assertEquals("的", ((List<?>) view.await("onSearchHistoryLoaded")[0]).get(0));
    }

    @Test
    public void shareOnAChannelAnswersWhatToShareThere() throws Exception {
        SharePresenter presenter = new SharePresenter(context, client, new DelayedHandler(), cache);
        presenter.attachView(view.of(ShareView.class));
        presenter.share(1, 101, AppDataModel.ShareChannel.wechat);

        assertEquals(AppDataModel.ShareChannel.wechat, ((AppDataModel.ShareTarget) view.await("onShare")[0]).getChannel());
    }

    @Test
    public void interestTagsAreListedAndOnlyKnownOnesTaken() throws Exception {
        InterestTagsPresenter presenter = new InterestTagsPresenter(client, new DelayedHandler());
        presenter.attach(view.of(DetailView.class));
        presenter.fetchInterestTags();
        assertEquals("数码", ((ArticleModel.InterestTag.InterestTagsResponse) view.await("onInterestTagsLoaded")[0]).getTags(0).getName());

        presenter.submitInterestTags(ArticleModel.InterestTagsRequest.newBuilder().addTags("数码").build());
        // The first submit reaches the view before the second starts.
        view.await("onStart");
        presenter.submitInterestTags(ArticleModel.InterestTagsRequest.newBuilder().addTags("赛车").build());
        // The server names the tag it does not know.
        assertEquals("没有这个标签: 赛车", view.error("onFailed").getMessage());
    }

    /**
     * Every call gives a new presenter; all of them share the same cache and prefs.
     */
    private ArticleOperateImpl operate() {
        AppPrefs prefs = new AppPrefs(new KeyValueStore2(context.getSharedPreferences("com.ralreza.news.pangxiekx", Context.MODE_PRIVATE)));
        ArticleOperateImpl presenter = new ArticleOperateImpl(client, new DelayedHandler(), cache, prefs);
        presenter.attach(view.of(ArticleCollectView.class));
        return presenter;
    }

    private static Article article(int id) {
        return Article.newBuilder().setId(id).build();
    }

    /**
     * Anything but a list of Article fails here with a ClassCastException.
     */
    private static List<Integer> ids(Object articles) {
        List<Integer> ids = new ArrayList<>();
        for (Object article : (List<?>) articles) {
            ids.add(((Article) article).getId());
        }
        return ids;
    }

    private List<String> channelCodes() throws InterruptedException {
        List<String> codes = new ArrayList<>();
        // The channel list is the callback's first argument.
        for (Object channel : (List<?>) view.await("onChannelsResult")[0]) {
            codes.add(((ArticleModel.ArticleEnums) channel).getCode());
        }
        return codes;
    }
}
