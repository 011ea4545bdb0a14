// Stand-in for the app's backend (which can't be had here): the HTTP side. The JDK's HTTP server
// answers every "<name>.do" path with the JSON reply of Backend, keeps uploaded images and serves the
// seed data's pictures (plain placeholders, one solid colour each, in resources/oss).
package com.vellelin.hqc.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Backend backend = new Backend();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts the server on the port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    /** The last SMS code sent to the mobile (null if none): for in-process tests. */
    public String lastCode(String mobile) {
        return backend.lastCode(mobile);
    }

    /** Publishes a new app version, which appVersion.do answers from then on: for in-process tests. */
    public void setAppVersion(String versionNo, String remark, String downUrl) {
        backend.setAppVersion(versionNo, remark, downUrl);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("Stand-in backend on http://127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/oss/upload") && "POST".equals(ex.getRequestMethod())) {
                String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
                images.put(name, body);
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("success", true);
                reply.put("content", "http://" + ex.getRequestHeaders().getFirst("Host") + "/oss/" + name);
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/oss/") && images.containsKey(path.substring(5))) {
                send(ex, 200, "image/jpeg", images.get(path.substring(5)));
            } else if (path.startsWith("/oss/seed-") && StandInServer.class.getResource(path) != null) {
                send(ex, 200, path.endsWith(".mp4") ? "video/mp4" : "image/jpeg", readAll(StandInServer.class.getResourceAsStream(path)));
            } else if (path.endsWith(".do")) {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                String name = path.substring(path.lastIndexOf('/') + 1);
                Backend.Reply reply = backend.call(name.substring(0, name.length() - 3), params);
                if (reply == null) {
                    sendError(ex, 404, "Not Found", path);
                } else {
                    // the data's pictures are paths on this server: answered as full URLs at the origin asked
                    String json = gson.toJson(reply).replace("\"/oss/", "\"http://" + ex.getRequestHeaders().getFirst("Host") + "/oss/");
                    send(ex, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                sendError(ex, 404, "Not Found", path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(ex, 500, "Internal Server Error", ex.getRequestURI().getPath());
        } finally {
            ex.close();
        }
    }

    /** An HTTP error answers with the error body that BaseResponse reads (timestamp, status, error, path). */
    private void sendError(HttpExchange ex, int status, String error, String path) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("timestamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date()));
        reply.put("status", String.valueOf(status));
        reply.put("error", error);
        reply.put("path", path);
        send(ex, status, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
