/*
 * Stand-in for the content, user and pay servers that the app talks to.
 * One in-memory state over data.json; it answers only the paths that the built code calls.
 * Start it in-process with OttServer.start(0), or alone with main([port]).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class OttServer {

    /** One request: its path below /ott, its query and form parameters and its session. */
    public static class Req {
        public String path;
        public Map<String, String> params = new HashMap<>();
        public String session;
        /** the user of the session, or null for an unknown session */
        public String userId;
        /** a new session to send back as the JSESSIONID cookie */
        String newSession;

        public String p(String name) {
            return params.get(name);
        }

        public int i(String name, int def) {
            return num(params.get(name), def);
        }

        /** Segment i of the path ("/a/b" has "a" at 1), or "" when missing. */
        public String seg(int i) {
            String[] parts = path.split("/");
            return i < parts.length ? parts[i] : "";
        }
    }

    /** Answers one path: a String is sent as it is, byte[] as a file, anything else as JSON. */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static OttServer current;

    public final JsonObject data;
    /** session id -> user id ("" for a device session with no user logged in) */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** session id -> the device id of the auth call that made it */
    public final Map<String, String> devices = new ConcurrentHashMap<>();
    /** order id -> order (orderId, userId: the user code of uCode(), productId, price, state: 0 unpaid, 1 paid) */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** play logs (PlayRoutes /logs/editLogs), in the order they came */
    public final List<JsonObject> playLogs = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** phone -> the verify code last sent to it (UserRoutes), used once by register or findPassword */
    public final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    /** path below /ott -> how many requests it has answered (a test waits on a request that shows nothing) */
    public final Map<String, Integer> served = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer http;
    private int port;

    public OttServer(JsonObject data) {
        this.data = data;
        AuthRoutes.register(this);
        PayRoutes.register(this);
        UserRoutes.register(this);
        PlayRoutes.register(this);
        ContentRoutes.register(this);
        QuestionRoutes.register(this);
        QuizRoutes.register(this);
        AppstoreRoutes.register(this);
    }

    /** Registers a route; a path ending in "/*" matches every path below it. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts a new server on 127.0.0.1 and points the app's ott.server setting at it. */
    public static synchronized OttServer start(int port) throws IOException {
        OttServer s = new OttServer(loadData());
        s.listen(port);
        current = s;
        System.setProperty("ott.server", s.base());
        return s;
    }

    /** The server started last in this class loader. */
    public static OttServer current() {
        return current;
    }

    /** data.json (the ott.data setting, or stubs/server/data.json); its folder holds media/. */
    public static File dataFile() {
        return new File(System.getProperty("ott.data", "stubs/server/data.json")).getAbsoluteFile();
    }

    public static JsonObject loadData() throws IOException {
        File f = dataFile();
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public void listen(int p) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ott-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        port = http.getAddress().getPort();
    }

    /** Closes the port (a device with no network); listen(port()) opens it again. */
    public void stop() {
        http.stop(0);
    }

    public int port() {
        return port;
    }

    public String base() {
        return "http://127.0.0.1:" + port;
    }

    /** The user object of the data with this id, or null. */
    public JsonObject user(String userId) {
        return first(data.getAsJsonArray("users"), "id", userId);
    }

    /** The user code of a known session: its user, or the device of a session with no user logged in. */
    public String uCode(Req r) {
        return r.userId.isEmpty() ? devices.get(r.session) : r.userId;
    }

    /** The paid orders (state 1) of a user code; none for null. */
    public List<JsonObject> paidOrders(String uCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (uCode != null && new JsonPrimitive(uCode).equals(o.get("userId")) && o.get("state").getAsInt() == 1) {
                out.add(o);
            }
        }
        return out;
    }

    /** Makes a new session, for a user or for a device ("" as user). */
    public String newSession(Req r, String userId) {
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(id, userId);
        r.newSession = id;
        r.session = id;
        r.userId = userId;
        return id;
    }

    private static final Pattern COOKIE = Pattern.compile("JSESSIONID\\s*=\\s*([^;\\s]+)");

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            String full = ex.getRequestURI().getPath();
            r.path = full.startsWith("/ott") ? full.substring(4) : full;
            if (r.path.isEmpty()) {
                r.path = "/";
            }
            parse(ex.getRequestURI().getRawQuery(), r.params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
            }
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8), r.params);
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                Matcher m = COOKIE.matcher(cookie);
                if (m.find() && !"null".equals(m.group(1))) {
                    r.session = m.group(1);
                }
            }
            if (r.p("Cookie") != null && !r.p("Cookie").isEmpty()) {
                r.session = r.p("Cookie");
            }
            if (r.session != null) {
                r.userId = sessions.get(r.session);
            }
            Route route = find(r.path);
            if (route == null) {
                send(ex, 404, "text/plain", ("no route " + r.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out = route.handle(r);
            served.merge(r.path, 1, Integer::sum);
            if (r.newSession != null) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.newSession + "; Path=/");
            }
            if (out instanceof byte[]) {
                send(ex, 200, contentType(r.path), (byte[]) out);
            } else {
                String s = out instanceof String ? (String) out : GSON.toJson(out);
                send(ex, 200, "application/json;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Route find(String path) {
        Route route = routes.get(path);
        if (route != null) {
            return route;
        }
        String best = null;
        for (String key : routes.keySet()) {
            if (key.endsWith("/*") && path.startsWith(key.substring(0, key.length() - 1))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** A JSON object from alternating keys and values. */
    public static JsonObject obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return GSON.toJsonTree(m).getAsJsonObject();
    }

    /** The first object of the array whose field has this value, or null. */
    public static JsonObject first(JsonArray a, String field, String value) {
        for (JsonElement e : a == null ? new JsonArray() : a) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    public static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A plain placeholder picture, one solid colour per path. */
    public static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x303030 | (path.hashCode() & 0xCFCFCF);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 90; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The items of one page (pageNo from 1, pageSize at least 1) with the paging fields the clients read. */
    public static JsonObject page(List<?> all, int pageNo, int pageSize) {
        pageSize = Math.max(1, pageSize);
        List<Object> items = new ArrayList<>();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            items.add(all.get(i));
        }
        int total = (all.size() + pageSize - 1) / pageSize;
        boolean hasNext = pageNo < total;
        return obj("pageNo", pageNo, "pageSize", pageSize, "totalCount", all.size(), "totalPages", total,
                "hasNext", hasNext, "nextPage", hasNext ? pageNo + 1 : pageNo, "hasPre", pageNo > 1,
                "prePage", pageNo > 1 ? pageNo - 1 : pageNo, "result", items);
    }

    public static void main(String[] args) throws Exception {
        OttServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ott server at " + s.base() + "/ott");
        Thread.currentThread().join();
    }
}
