package backend;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.google.protobuf.MessageLite;
import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.storage.impl.KeyValueStoreImpl;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.DeviceIdProvider;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.data.proto.UserMessages;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.services.ServiceFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * For tests: the app's HttpClient, built as the app builds it, talking to the backend replacement (started here),
 * and the answers it calls back with on OkHttp's thread.
 */
public final class BackendCalls {
    /** The password of the accounts made here. */
    public static final String PASSWORD = "crab-2024";
    /**
     * This is unseeded, so each run draws different phone numbers.
     */
    private static final Random RANDOM = new Random();

    private BackendCalls() {
    }

    public static AppCache cache() {
        // Every cache built here uses store 1, and a new instance over the same store reads back
        // what an earlier one wrote.
        return new AppCache(new KeyValueStoreImpl(RuntimeEnvironment.getApplication(), 1));
    }

    public static HttpClient client(AppCache cache) {
        // The server is started before the client is built, so the first request finds it
        // listening.
        BackendServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID (Robolectric's has none): HttpClientImpl sends it as the device tag
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e3a7046");
        // DeviceIdProvider keeps what it derives in this preferences file.
        KeyValueStore2 prefs = new KeyValueStore2(context.getSharedPreferences("com.ralreza.news.pangxiekx", Context.MODE_PRIVATE));
        return ServiceFactory.create(context, new DeviceIdProvider(context, prefs), new EventBusHelper(EventBus.getDefault()), cache);
    }

    public static Watched watched(AppCache cache) {
        return new Watched(client(cache));
    }

    /**
     * This blocks the calling thread for up to 20 s. A null body is passed on as null bytes.
     */
    public static Answer post(HttpClient client, String path, MessageLite body) throws InterruptedException {
        Answer answer = new Answer();
        client.post(path, body == null ? null : body.toByteArray(), answer);
        return answer.await();
    }

    /** A phone number of its own: the backend may outlive a run (started with exec:java). */
    public static String newPhone() {
        // "139" plus eight zero-padded digits, e.g. 7 gives 13900000007. Eleven digits in all.
        return String.format("139%08d", RANDOM.nextInt(100_000_000));
    }

    /** Registers the phone with {@link #PASSWORD}, the code read from the answer (no SMS here); the login answer. */
    public static UserMessages.LoginResponse register(HttpClient client, String phone) throws Exception {
        // Every non-digit is stripped from the message, e.g. "code: 123456" gives "123456", so any
        // other digit in the message would end up in the code.
        String code = post(client, "user/getVerifyCode", UserMessages.VerifyCodeRequest.newBuilder()
                .setPhone(phone).setType(UserMessages.VerifyCodeRequest.VerifyCodeType.register).build()).message.replaceAll("\\D", "");
        // The password is sent as its lower-case MD5 hex, as the login in UserApiTest sends it.
        return UserMessages.LoginResponse.parseFrom(post(client, "user/register", UserMessages.RegisterRequest.newBuilder()
                .setPhone(phone).setPassword(Md5Utils.md5(PASSWORD)).setVerifyCode(code).build()).data);
    }

    /** A new account, kept in the cache as a login keeps it (user, its data, token). */
    public static UserMessages.UserInfo logIn(HttpClient client, AppCache cache) throws Exception {
        UserMessages.LoginResponse login = register(client, newPhone());
        // The user data is a serialized UserInfo. The cache gets both the raw bytes and the parsed
        // user.
        UserMessages.UserInfo user = UserMessages.UserInfo.parseFrom(login.getUserData());
        cache.setLoginUserMetaData(login.getUserData().toByteArray());
        cache.setAuthToken(login.getToken());
        cache.setLoginUser(user);
        return user;
    }

    /** How many launch reports of the action (1 install, 2 launch) the backend started in this JVM was sent. */
    public static int launches(int action) {
        // The counts are read under the state's own monitor. An action with no reports gives 0.
        BackendState state = BackendServer.started;
        synchronized (state) {
            return state.launches.getOrDefault(action, 0);
        }
    }

    /** Runs the main looper (where presenters answer, after OkHttp's thread) until the condition holds; 20 s at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        // The looper is idled once before the first check, so work already posted counts.
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            assertTrue("no answer within 20 s", System.currentTimeMillis() < end);
            // The short sleep gives OkHttp's thread time to post its answer before the looper is
            // idled again.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** What one request called back with. */
    public static final class Answer implements ByteCallback {
        /**
         * One count means the first callback releases await(). A later callback would still
         * overwrite the fields.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        public int code;
        public String message;
        public byte[] data;
        public String url;
        public Exception error;

        @Override
        public void onSuccess(int code, String message, byte[] data, String url) {
            // The fields are written before countDown(), so they are visible to the thread that
            // returns from await().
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
            // After 20 s the test fails instead of hanging.
            assertTrue("no answer from the backend", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    /** The app's client that also counts the answers of each path and keeps the last message (verify codes are in it). */
    public static final class Watched implements HttpClient {
        private final HttpClient client;
        /**
         * These are concurrent maps because callbacks write them on OkHttp's thread while the test
         * reads them.
         */
        private final Map<String, Integer> answers = new ConcurrentHashMap<>();
        private final Map<String, String> messages = new ConcurrentHashMap<>();

        private Watched(HttpClient client) {
            this.client = client;
        }

        public int answered(String path) {
            return answers.getOrDefault(path, 0);
        }

        public String message(String path) {
            return messages.get(path);
        }

        private ByteCallback watch(String path, ByteCallback callback) {
            return new ByteCallback() {
                @Override
                public void onSuccess(int code, String message, byte[] data, String url) throws IOException {
                    // String.valueOf turns a null message into "null", since ConcurrentHashMap
                    // rejects null values.
                    messages.put(path, String.valueOf(message));
                    // The answer is counted before it is forwarded, so the count is in place by
                    // the time the callback's effects can be observed.
                    answers.merge(path, 1, Integer::sum);
                    callback.onSuccess(code, message, data, url);
                }

                @Override
                public void onFailure(Exception e) {
                    messages.put(path, String.valueOf(e.getMessage()));
                    answers.merge(path, 1, Integer::sum);
                    callback.onFailure(e);
                }
            };
        }

        @Override
        public Cancelable post(String url, byte[] body, ByteCallback callback) {
            // The path string given here is the key, so answered() and message() must be asked
            // with the same string.
            return client.post(url, body, watch(url, callback));
        }

        @Override
        public Cancelable postWithHeaders(String url, byte[] body, Map<String, String> httpHeaders, ByteCallback callback) {
            return client.postWithHeaders(url, body, httpHeaders, watch(url, callback));
        }

        @Override
        public Cancelable get(String url, Map<String, String> httpHeaders, ByteCallback callback) {
            return client.get(url, httpHeaders, watch(url, callback));
        }

        @Override
        public Cancelable postWithKey(String api, String jsonData, byte[] body, ByteCallback callback) {
            // Calls made with a key are recorded under the api name.
            return client.postWithKey(api, jsonData, body, watch(api, callback));
        }

        @Override
        public void setDebugEnabled(boolean enabled) {
            client.setDebugEnabled(enabled);
        }

        @Override
        public void setPushEnabled(boolean enabled) {
            client.setPushEnabled(enabled);
        }
    }

    /** Views for presenters: any view interface, recording what each callback got, by name (views are called on the main thread). */
    public static final class Views {
        /**
         * A plain map is enough only while every view callback runs on the main looper, which
         * idleUntil drives from the test's own thread.
         */
        private final Map<String, Object[]> calls = new HashMap<>();

        public <T> T of(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                // equals, hashCode and toString go to this Views object, so printing or comparing
                // a proxy is not recorded as a callback.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                // Only the last arguments per method name are kept. A call with no parameters is
                // stored as an empty array so that await never returns null.
                calls.put(method.getName(), args == null ? new Object[0] : args);
                return null;
            }));
        }

        /** The arguments of the callback, once it came. */
        public Object[] await(String callback) throws InterruptedException {
            idleUntil(() -> calls.containsKey(callback));
            // The entry is removed so that a second await for the same callback waits for a new
            // call.
            return calls.remove(callback);
        }

        /** The exception an error callback got (null: success). */
        public Exception error(String callback) throws InterruptedException {
            return (Exception) await(callback)[0];
        }
    }

    /** What is posted on the default event bus while it is registered there. */
    public static final class Events {
        /**
         * This is copy-on-write because the bus may deliver on another thread while idleUntil
         * streams the list.
         */
        private final List<Object> posted = new CopyOnWriteArrayList<>();

        public Events() {
            // Subscribing to Object receives every posted event. stop() must be called, or this
            // instance keeps receiving events in later tests.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(Object event) {
            posted.add(event);
        }

        /** The first event of the type, once posted. */
        public <T> T await(Class<T> type) throws InterruptedException {
            idleUntil(() -> posted.stream().anyMatch(type::isInstance));
            // The event stays in the list, so asking again for the same type returns the same
            // event.
            return type.cast(posted.stream().filter(type::isInstance).findFirst().get());
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }
    }
}
