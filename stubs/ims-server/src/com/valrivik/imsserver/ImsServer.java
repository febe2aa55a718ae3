/*
 * Stand-in for the IMS server, the app's backend (not available here): a small HTTP server on
 * the ims.host address that answers the requests of com.valrivik.imsconnection.requests under
 * /IMS/rest/v2/, computing every answer from the data files in ims.data and the clock.
 */
package com.valrivik.imsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valrivik.imsconnection.models.TravelMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Starts, stops and routes the IMS stand-in. System properties: ims.host (address, default
 * 127.0.0.1:18080), ims.data (data folder, default stubs/ims-server/data), ims.now (a fixed
 * Europe/Rome local time such as 2026-12-18T10:15, default the current time) and ims.minVersion
 * (oldest app version served; older User-Agents get 426).
 */
public final class ImsServer {

    private static final String BASE_PATH = "/IMS/rest/v2/";
    private static final String TOKEN_KEY = "MeMovoIMSToken16";
    private static final String APP_PREFIX = "MeMovo/";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static TransitData data;
    /** User id to stored favourites (null until stored); guarded by itself. */
    private static final Map<String, String> users = new HashMap<String, String>();

    /** An answer other than 200. */
    private static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String text) {
            super(text);
            this.status = status;
        }
    }

    private ImsServer() {
    }

    /**
     * Starts the server unless it runs already in this JVM.
     *
     * @throws IllegalStateException when the data can't be read or the address can't be bound
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        String host = System.getProperty("ims.host", "127.0.0.1:18080");
        int colon = host.lastIndexOf(':');
        String name = colon < 0 ? host : host.substring(0, colon);
        int port = colon < 0 ? 80 : Integer.parseInt(host.substring(colon + 1));
        try {
            data = TransitData.load(new File(System.getProperty("ims.data",
                    "stubs/ims-server/data")));
            HttpServer created = HttpServer.create(new InetSocketAddress(name, port), 0);
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "ims-server");
                    thread.setDaemon(true);
                    return thread;
                }
            });
            created.setExecutor(executor);
            created.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    respond(exchange);
                }
            });
            created.start();
            server = created;
        } catch (IOException e) {
            throw new IllegalStateException("IMS stand-in can't start on " + host, e);
        }
    }

    /** Stops the server and forgets its users. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
        synchronized (users) {
            users.clear();
        }
    }

    /** Runs the server alone until the process is killed. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("IMS stand-in on http://" + System.getProperty("ims.host",
                "127.0.0.1:18080") + BASE_PATH);
        new CountDownLatch(1).await();
    }

    private static void respond(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            body = answer(exchange);
        } catch (Failure failure) {
            status = failure.status;
            body = new JsonPrimitive(failure.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = new JsonPrimitive("INTERNAL_SERVER_ERROR");
        }
        byte[] bytes = GSON.toJson(body).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JsonElement answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path == null || !path.startsWith(BASE_PATH)) {
            throw notFound();
        }
        checkVersion(exchange.getRequestHeaders().getFirst("User-Agent"));
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), UTF_8));
        checkToken(form.get("token"));

        String[] parts = path.substring(BASE_PATH.length()).split("/");
        String service = parts[0];
        String id = parts.length == 2 ? parts[1] : null;
        LocalDateTime now = now();
        JsonElement result = null;
        if (parts.length == 1 && service.equals("stoparound")) {
            result = data.stopsAround(number(query, "lat"), number(query, "lon"));
        } else if (parts.length == 1 && service.equals("directions-list")) {
            String modes = query.containsKey("encoded-travel-mode")
                    ? query.get("encoded-travel-mode") : "1111";
            result = Directions.find(data, number(query, "start-lat"), number(query, "start-lon"),
                    number(query, "end-lat"), number(query, "end-lon"), TravelMode.decode(modes),
                    now);
            if (((JsonArray) result).size() == 0) {
                result = null;
            }
        } else if (parts.length == 1 && service.equals("news")) {
            result = data.news();
        } else if (id != null && service.equals("stop")) {
            result = data.stop(id, false, now);
        } else if (id != null && service.equals("stop-departures")) {
            result = data.stop(id, true, now);
        } else if (id != null && service.equals("linecomplete")) {
            result = data.line(id);
        } else if (id != null && service.equals("timetable")) {
            result = data.timetable(id, now);
        } else if (id != null && service.equals("route") && id.equals("polyline")) {
            result = data.polyline(query.get("stopID"), query.get("lineID"));
        } else if (parts.length == 3 && service.equals("route") && parts[1].equals("bus-positions")) {
            result = data.busPositions(parts[2], now);
        } else if (id != null && service.equals("user")) {
            result = user(id, form);
        }
        if (result == null) {
            throw notFound();
        }
        return result;
    }

    /** user/register, user/store-favourites and user/{id}. */
    private static JsonElement user(String id, Map<String, String> form) {
        synchronized (users) {
            if (id.equals("register") || id.equals("store-favourites")) {
                String userId = form.get("user-id");
                if (id.equals("register")) {
                    if (users.containsKey(userId)) {
                        throw new Failure(409, "CONFLICT");
                    }
                    users.put(userId, null);
                } else {
                    if (!users.containsKey(userId)) {
                        return null;
                    }
                    users.put(userId, form.get("favourites"));
                }
                return new JsonPrimitive("OK");
            }
            if (!users.containsKey(id)) {
                return null;
            }
            JsonObject json = new JsonObject();
            json.addProperty("userID", id);
            json.addProperty("favourites", users.get(id));
            return json;
        }
    }

    /** 426 when ims.minVersion is set and the app's User-Agent names an older version. */
    private static void checkVersion(String userAgent) {
        String minimum = System.getProperty("ims.minVersion");
        if (minimum == null || minimum.trim().isEmpty() || userAgent == null
                || !userAgent.startsWith(APP_PREFIX)) {
            return;
        }
        String version = userAgent.substring(APP_PREFIX.length()).split(" ")[0];
        if (version.matches("\\d+(\\.\\d+)*") && compareVersions(version, minimum.trim()) < 0) {
            throw new Failure(426, "UPGRADE_REQUIRED");
        }
    }

    /** Dotted numeric comparison; missing parts count as 0 ("5.0" equals "5.0.0"). */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length && right[i].matches("\\d+") ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    /** 403 unless the token decrypts to a time in milliseconds. */
    private static void checkToken(String token) {
        if (token == null || token.isEmpty()) {
            throw new Failure(403, "FORBIDDEN");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(TOKEN_KEY.getBytes(UTF_8), "AES"));
            // A '+' sent unencoded arrives as a space.
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(token.replace(' ', '+')));
            Long.parseLong(new String(plain, UTF_8).trim());
        } catch (Exception e) {
            throw new Failure(403, "FORBIDDEN");
        }
    }

    /** The clock: ims.now when set, else the current time in Europe/Rome. */
    static LocalDateTime now() {
        String fixed = System.getProperty("ims.now");
        if (fixed != null && !fixed.trim().isEmpty()) {
            return LocalDateTime.parse(fixed.trim());
        }
        return LocalDateTime.now(ZoneId.of("Europe/Rome"));
    }

    private static Failure notFound() {
        return new Failure(404, "NOT_FOUND");
    }

    private static double number(Map<String, String> query, String name) {
        return Double.parseDouble(query.get(name));
    }

    private static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
