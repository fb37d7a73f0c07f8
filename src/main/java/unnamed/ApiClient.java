/*
 * Talks to the backend over HttpURLConnection, with each path resolved against the base address.
 * POST calls encode the request with its kotlinx serializer as UTF-8 JSON. The reply then goes
 * through check, which turns a 401 into UnauthorizedException and any other code of 300 or more
 * into IOException, before the reply serializer decodes the body. The manifest is fetched with a
 * conditional GET, and downloads hand the raw stream to the caller.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlinx.serialization.KSerializer;

import ru.solrovan.audiobranding.player.net.ActivateRequest;
import ru.solrovan.audiobranding.player.net.ActivateResponse;
import ru.solrovan.audiobranding.player.net.HeartbeatRequest;
import ru.solrovan.audiobranding.player.net.HeartbeatResponse;
import ru.solrovan.audiobranding.player.net.PlayLogRequest;
import ru.solrovan.audiobranding.player.net.PlayLogResponse;

/**
 * The backend's HTTP API. Requests carry the device's bearer token once it is set; a 401 reply
 * is an UnauthorizedException, any other failure an IOException with the reply's message.
 */
public final class ApiClient {
    public final String baseUrl;
    /**
     * Volatile because one thread, such as activation's worker, writes it while open reads it on
     * others. While it is null, requests go without an Authorization header.
     */
    public volatile String token;

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final ActivateResponse activate(ActivateRequest request) throws IOException, UnauthorizedException {
        return (ActivateResponse) post("api/activate", ActivateRequest.Companion.serializer(), request,
                ActivateResponse.Companion.serializer());
    }

    /** The manifest's JSON, or NOT_MODIFIED when its content_version is still the given one. */
    public final Object fetchManifest(String version) throws IOException, UnauthorizedException {
        HttpURLConnection connection = open("api/manifest");
        if (version != null && !version.isEmpty()) {
            connection.setRequestProperty("If-None-Match", "\"" + version + "\"");
        }
        // The 304 test must come before readBody, whose check would throw an IOException for any
        // code of 300 or more, 304 included.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            return Outcome.NOT_MODIFIED;
        }
        return new String(readBody(connection), StandardCharsets.UTF_8);
    }

    /** The body of a media file; the url is absolute or relative to the base address. */
    public final InputStream download(String url) throws IOException, UnauthorizedException {
        HttpURLConnection connection = open(url);
        check(connection);
        // The caller owns the returned stream and must close it.
        return connection.getInputStream();
    }

    public final HeartbeatResponse heartbeat(HeartbeatRequest request) throws IOException, UnauthorizedException {
        return (HeartbeatResponse) post("api/heartbeat", HeartbeatRequest.Companion.serializer(), request,
                HeartbeatResponse.Companion.serializer());
    }

    public final PlayLogResponse playLog(PlayLogRequest request) throws IOException, UnauthorizedException {
        return (PlayLogResponse) post("api/playlog", PlayLogRequest.Companion.serializer(), request,
                PlayLogResponse.Companion.serializer());
    }

    private Object post(String path, KSerializer requestSerializer, Object request, KSerializer replySerializer)
            throws IOException, UnauthorizedException {
        HttpURLConnection connection = open(path);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(JsonHolder.JSON.encode(requestSerializer, request).getBytes(StandardCharsets.UTF_8));
        }
        // readBody's check reads the status code, which completes the exchange after the body
        // written above.
        return JsonHolder.JSON.decode(new String(readBody(connection), StandardCharsets.UTF_8), replySerializer);
    }

    private HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(new URL(baseUrl), path).openConnection();
        // Waits up to 15 s to connect and 30 s for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        // Read once into a local so the null test and the header see the same value even if
        // another thread changes the token.
        String token = this.token;
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        return connection;
    }

    private static void check(HttpURLConnection connection) throws IOException, UnauthorizedException {
        int code = connection.getResponseCode();
        // 401 is tested first because it is also 300 or more and would otherwise become a plain
        // IOException.
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new UnauthorizedException(message(connection));
        }
        if (code >= 300) {
            throw new IOException(message(connection));
        }
    }

    private static byte[] readBody(HttpURLConnection connection) throws IOException, UnauthorizedException {
        check(connection);
        try (InputStream in = connection.getInputStream()) {
            return readAll(in);
        }
    }

    /** The reply's own text, else its status line. */
    private static String message(HttpURLConnection connection) throws IOException {
        InputStream error = connection.getErrorStream();
        // getErrorStream is null when there is no error body, and then the status line is used,
        // such as "HTTP 500 Internal Server Error".
        String text = error == null ? "" : new String(readAll(error), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? "HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage() : text;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
