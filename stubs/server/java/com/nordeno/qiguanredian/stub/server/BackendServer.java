/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server (JDK
 * com.sun.net.httpserver, loopback only) that answers the endpoints of net/repository/*.java in the
 * {"status", "msg", "body"} envelope and serves the web pages the app opens from the same base URL.
 * The rules and the state live in Backend; the seed is backend-seed.json on the classpath.
 */
package com.nordeno.qiguanredian.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class BackendServer {
    private static final String SEED = "/backend-seed.json";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;

    private BackendServer(HttpServer server, JsonObject seed) {
        this.server = server;
        this.backend = new Backend(seed, "http://127.0.0.1:" + server.getAddress().getPort());
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try (InputStream in = BackendServer.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException("seed " + SEED + " is not on the classpath");
            }
            JsonObject seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            BackendServer s = new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), seed);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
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

    /** The SMS code last issued to this phone and not used yet, or null. */
    public String lastSmsCode(String phone) {
        return backend.lastSmsCode(phone);
    }

    /** Moves the server's clock forward (days, hours, must-times) without sleeping. */
    public void advanceClock(long millis) {
        backend.advanceClock(millis);
    }

    /** The server's current time in milliseconds. */
    public long now() {
        return backend.now();
    }

    /** Creates the user of this phone if needed, adds coins, and returns a fresh login token. */
    public String seedUser(String phone, long coins) {
        return backend.seedUser(phone, coins);
    }

    /** The coin balance of the user of this phone, or -1 when there is none. */
    public long coins(String phone) {
        return backend.coins(phone);
    }

    /** Sets the app version that /api/param/versionCode announces (type 1 = forced update). */
    public void setVersion(int version, int type) {
        backend.setVersion(version, type);
    }

    /** Sets the ad switch that /api/news/adStateList announces ("1" = the TT ad codes). */
    public void setAdStateType(String type) {
        backend.setAdStateType(type);
    }

    /** Makes /api/article/column announce an empty column list (true) or the seed's columns (false). */
    public void setNoArticleColumns(boolean none) {
        backend.setNoArticleColumns(none);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("application/x-www-form-urlencoded")) {
                parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
            }
            Backend.Reply reply;
            try {
                reply = backend.api(path, params, ex.getRequestHeaders().getFirst("token"));
            } catch (Backend.Fail f) {
                send(ex, 200, "application/json", envelope(f.status, f.getMessage(), null));
                return;
            }
            if (reply != null) {
                send(ex, 200, "application/json", envelope(Backend.OK, reply.msg, reply.body));
            } else if (path.startsWith("/static/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("/static/download/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
            } else {
                String html = backend.page(path, params);
                if (html == null) {
                    send(ex, 404, "text/html", "<html><body>404 Not Found</body></html>".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html", html.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", envelope(500, String.valueOf(e), null));
        }
    }

    private byte[] envelope(int status, String msg, Object body) {
        Map<String, Object> m = Backend.map("status", status, "msg", msg);
        if (body != null) {
            m.put("body", body);
        }
        return gson.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    /** A plain placeholder picture, one solid colour per name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
        g.fillRect(0, 0, 160, 100);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.startsWith("image/") || type.endsWith("archive") ? type : type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Runs the stand-in on its own: java ... BackendServer [port] (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }
}
