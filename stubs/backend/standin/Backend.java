/*
 * Stand-in for the app's own backend, which can't be had: a small in-memory server that does each endpoint's real
 * work (accounts, feed, chat and the rest) and answers in the JSON shapes that ZenmemexParse and the data models
 * read. Built for the tests and the start command only (a test source root), never into the app.
 *
 * HTTP on :80 and HTTPS on :443 of the address in -Dstandin.ip (127.0.0.1 by default), where the generated hosts
 * file sends every *.example host the code names. Requests are routed by path alone: the code writes the same path
 * under different hosts. One server a JVM: shared() starts it once (StandInRunner keeps this package out of
 * Robolectric's sandboxes, so every test class sees the same one).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** One area of the backend (accounts, feed, ...): keeps its own state and registers its paths. */
    public interface Area {
        void register(Backend backend);
    }

    /** Answers one path: a map (or list) written as JSON, or a byte[] written as it is. */
    public interface Handler {
        Object answer(Call call) throws Exception;
    }

    /** Where uploaded files are served back from: a host the code names. */
    public static final String FILES_URL = "http://zenmemex.example/files/";

    private static Backend shared;

    /** Every request answered so far, oldest first. */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /** The fixed lists no request creates (data.json beside this class). */
    public final JsonObject data;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Area> areas = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    /** The server of this JVM, started on first use. */
    public static synchronized Backend shared() {
        if (shared == null) {
            try {
                shared = new Backend();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return shared;
    }

    private Backend() throws Exception {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        add(new Accounts());
        add(new Settings());
        add(new Feed());
        add(new Activities());
        add(new Notifications());
        add(new Connections());
        add(new Wallet());
        add(new Trade());
        add(new Plans());
        add(new Giving());
        add(new Profiles());
        add(new Media());
        add(new Sponsors());
        add(new Search());
        add(new Chat());
        on("/files/", call -> files.get(call.path.substring("/files/".length())));

        InetAddress address = InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1"));
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-standin");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            http.stop(0);
            https.stop(0);
        }));
    }

    private void add(Area area) {
        areas.put(area.getClass(), area);
        area.register(this);
    }

    /** The area of that class, for the areas that read another's state. */
    public <T extends Area> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    /** Routes a path ("/api/login"); a path ending in "/" takes every path below it. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Stores an uploaded file and returns the URL it is served back from. */
    public String saveFile(String name, byte[] bytes) {
        String stored = files.size() + 1 + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, bytes);
        return FILES_URL + stored;
    }

    /** The success answer: responseCode 200, its message and, when not null, data. */
    public static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> answer = fail(200, message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    /** An answer with that code and message and no data. */
    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("responseCode", code);
        answer.put("responseMessage", message);
        return answer;
    }

    private void handle(HttpExchange exchange) {
        try {
            Call call = new Call(exchange);
            Handler handler = routes.get(call.path);
            if (handler == null) {
                for (Map.Entry<String, Handler> route : routes.entrySet()) {
                    if (route.getKey().endsWith("/") && call.path.startsWith(route.getKey())) {
                        handler = route.getValue();
                    }
                }
            }
            Object answer;
            synchronized (this) {
                calls.add(call);
                answer = handler == null ? null : handler.answer(call);
            }
            byte[] body;
            if (answer == null) {
                body = gson.toJson(fail(404, "No such endpoint: " + call.path)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(handler == null ? 404 : 200, body.length);
            } else if (answer instanceof byte[]) {
                body = (byte[]) answer;
                exchange.sendResponseHeaders(200, body.length);
            } else {
                body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /**
     * TLS on Conscrypt's own provider: under Robolectric Conscrypt is the first provider, and a SunJSSE context
     * then fails in its curve set-up. SunJSSE only where Conscrypt is absent.
     */
    private static SSLContext sslContext() throws Exception {
        char[] pass = System.getProperty("standin.pass", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keys.load(in, pass);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        factory.init(keys, pass);
        Provider provider;
        try {
            provider = (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            provider = Security.getProvider("SunJSSE");
        }
        SSLContext context = SSLContext.getInstance("TLS", provider);
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }
}
