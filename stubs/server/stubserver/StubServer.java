package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement of the app's backend (it cannot be had here): one HTTP server on port 80 of the
 * address that the app's hosts resolve to (stubs/hosts), with an in-memory {@link Store}.
 * The new layer's paths start with /v10/ and answer {"success","message","returnCode",data|rows};
 * the old layer's end in .action and answer {"type","result","message","code","data"}.
 */
public class StubServer {
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** One request: its path, its query and form or JSON parameters, and the user its headers sign in. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public JsonObject json;
        public Store.User user;
        /** Whether the request carries auth headers at all (user stays null when they don't check out). */
        public boolean signed;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                return json.get(name).getAsString();
            }
            return params.get(name);
        }

        /** The last segment of the path, e.g. the page of .../20/{page}. */
        public String lastSegment() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    public static final Gson GSON = new Gson();
    private static StubServer running;

    final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, Endpoint> prefixes = new LinkedHashMap<String, Endpoint>();
    private final Map<Class<?>, Object> apis = new HashMap<Class<?>, Object>();
    private HttpServer http;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on " + InetAddress.getByName("app.freight-api.example").getHostAddress() + ":80");
    }

    /** Starts the server once for this JVM and returns it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            StubServer server = new StubServer();
            AccountApi.register(server);
            OrderApi.register(server);
            MessageApi.register(server);
            QuoteApi.register(server);
            CargoApi.register(server);
            HomeApi.register(server);
            OldAccountApi.register(server);
            ConnectApi.register(server);
            LocationApi.register(server);
            InsureApi.register(server);
            VersionApi.register(server);
            UserApi.register(server);
            server.listen();
            running = server;
        }
        return running;
    }

    public Store store() {
        return store;
    }

    /** Keeps an area's API (its Java side for tests and the carrier side), found again by api(). */
    void add(Object api) {
        apis.put(api.getClass(), api);
    }

    <T> T api(Class<T> type) {
        return type.cast(apis.get(type));
    }

    /** Serves the path with the endpoint; returns the one it replaces (null if none), for a test to put back. */
    public Endpoint on(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    /** An endpoint for every path that starts with the prefix (paths that carry an id or a page). */
    public void onPrefix(String prefix, Endpoint endpoint) {
        prefixes.put(prefix, endpoint);
    }

    private void listen() throws IOException {
        InetAddress address = InetAddress.getByName("app.freight-api.example");
        http = HttpServer.create(new InetSocketAddress(address, 80), 50);
        http.createContext("/", this::serve);
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Request request = new Request(exchange.getRequestMethod(), path);
        Object reply;
        int status = 200;
        try {
            parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
            readBody(exchange, request);
            Endpoint endpoint = endpoints.get(path);
            for (Map.Entry<String, Endpoint> e : prefixes.entrySet()) {
                if (endpoint == null && path.startsWith(e.getKey())) {
                    endpoint = e.getValue();
                }
            }
            if (endpoint == null) {
                status = 404;
                reply = "{}";
            } else {
                if (path.startsWith("/v10/")) {
                    request.signed = exchange.getRequestHeaders().getFirst("userName") != null;
                    request.user = store.authenticate(exchange.getRequestHeaders().getFirst("userName"),
                            exchange.getRequestHeaders().getFirst("password"),
                            exchange.getRequestHeaders().getFirst("timestamp"));
                } else {
                    request.user = store.lastLoggedIn;
                }
                reply = endpoint.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = "{}";
        }
        if (reply == null) {
            status = 404;
            reply = "{}";
        }
        byte[] bytes = reply instanceof byte[] ? (byte[]) reply
                : (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png" : "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** JSON, form or multipart, told apart by the body itself (the old layer labels all of them text/html). */
    private static void readBody(HttpExchange exchange, Request request) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        byte[] body = buffer.toByteArray();
        String text = new String(body, StandardCharsets.ISO_8859_1).trim();
        if (text.isEmpty()) {
            return;
        }
        if (text.startsWith("{")) {
            request.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (text.startsWith("--")) {
            Multipart.parse(body, request.params, request.files);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        }
    }

    // ---- replies ----

    /** The new layer's envelope; data goes under "data" or, for a list page, "rows". */
    public static Map<String, Object> ok(String message, String key, Object value) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("success", "true");
        reply.put("message", message);
        reply.put("returnCode", "0");
        if (key != null) {
            reply.put(key, value);
        }
        return reply;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("success", "false");
        reply.put("message", message);
        reply.put("returnCode", "1");
        return reply;
    }

    /** The answer to a new-layer request whose auth headers do not check out. */
    public static Map<String, Object> notLoggedIn() {
        Map<String, Object> reply = fail("登录已失效，请重新登录");
        reply.put("returnCode", "10000");
        return reply;
    }

    /** The old layer's envelope: type and result carry the same word. */
    public static Map<String, Object> old(boolean success, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("type", success ? "success" : "error");
        reply.put("result", success ? "success" : "error");
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    /** A page of the old layer: pageNo, totalPage, totalRecord, objectList. */
    public static Map<String, Object> page(List<?> all, int pageNo, int pageCount) {
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        int from = Math.min((pageNo - 1) * pageCount, all.size());
        page.put("pageNo", pageNo);
        page.put("totalPage", (all.size() + pageCount - 1) / pageCount);
        page.put("totalRecord", all.size());
        page.put("objectList", all.subList(from, Math.min(from + pageCount, all.size())));
        return page;
    }
}
