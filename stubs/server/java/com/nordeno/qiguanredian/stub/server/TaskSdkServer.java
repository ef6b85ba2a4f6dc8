/*
 * Stand-in for the server of the task SDK (com.drabevia.sdk.mduisdk), which can't be had: a small
 * HTTP server (JDK com.sun.net.httpserver, loopback only). It serves the SDK's pages as plain HTML
 * (GET /task the task list, /news the news list, /other the other news list; each names the uid it
 * was opened for) and takes the statistics reports that StatisticsUtils posts as JSON to /report,
 * keeping what it received. The SDK reaches it through the mduisdk.baseUrl setting (WebUrlProvider).
 */
package com.nordeno.qiguanredian.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskSdkServer {
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("/task", "任务列表");
        PAGES.put("/news", "资讯列表");
        PAGES.put("/other", "其他资讯");
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<JsonObject> reports = new ArrayList<>();

    private TaskSdkServer(HttpServer server) {
        this.server = server;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "task-sdk-server-stub");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static TaskSdkServer start(int port) {
        try {
            TaskSdkServer s = new TaskSdkServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("task SDK server stand-in could not start", e);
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

    /** The reports received whose "type" is this one, oldest first. */
    public synchronized List<JsonObject> reports(String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : reports) {
            if (report.has("type") && type.equals(report.get("type").getAsString())) {
                found.add(report);
            }
        }
        return found;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("POST".equals(ex.getRequestMethod()) && "/report".equals(path)) {
            JsonObject report;
            try {
                report = gson.fromJson(read(ex), JsonObject.class);
            } catch (RuntimeException e) {
                report = null;
            }
            if (report == null) {
                send(ex, 400, "application/json", "{\"code\":1,\"msg\":\"bad report\"}");
                return;
            }
            synchronized (this) {
                reports.add(report);
            }
            send(ex, 200, "application/json", "{\"code\":0,\"msg\":\"ok\"}");
        } else if ("GET".equals(ex.getRequestMethod()) && PAGES.containsKey(path)) {
            String title = PAGES.get(path);
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                    + "<h1>" + title + "</h1><p>用户 " + escape(query(ex, "uid")) + "</p></body></html>";
            send(ex, 200, "text/html", html);
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    private static String query(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    try {
                        return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                    } catch (IOException e) {
                        return "";
                    }
                }
            }
        }
        return "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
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
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in on its own: java ... TaskSdkServer [port] (default 8091, the SDK's default mduisdk.baseUrl). */
    public static void main(String[] args) throws InterruptedException {
        TaskSdkServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("task SDK server stand-in at " + s.baseUrl());
        Thread.currentThread().join();
    }
}
