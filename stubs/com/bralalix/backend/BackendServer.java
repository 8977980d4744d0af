/*
 * Stand-in for the app's API server (not available here): a small HTTP server on loopback, built on
 * OkHttp's MockWebServer, that answers the endpoints of com.ns.module.common.ApiConfig in the
 * envelope MagicApiResponse parses ({status, code, message, data, success, msg}). The routes are
 * the same settings the app reads: the base URLs and paths of src/main/res/values/api_config.xml.
 */
package com.bralalix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Start with {@code new BackendServer(Paths.get("stubs/backend-data")).start()}; it listens on
 * 127.0.0.1:{@link #DEFAULT_PORT}, the port the base URL settings name.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 18080;
    /** Where the app's API settings live, relative to the project root. */
    public static final String DEFAULT_SETTINGS = "src/main/res/values/api_config.xml";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final MockWebServer server = new MockWebServer();
    private final BackendData data;
    private final Map<String, String> settings;
    private final List<Route> exactRoutes = new ArrayList<>();
    private final List<Route> patternRoutes = new ArrayList<>();
    private final BackendApi api;
    /** The stand-ins of this process that are listening, for the test-only grants below. */
    private static final List<BackendServer> RUNNING = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The data folder (users.json, works.json, ...); the settings are read from DEFAULT_SETTINGS. */
    public BackendServer(Path dataDir) throws IOException {
        this(dataDir, Paths.get(System.getProperty("backend.settings", DEFAULT_SETTINGS)));
    }

    public BackendServer(Path dataDir, Path settingsXml) throws IOException {
        this.data = new BackendData(dataDir);
        this.settings = readSettings(settingsXml);
        this.api = new BackendApi(data);
        api.register(this);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // One request at a time: the store's lists are plain Gson arrays.
                synchronized (data) {
                    return handle(request);
                }
            }
        });
    }

    /**
     * Runs the stand-in on its own: {@code BackendServer [dataDir] [port]}, by default
     * stubs/backend-data on 18080, until the process is stopped.
     */
    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/backend-data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        BackendServer server = new BackendServer(dir);
        server.start(port);
        System.out.println("[backend] serving " + dir.toAbsolutePath() + " on " + server.url("/"));
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        start(DEFAULT_PORT);
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
        RUNNING.add(this);
    }

    public void shutdown() throws IOException {
        RUNNING.remove(this);
        server.shutdown();
    }

    // ---- test-only grants: static calls a test makes; no route the app could reach sets these ----

    /** Makes the user a member (vip flag 1) from now for this many days, on every running stand-in. */
    public static void makeMember(long userId, int days) {
        for (BackendServer s : RUNNING) {
            synchronized (s.data) {
                s.api.grantMember(userId, days);
            }
        }
    }

    /** Gives the user count paid-contact chances, as bought (no route buys them: it is the web page's purchase). */
    public static void grantPayTalkCredits(long userId, int count) {
        for (BackendServer s : RUNNING) {
            synchronized (s.data) {
                s.api.grantPayTalkCredits(userId, count);
            }
        }
    }

    /** Records the promotion of zpts.json (its work, start and honours) as bought by the buyer. */
    public static void recordPromotion(long promotionId, long buyerId) {
        for (BackendServer s : RUNNING) {
            synchronized (s.data) {
                s.api.grantPromotion(promotionId, buyerId);
            }
        }
    }

    /** Root URL of the running server, e.g. http://127.0.0.1:18080/ . */
    public HttpUrl url(String path) {
        return server.url(path);
    }

    public BackendData data() {
        return data;
    }

    /** The last SMS code sent to this phone (any region), or null; for tests. */
    public String lastSmsCode(String phone) {
        return data.lastSmsCode(phone);
    }

    // ---- routing ------------------------------------------------------------------------------

    interface Handler {
        MockResponse handle(Call call) throws ApiError;
    }

    private static final class Route {
        final String method;
        final String template;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.template = template;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            String[] parts = template.split("%[sd]", -1);
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) regex.append("([^/]+)");
                regex.append(Pattern.quote(parts[i]));
            }
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    /** Routes a request on the path built from a base setting and a path setting, as loadUrls does. */
    void route(String method, String baseKey, String pathKey, Handler handler) {
        String path = setting(pathKey);
        addRoute(method, basePath(baseKey) + path, handler);
    }

    /** Routes a path the app writes in code rather than in settings (e.g. "/v2/rank/%s"). */
    void routeFixed(String method, String baseKey, String path, Handler handler) {
        addRoute(method, basePath(baseKey) + path, handler);
    }

    private void addRoute(String method, String fullTemplate, Handler handler) {
        int q = fullTemplate.indexOf('?');
        String template = q >= 0 ? fullTemplate.substring(0, q) : fullTemplate;
        Route route = new Route(method, template, handler);
        if (template.contains("%")) {
            patternRoutes.add(route);
        } else {
            exactRoutes.add(route);
        }
    }

    String setting(String key) {
        String value = settings.get(key);
        if (value == null) {
            throw new IllegalStateException("No setting " + key + " in the API settings");
        }
        return value;
    }

    /** The path part of a base URL setting, e.g. "/passport" for http://127.0.0.1:18080/passport. */
    String basePath(String baseKey) {
        HttpUrl url = HttpUrl.parse(setting(baseKey).replaceFirst("^ws", "http"));
        String path = url == null ? "" : url.encodedPath();
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private MockResponse handle(RecordedRequest request) {
        String path = request.getRequestUrl() == null ? request.getPath() : request.getRequestUrl().encodedPath();
        try {
            Call call = null;
            Route found = null;
            boolean pathKnown = false;
            for (Route r : exactRoutes) {
                if (r.template.equals(path)) {
                    pathKnown = true;
                    if (r.method == null || r.method.equals(request.getMethod())) {
                        found = r;
                        call = new Call(request, data, Collections.emptyList());
                        break;
                    }
                }
            }
            if (found == null) {
                for (Route r : patternRoutes) {
                    Matcher m = r.pattern.matcher(path);
                    if (m.matches()) {
                        pathKnown = true;
                        if (r.method == null || r.method.equals(request.getMethod())) {
                            List<String> args = new ArrayList<>();
                            for (int i = 1; i <= m.groupCount(); i++) {
                                args.add(HttpUrl.parse("http://h/" + m.group(i)).pathSegments().get(0));
                            }
                            found = r;
                            call = new Call(request, data, args);
                            break;
                        }
                    }
                }
            }
            if (found == null && !pathKnown && "GET".equals(request.getMethod())) {
                MockResponse page = page(path);
                if (page != null) return page;
            }
            if (found == null) {
                if (pathKnown) {
                    throw new ApiError(405, 405, "METHOD_NOT_ALLOWED", "Method " + request.getMethod() + " not allowed on " + path);
                }
                throw new ApiError(404, 404, "NOT_FOUND", "No such endpoint: " + path);
            }
            return found.handler.handle(call);
        } catch (ApiError e) {
            return error(e);
        } catch (RuntimeException e) {
            return error(new ApiError(500, 500, "SERVER_ERROR", String.valueOf(e)));
        }
    }

    /**
     * The web pages the app opens in its WebView (web_path_... settings): an HTML file of the data
     * folder's pages/ at the same path, e.g. /h5/app-user-agreement -> pages/h5/app-user-agreement.html.
     */
    private MockResponse page(String path) {
        Path pages = data.dir.resolve("pages").normalize();
        String rel = path.replaceAll("^/+", "");
        Path file = pages.resolve(rel.isEmpty() ? "index.html" : rel + ".html").normalize();
        if (!file.startsWith(pages) || !Files.isRegularFile(file)) return null;
        try {
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }

    // ---- envelope -----------------------------------------------------------------------------

    /** Success: status 0 (HTTP_BASE_URL hosts), success true (passport and h5 hosts), code 0 (AI chat). */
    static MockResponse ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 0);
        body.addProperty("code", 0);
        body.addProperty("message", "success");
        body.addProperty("msg", "success");
        body.addProperty("success", true);
        body.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(200, body);
    }

    static MockResponse error(ApiError e) {
        JsonObject body = new JsonObject();
        body.addProperty("status", e.status);
        body.addProperty("code", e.code);
        body.addProperty("message", e.getMessage());
        body.addProperty("msg", e.getMessage());
        body.addProperty("success", false);
        body.add("data", e.data != null ? e.data : JsonNull.INSTANCE);
        return json(e.httpStatus, body);
    }

    static MockResponse json(int httpStatus, JsonElement body) {
        return new MockResponse()
                .setResponseCode(httpStatus)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    /** A business or HTTP failure, answered in the error shape. */
    static final class ApiError extends Exception {
        final int httpStatus;
        final int status;
        final String code;
        /** What the refusal may still show, e.g. a locked work's title and cover; null for none. */
        JsonElement data;

        ApiError(int httpStatus, int status, String code, String message) {
            super(message);
            this.httpStatus = httpStatus;
            this.status = status;
            this.code = code;
        }

        static ApiError unauthorized() {
            return new ApiError(401, 401, "UNAUTHORIZED", "Please log in");
        }

        static ApiError badRequest(String message) {
            return new ApiError(400, 400, "BAD_REQUEST", message);
        }

        static ApiError business(String code, String message) {
            return new ApiError(200, 1, code, message);
        }

        /** HTTP 403 with a code and what may be shown, as the work detail's onForbidden reads it. */
        static ApiError forbidden(String code, String message, JsonElement data) {
            ApiError e = new ApiError(403, 403, code, message);
            e.data = data;
            return e;
        }

        static ApiError notFound(String message) {
            return new ApiError(404, 404, "NOT_FOUND", message);
        }
    }

    // ---- settings -----------------------------------------------------------------------------

    private static final Pattern STRING = Pattern.compile("<string\\s+name=\"([^\"]+)\"[^>]*>(.*?)</string>", Pattern.DOTALL);

    static Map<String, String> readSettings(Path xml) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        String text = new String(Files.readAllBytes(xml), StandardCharsets.UTF_8);
        Matcher m = STRING.matcher(text);
        while (m.find()) {
            map.put(m.group(1), m.group(2).replace("&amp;", "&").replace("\\'", "'"));
        }
        return map;
    }

    static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }
}
