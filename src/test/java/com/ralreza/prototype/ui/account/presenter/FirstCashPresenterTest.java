package com.ralreza.prototype.ui.account.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.library.storage.impl.KeyValueStoreImpl;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.FirstCash;
import com.ralreza.prototype.data.proto.MineProtos;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter2.InfoView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirstCashPresenterTest {

    /**
     * Both lists grow together on every request, so the n-th path is answered through the n-th
     * kept callback.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<ByteCallback> callbacks = new ArrayList<>();
    private MineProtos.HomeData shownHome;

    @Test
    public void firstCashInfoIsAskedOnlyWhenTheMinePageHasAFirstCashItem() throws Exception {
        KeyValueStore store = new KeyValueStoreImpl(RuntimeEnvironment.getApplication(), 1);
        FeedView presenter = new FirstCashPresenter(new RecordingClient(), new EventBusHelper(new EventBus()),
                new DelayedHandler(), new AppCache(store), store);
        presenter.attachView(new MineView());

        // Before any home data has arrived, no request may go out: the first-cash request depends
        // on the mine page holding a firstCash item.
        presenter.loadWelfare();
        assertTrue(paths.isEmpty());

        presenter.loadHomeData();
        assertEquals("mine/getConfig", paths.get(0));
        MineProtos.HomeData home = MineProtos.HomeData.newBuilder()
                .addItems(MineProtos.HomeItem.newBuilder().setType(MineProtos.HomeItem.ItemType.firstCash))
                .build();
        // Replies to the getConfig request with a home page holding a single firstCash item.
        callbacks.get(0).onSuccess(1, "", home.toByteArray(), null);
        // Runs whatever the reply posted to the main looper, so the view callback and the
        // follow-up request happen before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shownHome);
        // Exactly two requests: the config, then getActInfo caused by the firstCash item.
        assertEquals(2, paths.size());
        assertEquals("firstCash/getActInfo", paths.get(1));
    }

    private final class MineView implements InfoView {
        @Override
        public void onError(Exception ex) {
        }

        @Override
        public void onWelfareLoaded(UserMessages.UserInfo info, Exception ex) {
        }

        @Override
        public void onInfoLoaded(FirstCash.ActInfo info, Exception ex) {
        }

        @Override
        public void onDetailLoaded(MineProtos.HomeData info, Exception ex) {
            // Only the home data is kept; the other callbacks are ignored by this test.
            shownHome = info;
        }
    }

    /** Records what the presenter posts; the test answers through the kept callbacks. */
    private final class RecordingClient implements HttpClient {
        @Override
        public Cancelable post(String url, byte[] body, ByteCallback callback) {
            paths.add(url);
            callbacks.add(callback);
            return null;
        }

        @Override
        public Cancelable postWithKey(String api, String jsonData, byte[] body, ByteCallback callback) {
            return post(api, body, callback);
        }

        @Override
        public Cancelable postWithHeaders(String url, byte[] body, Map<String, String> httpHeaders, ByteCallback callback) {
            return post(url, body, callback);
        }

        @Override
        public Cancelable get(String url, Map<String, String> httpHeaders, ByteCallback callback) {
            // A get is recorded like a post without a body, so every request kind ends up in the
            // same two lists.
            return post(url, null, callback);
        }

        @Override
        public void setDebugEnabled(boolean enabled) {
        }

        @Override
        public void setPushEnabled(boolean enabled) {
        }
    }
}
