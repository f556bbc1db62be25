package com.ralreza.prototype.ui.account.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.library.storage.impl.KeyValueStoreImpl;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.ArticleData;
import com.ralreza.prototype.data.proto.CashModel;
import com.ralreza.prototype.event.ListItemTarget;
import com.ralreza.prototype.ui.presenter.impl.GiftPresenter;
import com.ralreza.prototype.ui.presenter2.ListPageView;
import com.ralreza.prototype.ui.presenter2.TabTipsView;
import com.ralreza.prototype.ui.presenter2.TagListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendCalls;

/** The app frame, mine page and money presenters against the backend replacement, built as di/AppModule builds them. */
@RunWith(RobolectricTestRunner.class)
public class MinePresentersTest {
    private final KeyValueStore store = new KeyValueStoreImpl(RuntimeEnvironment.getApplication(), 1);
    private final AppCache cache = new AppCache(store);
    /**
     * Every test shares this one cache, and the client reads and writes it.
     */
    private final BackendCalls.Watched client = BackendCalls.watched(cache);
    /**
     * The default EventBus lives for the whole process, not just one test instance.
     */
    private final EventBusHelper bus = new EventBusHelper(EventBus.getDefault());
    private final BackendCalls.Events events = new BackendCalls.Events();
    private final BackendCalls.Views view = new BackendCalls.Views();

    @After
    public void tearDown() {
        // Stops the watcher after each test, because the bus it is attached to is shared by later
        // tests.
        events.stop();
    }

    @Test
    public void requestedConfigIsCachedAndPosted() throws Exception {
        MainPresenter presenter = new MainPresenter(client, cache, new DelayedHandler(), bus);
        presenter.attachView(view.of(TabTipsView.class));
        presenter.requestConfig();

        ArticleData.AppConfig config = events.await(ArticleData.AppConfig.class);
        // Four tabs is what the backend replacement serves for this config.
        assertEquals(4, config.getTabsCount());
        assertEquals(config, cache.getGlobalConfig());
        presenter.detach();
    }

    @Test
    public void dynamicDataAfterLoginIsPostedAsTheMessage() throws Exception {
        // Logs in before the presenter is built, so the cache already holds a user when
        // onUserLogin runs.
        BackendCalls.logIn(client, cache);
        MainPresenter presenter = new MainPresenter(client, cache, new DelayedHandler(), bus);
        presenter.attachView(view.of(TabTipsView.class));
        presenter.onUserLogin();

        ArticleData.DynamicData data = events.await(ArticleData.DynamicData.class);
        assertTrue(data.getRedDotIdsList().contains("firstCash"));
        assertEquals(data, cache.getDynamicData());
        presenter.detach();
    }

    @Test
    public void withdrawalLowersTheBalanceAndIsListed() throws Exception {
        int balance = BackendCalls.logIn(client, cache).getBalance();
        IncomeCashCtrlerImpl presenter = new IncomeCashCtrlerImpl(client, new DelayedHandler(), cache, bus);
        presenter.attach(view.of(TagListView.class));
        // Withdraws 100 in the unit getBalance uses, so a balance of 500 must drop to 400.
        presenter.withdraw(CashModel.Withdraw.WithdrawType.alipay, 100, "crab@example.com", "蟹");
        assertNull(view.error("onLoadError"));
        assertEquals(balance - 100, cache.getLoginUser().getBalance());
        // A successful withdrawal posts a ListItemTarget of type 5.
        assertEquals(5, events.await(ListItemTarget.class).getType());

        presenter.refresh();
        // One withdrawal gives one record, and the list reports that no more pages follow.
        assertEquals(1, ((List<?>) view.await("onTagsLoaded")[0]).size());
        assertTrue(presenter.isEnd());
    }

    @Test
    public void giftPageListsTheCashRecords() throws Exception {
        BackendCalls.logIn(client, cache);
        // Posts the cash request straight to the backend, so the gift page has a record without
        // going through a presenter.
        BackendCalls.post(client, "income/cash", CashModel.CashRequest.newBuilder()
                .setAmount(100).setAliLoginId("crab@example.com").setAliName("蟹").build());
        GiftPresenter presenter = new GiftPresenter(client, new DelayedHandler());
        presenter.bindView(view.of(ListPageView.class));
        presenter.load();

        assertEquals(1, ((List<?>) view.await("onLoaded")[0]).size());
        assertTrue(presenter.isEnd());
    }
}
