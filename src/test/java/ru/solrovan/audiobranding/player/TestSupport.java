package ru.solrovan.audiobranding.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendStub;
import ru.solrovan.audiobranding.player.data.Session;
import ru.solrovan.audiobranding.player.net.ActivateRequest;
import ru.solrovan.audiobranding.player.net.ActivateResponse;
import unnamed.ApiClient;
import unnamed.DefaultFactory;

/** Shared set-up of the tests: the backend stand-in, the loopers and the notification. */
final class TestSupport {
    static final Path STUB_DATA = Paths.get("stubs/data");

    /** Points the app at a loopback port where nothing listens. */
    static void noBackend() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty(DefaultFactory.BACKEND_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    /** Starts the stand-in on a copy of stubs/data and points the app at it. */
    static BackendStub startStub() throws IOException {
        Path data = Files.createTempDirectory("backend");
        Files.createDirectories(data.resolve("media"));
        for (String name : new String[] {"codes.txt", "manifest.json", "media/track-1.wav", "media/track-2.wav",
                "media/ad-1.wav", "media/ad-2.wav"}) {
            Files.copy(STUB_DATA.resolve(name), data.resolve(name));
        }
        BackendStub stub = BackendStub.start(data, 0);
        System.setProperty(DefaultFactory.BACKEND_PROPERTY, "http://127.0.0.1:" + stub.port() + "/");
        return stub;
    }

    /** Activates the device with the stand-in's demo code, as the activation screen does. */
    static void activate(PlayerApp app) throws Exception {
        ApiClient client = (ApiClient) app.downloadState.getValue();
        ActivateResponse response = client.activate(new ActivateRequest("DEMO-2026", "test"));
        app.getSessionStore().save(new Session(response.objectId, response.token, response.timezone, "", ""));
    }

    static void idleNetwork(PlayerService service) {
        shadowOf(service.networkThread.getLooper()).idle();
    }

    static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the loopers and the clock in 10 ms steps until the condition holds. */
    static void waitFor(PlayerService service, BooleanSupplier condition) throws InterruptedException {
        for (int step = 0; step < 5000 && !condition.getAsBoolean(); step++) {
            shadowOf(service.player.getPlaybackLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    static String notificationText(PlayerService service) {
        Notification notification = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(1);
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }
}
