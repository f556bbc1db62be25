// Backend replacement for the app's server (can't be had): an HTTP (port 80) and HTTPS (port 443) server on this
// machine that speaks the app's envelope. The JVM setting -Djdk.net.hosts.file=stubs/hosts points the app's hosts
// here; the HTTPS key is made by keytool at build time (target/backend-tls).
package backend;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.data.proto.InitDataProtos;
import com.ralreza.prototype.helper.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts the server and turns each POST into a call of the {@link Api} registered for its path: the body is
 * Base64( Md5Utils.encrypt(AppConfig.signatureKey, ClientRequest) ), the answer Base64( encrypt(ServerResponse) ).
 * The launch statistics and the update check have their own keys; GETs serve images and web pages.
 */
public final class BackendServer {
    /** Set once a server runs in this JVM (tests load this class once per Robolectric class loader). */
    private static final String STARTED = "backend.started";
    static final String STATS_PATH = "APIAppGeneraliz/App";
    static final String UPDATE_PATH = "update/check";
    /** The key of com.ralreza.update.UpdateUtils (secretKey: ten zeros). */
    static final int[] UPDATE_KEY = new int[10];

    private static final char[] KEY_PASSWORD = "backend".toCharArray();

    /** The state of the server started by this class (for the tests to read what it was sent). */
    static BackendState started;
    private final BackendState state;
    private final Map<String, Api> routes = new HashMap<>();
    private final AppApi app;

    private BackendServer(BackendState state) {
        this.state = state;
        app = new AppApi(state);
        app.addTo(routes);
        new UserApi(state, app).addTo(routes);
        new ArticleApi(state).addTo(routes);
        new RewardApi(state).addTo(routes);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Backend replacement: http://127.0.0.1:80 and https://127.0.0.1:443 (Ctrl-C stops it)");
    }

    /** Starts the server unless one already runs here (started earlier in this JVM, or holding the ports). */
    public static synchronized void ensureStarted() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        try {
            start();
        } catch (BindException e) {
            // the ports are held by a backend started earlier (another class loader or JVM): use that one
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("backend replacement did not start", e);
        }
        System.setProperty(STARTED, "true");
    }

    private static void start() throws IOException, GeneralSecurityException {
        BackendServer server = new BackendServer(BackendState.load(
                Paths.get(System.getProperty("backend.seed", "stubs/server/seed.txt"))));
        started = server.state;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(server.sslContext()));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", server::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    private SSLContext sslContext() throws IOException, GeneralSecurityException {
        // the first provider's: under Robolectric that is Conscrypt, whose EC parameters keep SunJSSE from
        // starting in the same JVM; elsewhere SunJSSE
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(
                System.getProperty("backend.keyStore", "target/backend-tls/server.p12")))) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEY_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        // SunJSSE sets up its signature schemes on its first engine: now, before Robolectric may add Conscrypt
        context.createSSLEngine();
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            boolean post = "POST".equals(exchange.getRequestMethod());
            boolean api = routes.containsKey(path) || path.equals(STATS_PATH) || path.equals(UPDATE_PATH);
            if (!post && !api && "GET".equals(exchange.getRequestMethod())) {
                WebPages.serve(exchange, path, state);
                return;
            }
            if (!post) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] answer;
            try {
                synchronized (state) {
                    if (path.equals(STATS_PATH)) {
                        answer = app.launch(open(AppConfig.KEY_CODES, body));
                    } else if (path.equals(UPDATE_PATH)) {
                        answer = seal(UPDATE_KEY, app.update(open(UPDATE_KEY, body)));
                    } else {
                        String url = (exchange instanceof HttpsExchange ? "https://" : "http://")
                                + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI();
                        answer = seal(AppConfig.signatureKey, api(path, query(exchange), url, open(AppConfig.signatureKey, body)));
                    }
                }
            } catch (IllegalArgumentException e) {
                // not sealed with the key of this path
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private byte[] api(String path, Map<String, String> query, String url, byte[] envelope) throws Exception {
        InitDataProtos.ClientRequest request;
        try {
            request = InitDataProtos.ClientRequest.parseFrom(envelope);
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
        Api api = routes.get(path);
        Reply reply;
        if (api == null) {
            reply = Reply.refuse(0, "未知的接口: " + path);
        } else {
            try {
                reply = api.answer(new Call(request, query, state));
            } catch (Reply.Refusal refusal) {
                reply = Reply.refuse(refusal.code, refusal.getMessage());
            } catch (InvalidProtocolBufferException e) {
                reply = Reply.refuse(0, "请求数据有误");
            }
        }
        return reply.toByteArray(url);
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** Base64 (Android's DEFAULT has line breaks) then decrypt; IllegalArgumentException when it is not ours. */
    static byte[] open(int[] key, byte[] body) {
        return Md5Utils.decrypt(key, Base64.getMimeDecoder().decode(body));
    }

    static byte[] seal(int[] key, byte[] plain) {
        return Base64.getEncoder().encode(Md5Utils.encrypt(key, plain));
    }
}
