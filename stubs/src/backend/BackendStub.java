package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the player's backend, which can't be had here: a small server on the JDK's HTTP
 * server, on loopback, serving what the app's ApiClient calls from a data folder:
 * <ul>
 * <li>codes.txt: the activation codes it knows, one a line: code, object id, time zone;</li>
 * <li>manifest.json: the schedule; its content_version is the ETag, its poll_interval_seconds the
 * heartbeat's answer;</li>
 * <li>media/: the files whose manifest url is files/NAME.</li>
 * </ul>
 * A known code gets a new token; a request with an unknown or revoked token gets 401. Heartbeats
 * and play-log entries are recorded. Run: java stubs/src/backend/BackendStub.java DATA_DIR [PORT]
 */
public final class BackendStub {
    public final Path data;
    public final HttpServer server;
    /** Token to the activation code it was issued for. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final List<String> heartbeats = new CopyOnWriteArrayList<>();
    public final List<String> playLog = new CopyOnWriteArrayList<>();

    private BackendStub(Path data, int port) throws IOException {
        this.data = data;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start(Path data, int port) throws IOException {
        return new BackendStub(data, port);
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("backend stand-in on http://127.0.0.1:" + stub.port() + "/ serving " + args[0]);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Revokes every token issued so far. */
    public void revokeAll() {
        tokens.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("backend: " + exchange.getRequestMethod() + " " + path);
        try {
            if (path.equals("/api/activate")) {
                activate(exchange, body);
                return;
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !tokens.containsKey(auth.substring(7))) {
                reply(exchange, 401, "text/plain", "неизвестный или отозванный токен");
            } else if (path.equals("/api/manifest")) {
                manifest(exchange);
            } else if (path.startsWith("/files/")) {
                Path file = data.resolve("media").resolve(path.substring(7)).normalize();
                if (file.startsWith(data.resolve("media")) && Files.isRegularFile(file)) {
                    reply(exchange, 200, "audio/wav", Files.readAllBytes(file));
                } else {
                    reply(exchange, 404, "text/plain", "нет файла " + path);
                }
            } else if (path.equals("/api/heartbeat")) {
                heartbeats.add(body);
                String manifest = Files.readString(data.resolve("manifest.json"));
                reply(exchange, 200, "application/json", "{\"accepted\":true,\"poll_interval_seconds\":"
                        + number(manifest, "poll_interval_seconds") + "}");
            } else if (path.equals("/api/playlog")) {
                List<String> uids = strings(body, "entry_uid");
                playLog.add(body);
                reply(exchange, 200, "application/json",
                        "{\"accepted_uids\":[" + (uids.isEmpty() ? "" : "\"" + String.join("\",\"", uids) + "\"") + "]}");
            } else {
                reply(exchange, 404, "text/plain", "нет такого адреса " + path);
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private void activate(HttpExchange exchange, String body) throws IOException {
        List<String> codes = strings(body, "code");
        String code = codes.isEmpty() ? "" : codes.get(0);
        for (String line : Files.readAllLines(data.resolve("codes.txt"))) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 3 && parts[0].equals(code)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, code);
                reply(exchange, 200, "application/json", "{\"token\":\"" + token + "\",\"object_id\":" + parts[1]
                        + ",\"timezone\":\"" + parts[2] + "\"}");
                return;
            }
        }
        reply(exchange, 403, "text/plain", "неизвестный код активации");
    }

    private void manifest(HttpExchange exchange) throws IOException {
        String manifest = Files.readString(data.resolve("manifest.json"));
        String version = strings(manifest, "content_version").get(0);
        String etag = "\"" + version + "\"";
        exchange.getResponseHeaders().set("ETag", etag);
        if (etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        }
        reply(exchange, 200, "application/json", manifest);
    }

    /** Every string value of the key in the JSON text, in order. */
    static List<String> strings(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        List<String> values = new ArrayList<>();
        while (matcher.find()) {
            values.add(matcher.group(1));
        }
        return values;
    }

    static String number(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*(-?\\d+)").matcher(json);
        if (!matcher.find()) {
            throw new IllegalStateException("no " + key);
        }
        return matcher.group(1);
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        reply(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
