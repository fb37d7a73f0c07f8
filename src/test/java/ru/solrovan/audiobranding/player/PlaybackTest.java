/*
 * Runs PlayerService through Robolectric's service controller, from onCreate through a real
 * playback to onDestroy. setUp creates the service with no backend and idles its network thread,
 * so the first sync has already failed when a test starts. The playback test installs the stub
 * manifest, puts a single ad file in the cache, runs a pick at a fixed noon and waits on the
 * player's state. It then checks the play log entry that the stats reporter queued and the pick
 * that follows the end of playback.
 */
package ru.solrovan.audiobranding.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import androidx.media3.common.Player;

import java.nio.file.Files;
import java.time.LocalDateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import ru.solrovan.audiobranding.core.ManifestFile;
import ru.solrovan.audiobranding.player.net.PlayLogWire;
import unnamed.ManifestParser;
import unnamed.PlaybackContext;
import unnamed.PlayerServiceTask;
import unnamed.StatsReporter;

/** PlayerService as Android creates it: its start, what it plays, and its stop. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private PlayerApp app;
    private ServiceController<PlayerService> controller;
    private PlayerService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.noBackend();
        app = (PlayerApp) RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(PlayerService.class).create();
        service = controller.get();
        TestSupport.idleNetwork(service);
    }

    /** Notifications are shared between tests: a service left playing would post into the next one. */
    @After
    public void tearDown() {
        // The destroy test has already destroyed the service, which releases the player. Skipping
        // destroy here keeps the service from being destroyed twice.
        if (!service.player.isReleased()) {
            controller.destroy();
        }
    }

    @Test
    public void onCreatePutsTheServiceInTheForegroundWithItsPlayerAndThread() {
        // onCreate must already have shown the starting text on the playback channel, and the
        // channel must exist in the NotificationManager, not only be named on the notification.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Запуск", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(0x7f040000), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(0x7f020000, notification.getSmallIcon().getResId());
        assertEquals("playback", notification.getChannelId());
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel("playback"));
        assertTrue(service.networkThread.isAlive());
        assertEquals(Player.STATE_IDLE, service.player.getPlaybackState());
    }

    @Test
    public void aPickedFilePlaysToItsEndIsLoggedAndTheNextPickRuns() throws Exception {
        PlaybackContext context = (PlaybackContext) app.connectivityMonitor.getValue();
        LocalDateTime noon = LocalDateTime.of(2026, 12, 16, 12, 0);
        context.clock = () -> noon;
        service.currentManifest = ManifestParser.parse(Files.readString(TestSupport.STUB_DATA.resolve("manifest.json")));
        // Only ad 2's file is copied into the cache, under the name its sha256 gives, so every
        // other item in the manifest is missing on disk.
        for (ManifestFile file : (Iterable<ManifestFile>) service.currentManifest.files) {
            if (file.fileId.equals("ad-2")) {
                Files.copy(TestSupport.STUB_DATA.resolve("media/ad-2.wav"), context.fileCache.fileFor(file.sha256).toPath());
            }
        }
        new PlayerServiceTask(service, (byte) 2).run();
        TestSupport.idleMain();
        assertEquals("Играет: ad 2", TestSupport.notificationText(service));

        // The player first loads the clip and then plays it to its end. Only after STATE_ENDED can
        // the log entry and the next pick be checked.
        TestSupport.waitFor(service, () -> service.player.getPlaybackState() == Player.STATE_READY);
        TestSupport.waitFor(service, () -> service.player.getPlaybackState() == Player.STATE_ENDED);
        // No request is pending once playback has ended.
        assertNull(service.pendingRequest);
        // The entry is checked only after the network thread has been idled.
        TestSupport.idleNetwork(service);
        StatsReporter reporter = (StatsReporter) app.statsReporter.getValue();
        assertEquals(1, reporter.queue.size());
        PlayLogWire entry = reporter.queue.get(0);
        assertEquals("ad", entry.itemType);
        assertEquals(2, entry.itemId);
        assertEquals("2026-12-16T12:00", entry.startedAt);
        // playedMs is measured from real playback, so it is compared with a 20 ms tolerance.
        assertEquals(400, entry.playedMs, 20);
        // The next pick ran: the only file on disk is ad 2, which has played today.
        TestSupport.idleMain();
        assertEquals("нужных файлов нет на диске", TestSupport.notificationText(service));
    }

    @Test
    public void onDestroyReleasesThePlayerAndQuitsTheNetworkThread() throws Exception {
        // destroy must release the player at once. The network thread only has to quit, so the
        // test allows it up to five seconds.
        controller.destroy();
        assertTrue(service.player.isReleased());
        service.networkThread.join(5000);
        assertFalse(service.networkThread.isAlive());
    }
}
