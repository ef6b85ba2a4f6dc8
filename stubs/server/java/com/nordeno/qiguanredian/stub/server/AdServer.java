/*
 * Stand-in for the ad server of the app's ad SDK (com.qq.e.o), which can't be had: a small HTTP
 * server (JDK com.sun.net.httpserver, loopback only) that speaks the SDK's envelope. Every request
 * is a POST of {"head": "{\"code\":N}", "body": "<json>", "retryCount": n}; the answer is an
 * envelope with the same head and the answer's JSON as body. It answers the config request
 * (101001) from ad-config.json on the classpath (the networks to load for each ad position) and
 * takes the ad requests (101003), the ad event logs (101002) and the crash reports (101004),
 * keeping what it received. From the same file it answers the mini-game list (101005), the
 * reward video zone (105001, one placeholder video) and the H5 ad page's address (105002), and
 * serves the pages it names (GET); it keeps the game reports (101006-101009). The SDK reaches it
 * through the hxad.url setting (AddressUtil).
 */
package com.nordeno.qiguanredian.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdServer {
    private static final String CONFIG = "/ad-config.json";
    private static final String JSON = "application/json; charset=utf-8";

    public static final int CONFIG_REQ = 101001;
    public static final int LOG_REQ = 101002;
    public static final int AD_REQ = 101003;
    public static final int CRASH_REQ = 101004;
    public static final int GAME_LIST_REQ = 101005;
    public static final int ZONE_REQ = 105001;
    public static final int H5_PAGE_REQ = 105002;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor;
    /** The positions ("aics", "nads", "gads") and the global "cfg" block the config answer carries. */
    private final JsonObject config;
    /** The rest of the data file: "games" (hxms, glas), "zone", "h5page" and the served "pages". */
    private final JsonObject data;
    private final List<JsonObject> configRequests = new ArrayList<>();
    private final List<JsonObject> adRequests = new ArrayList<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private final List<JsonObject> crashes = new ArrayList<>();
    private final List<JsonObject> zoneRequests = new ArrayList<>();
    /** Game reports (101006-101009) by code. */
    private final Map<Integer, List<JsonObject>> gameReports = new HashMap<>();

    private AdServer(HttpServer server, JsonObject config) {
        this.server = server;
        this.data = new JsonObject();
        for (String key : new String[]{"games", "zone", "h5page", "pages"}) {
            data.add(key, config.remove(key));
        }
        this.config = config;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ad-server-stub");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static AdServer start(int port) {
        try (InputStream in = AdServer.class.getResourceAsStream(CONFIG)) {
            if (in == null) {
                throw new IllegalStateException("config " + CONFIG + " is not on the classpath");
            }
            JsonObject config = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            AdServer s = new AdServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), config);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("ad server stand-in could not start", e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Drops the config of every position of this ad type, so the SDK finds none for it. */
    public synchronized void removePosition(int apt) {
        for (String list : new String[]{"aics", "nads", "gads"}) {
            JsonArray kept = new JsonArray();
            for (JsonElement position : config.getAsJsonArray(list)) {
                if (position.getAsJsonObject().get("apt").getAsInt() != apt) {
                    kept.add(position);
                }
            }
            config.add(list, kept);
        }
    }

    /** Makes every position of this ad type load the one network given (a test hook). */
    public synchronized void setNetwork(int apt, int sdt, String ai, String adpi) {
        JsonObject info = new JsonObject();
        info.addProperty("sdt", sdt);
        info.addProperty("ai", ai);
        info.addProperty("adpi", adpi);
        JsonArray tier = new JsonArray();
        tier.add(info);
        for (String list : new String[]{"aics", "nads", "gads"}) {
            for (JsonElement position : config.getAsJsonArray(list)) {
                if (position.getAsJsonObject().get("apt").getAsInt() == apt) {
                    JsonArray acls = new JsonArray();
                    acls.add(tier.deepCopy());
                    position.getAsJsonObject().add("acls", acls);
                }
            }
        }
    }

    /** Bodies of the config requests (101001) received, oldest first. */
    public synchronized List<JsonObject> configRequests() {
        return new ArrayList<>(configRequests);
    }

    /** Bodies of the ad requests (101003) received, oldest first. */
    public synchronized List<JsonObject> adRequests() {
        return new ArrayList<>(adRequests);
    }

    /** Bodies of the ad event logs (101002) received, oldest first. */
    public synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    /** Bodies of the crash reports (101004) received, oldest first. */
    public synchronized List<JsonObject> crashes() {
        return new ArrayList<>(crashes);
    }

    /** Bodies of the reward video zone requests (105001) received, oldest first. */
    public synchronized List<JsonObject> zoneRequests() {
        return new ArrayList<>(zoneRequests);
    }

    /** Bodies of the game reports of this code (101006-101009) received, oldest first. */
    public synchronized List<JsonObject> gameReports(int code) {
        return new ArrayList<>(gameReports.getOrDefault(code, new ArrayList<>()));
    }

    private void handle(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            JsonElement page = data.getAsJsonObject("pages").get(ex.getRequestURI().getPath());
            if (page == null) {
                send(ex, 404, "text/plain", "not found");
            } else {
                send(ex, 200, ex.getRequestURI().getPath().endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8", page.getAsString());
            }
            return;
        }
        JsonObject envelope;
        int code;
        JsonObject body;
        try {
            envelope = gson.fromJson(read(ex), JsonObject.class);
            code = gson.fromJson(envelope.get("head").getAsString(), JsonObject.class).get("code").getAsInt();
            body = gson.fromJson(envelope.get("body").getAsString(), JsonObject.class);
        } catch (RuntimeException e) {
            send(ex, 400, JSON, "{}");
            return;
        }
        JsonObject answer = new JsonObject();
        synchronized (this) {
            switch (code) {
                case CONFIG_REQ:
                    configRequests.add(body);
                    answer = config.deepCopy();
                    break;
                case AD_REQ:
                    adRequests.add(body);
                    break;
                case LOG_REQ:
                    logs.add(body);
                    break;
                case CRASH_REQ:
                    crashes.add(body);
                    break;
                case GAME_LIST_REQ:
                    answer = data.getAsJsonObject("games").deepCopy();
                    for (JsonElement section : answer.getAsJsonArray("hxms")) {
                        for (JsonElement game : section.getAsJsonObject().getAsJsonArray("gs")) {
                            absolute(game.getAsJsonObject(), "gu");
                        }
                    }
                    break;
                case 101006:
                case 101007:
                case 101008:
                case 101009:
                    gameReports.computeIfAbsent(code, c -> new ArrayList<>()).add(body);
                    break;
                case ZONE_REQ:
                    zoneRequests.add(body);
                    JsonObject ad = data.getAsJsonObject("zone").deepCopy();
                    absolute(ad, "curl");
                    absolute(ad.getAsJsonObject("video"), "video_url");
                    JsonArray ads = new JsonArray();
                    ads.add(ad);
                    answer.addProperty("code", 0);
                    answer.add("ads", ads);
                    break;
                case H5_PAGE_REQ:
                    answer.addProperty("url", baseUrl() + data.get("h5page").getAsString().substring(1));
                    break;
                default:
                    answer.addProperty("result", 1);
                    answer.addProperty("message", "unknown request " + code);
            }
        }
        if (!answer.has("result")) {
            answer.addProperty("result", 0);
            answer.addProperty("message", "成功");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("head", envelope.get("head").getAsString());
        reply.addProperty("body", gson.toJson(answer));
        send(ex, 200, JSON, gson.toJson(reply));
    }

    /** Turns the path under this key into an address on this server. */
    private void absolute(JsonObject object, String key) {
        object.addProperty(key, baseUrl() + object.get(key).getAsString().substring(1));
    }

    private static String read(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in on its own: java ... AdServer [port] (default 8081, the SDK's default hxad.url). */
    public static void main(String[] args) throws InterruptedException {
        AdServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("ad server stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }
}
