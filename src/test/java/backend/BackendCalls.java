package backend;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.google.protobuf.MessageLite;
import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.storage.impl.KeyValueStoreImpl;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.DeviceIdProvider;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.services.ServiceFactory;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * For tests: the app's HttpClient, built as the app builds it, talking to the backend replacement (started here),
 * and the answers it calls back with on OkHttp's thread.
 */
public final class BackendCalls {
    private BackendCalls() {
    }

    public static AppCache cache() {
        return new AppCache(new KeyValueStoreImpl(RuntimeEnvironment.getApplication(), 1));
    }

    public static HttpClient client(AppCache cache) {
        BackendServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID (Robolectric's has none): HttpClientImpl sends it as the device tag
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e3a7046");
        KeyValueStore2 prefs = new KeyValueStore2(context.getSharedPreferences("com.ralreza.news.pangxiekx", Context.MODE_PRIVATE));
        return ServiceFactory.create(context, new DeviceIdProvider(context, prefs), new EventBusHelper(EventBus.getDefault()), cache);
    }

    public static Answer post(HttpClient client, String path, MessageLite body) throws InterruptedException {
        Answer answer = new Answer();
        client.post(path, body == null ? null : body.toByteArray(), answer);
        return answer.await();
    }

    /** What one request called back with. */
    public static final class Answer implements ByteCallback {
        private final CountDownLatch done = new CountDownLatch(1);
        public int code;
        public String message;
        public byte[] data;
        public String url;
        public Exception error;

        @Override
        public void onSuccess(int code, String message, byte[] data, String url) {
            this.code = code;
            this.message = message;
            this.data = data;
            this.url = url;
            done.countDown();
        }

        @Override
        public void onFailure(Exception e) {
            error = e;
            done.countDown();
        }

        public Answer await() throws InterruptedException {
            assertTrue("no answer from the backend", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }
}
