/*
 * Robolectric tests of how PlayerService syncs with the backend stub. Before each test, setUp
 * starts the stub on a fresh temporary copy of the data and activates the device through it. Each
 * test then builds the service, which posts its first sync to the network thread, and drains that
 * looper so the sync finishes before any assertion. Tests change what the stub serves by editing
 * or re-encoding manifest.json on disk, then run another sync with syncAgain. They check the saved
 * session, the names in the file cache, the service's error text and the requests the stub
 * recorded.
 */
package ru.solrovan.audiobranding.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.UnaryOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import backend.BackendStub;
import ru.solrovan.audiobranding.core.Manifest;
import ru.solrovan.audiobranding.core.ManifestFile;
import ru.solrovan.audiobranding.player.data.Session;
import unnamed.FileCache;
import unnamed.JsonHolder;
import unnamed.ManifestParser;
import unnamed.MediaKind;
import unnamed.PlaybackItem;
import unnamed.PlaybackReportTask;
import unnamed.PlayerServiceTask;
import unnamed.StatsReporter;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private BackendStub stub;
    private PlayerApp app;
    private Path manifestPath;
    /**
     * Kept so tearDown can destroy the service that the test created; it stays null in a test that
     * never starts one.
     */
    private ServiceController<PlayerService> controller;

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.startStub();
        // This file is in the stub's temporary copy, so edits change only what the stub serves on
        // the next request and never touch stubs/data.
        manifestPath = stub.data.resolve("manifest.json");
        app = (PlayerApp) RuntimeEnvironment.getApplication();
        // Activation saves a session with its two last fields empty, so the first sync starts with
        // nothing committed; tests that expect no commit check that liveVersion is still "".
        TestSupport.activate(app);
    }

    @After
    public void tearDown() {
        // Notifications are shared between tests: a service left running would post into the next one.
        if (controller != null) {
            controller.destroy();
        }
        stub.stop();
    }

    /** Creates the service; its task 0 syncs (and the first pick runs) on the network thread. */
    private PlayerService startService() {
        controller = Robolectric.buildService(PlayerService.class).create();
        PlayerService service = controller.get();
        // Until the network looper is idled, the sync posted during create has not run, and the
        // test would see the state from before it.
        TestSupport.idleNetwork(service);
        return service;
    }

    private void editManifest(String from, String to) throws Exception {
        String text = Files.readString(manifestPath);
        // Guards the edit: if the text did not contain the target, replace would change nothing
        // and the test could pass without testing anything.
        assertTrue(text.contains(from));
        Files.writeString(manifestPath, text.replace(from, to));
    }

    private FileCache cache() {
        return (FileCache) app.cacheFiles.getValue();
    }

    @Test
    public void firstSyncDownloadsAndCommitsThenANotModifiedReplyKeepsIt() throws Exception {
        PlayerService service = startService();

        Session session = app.getSessionStore().load();
        assertEquals("demo-1", session.liveVersion);
        assertEquals(Files.readString(manifestPath), session.liveManifest);
        assertEquals("demo-1", service.currentManifest.contentVersion);
        Set<String> shas = new HashSet<>();
        for (ManifestFile file : (Iterable<ManifestFile>) service.currentManifest.files) {
            shas.add(file.sha256);
        }
        // Cache entries are named by sha256, so after a full sync the cache holds exactly the set
        // of the manifest's hashes.
        assertEquals(shas, cache().listNames());
        assertEquals("", service.errorMessage);

        // Same content_version: the backend answers 304 and the committed manifest stays as it was.
        editManifest("\"max_ads_in_a_row\": 1", "\"max_ads_in_a_row\": 2");
        syncAgain(service);
        // Had the app downloaded the edited text, liveManifest would contain "max_ads_in_a_row": 2
        // and differ from the committed one.
        assertEquals(session.liveManifest, app.getSessionStore().load().liveManifest);
        assertEquals("", service.errorMessage);
    }

    @Test
    public void heartbeatSetsTheSyncIntervalAndPlayLogEntriesReachTheBackend() throws Exception {
        // The stub answers each heartbeat with the manifest's poll_interval_seconds, so this edit
        // is what sets syncIntervalSeconds to 120.
        editManifest("\"poll_interval_seconds\": 300", "\"poll_interval_seconds\": 120");
        PlayerService service = startService();
        assertEquals(1, stub.heartbeats.size());
        assertTrue(stub.heartbeats.get(0).contains("\"content_version\":\"demo-1\""));
        assertEquals(120, service.syncIntervalSeconds);

        // Runs the report task directly for one ad item at a fixed time; it queues exactly one
        // entry in the StatsReporter.
        new PlaybackReportTask(service, new PlaybackItem(MediaKind.AD, 1), LocalDateTime.of(2026, 12, 16, 10, 15), 400L).run();
        StatsReporter reporter = (StatsReporter) app.statsReporter.getValue();
        assertEquals(1, reporter.queue.size());
        String uid = reporter.queue.get(0).entryUid;

        // The next sync comes after the interval, and its report flushes the play log.
        shadowOf(service.networkThread.getLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals(1, stub.heartbeats.size());
        shadowOf(service.networkThread.getLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, stub.heartbeats.size());
        assertEquals(1, stub.playLog.size());
        assertTrue(stub.playLog.get(0).contains(uid));
        assertTrue(stub.playLog.get(0).contains("\"item_type\":\"ad\""));
        // The stub returns the entry_uid values it received as accepted, and the reporter removes
        // accepted entries from its queue.
        assertTrue(reporter.queue.isEmpty());
    }

    @Test
    public void aRevokedTokenDeletesTheSessionAndStopsTheService() throws Exception {
        PlayerService service = startService();
        // With every token cleared, the stub answers the next request with 401.
        stub.revokeAll();
        syncAgain(service);
        assertFalse(app.getSessionStore().file.exists());

        // The notification and stopSelf happen on the main looper, so it must run before they can
        // be checked.
        TestSupport.idleMain();
        assertEquals("Устройство отозвано. Нужен новый код активации", TestSupport.notificationText(service));
        assertEquals(0, service.player.getMediaItemCount());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFileWhoseBytesDontMatchItsSha256IsNotKept() throws Exception {
        // Three bytes replace ad-1.wav, so its hash cannot match the one the manifest lists.
        Files.write(stub.data.resolve("media/ad-1.wav"), new byte[] {1, 2, 3});
        PlayerService service = startService();
        assertEquals("не сошлись суммы: 1", service.errorMessage);
        // Of the manifest's four files, the three whose bytes match stay in the cache; the bad one
        // is dropped.
        assertEquals(3, cache().listNames().size());
        assertEquals("", app.getSessionStore().load().liveVersion);
        // Nothing was committed, so the service has no manifest and the session keeps its empty
        // version.
        assertNull(service.currentManifest);
    }

    @Test
    public void aBackendThatIsDownEndsInItsError() {
        // Stopped before the service starts, so the first connection is refused and that
        // exception's text becomes the error.
        stub.stop();
        PlayerService service = startService();
        assertTrue(service.errorMessage, service.errorMessage.contains("refused"));
        assertEquals("", app.getSessionStore().load().liveVersion);
    }

    @Test
    public void tooLittleFreeSpaceDownloadsNothing() {
        // A free space of 1000 bytes fails the space check before any download starts, so the
        // cache stays empty.
        cache().freeSpace = () -> 1000L;
        PlayerService service = startService();
        assertEquals("не хватает места на диске", service.errorMessage);
        assertTrue(cache().listNames().isEmpty());
    }

    @Test
    public void aFileWithNoUrlIsReportedUnavailable() throws Exception {
        editManifest("\"url\": \"files/ad-2.wav\"", "\"url\": \"\"");
        PlayerService service = startService();
        // The file is reported by its file id, ad-2, not by its url or hash.
        assertEquals("сервер не отдал файлы: ad-2", service.errorMessage);
    }

    @Test
    public void aManifestThatDoesNotParseIsAnError() throws Exception {
        // Dropping the whole work_start line, comma included, keeps the JSON valid, so the error
        // comes from the parser's missing field, which it names.
        editManifest("\"work_start\": \"00:00\",", "");
        PlayerService service = startService();
        assertTrue(service.errorMessage, service.errorMessage.startsWith("манифест не разобран: "));
        assertTrue(service.errorMessage, service.errorMessage.contains("work_start"));
    }

    /** The stand-in's manifest under a new version, with its files changed. */
    private void republish(String version, UnaryOperator<List<ManifestFile>> files) throws Exception {
        Manifest m = ManifestParser.parse(Files.readString(manifestPath));
        Manifest next = new Manifest(1023, version, m.timezone, m.workStart, m.workEnd, m.musicBlocks, m.adRules,
                m.maxAdsInARow, m.playlists, files.apply(new ArrayList<>(m.files)), m.sync);
        // A new content_version gives a new ETag, so the stub answers 200 and the app runs a full
        // sync instead of getting 304.
        Files.writeString(manifestPath, JsonHolder.JSON.encode(Manifest.Companion.serializer(), next));
    }

    private void syncAgain(PlayerService service) {
        // Posts the task with byte 1 to the network handler and drains the looper, so the sync it
        // runs completes before the assertions.
        service.networkHandler.post(new PlayerServiceTask(service, (byte) 1));
        TestSupport.idleNetwork(service);
    }

    @Test
    public void staleFilesGoBeforeDownloadsAndThePreviousManifestsStayUntilCommit() throws Exception {
        PlayerService service = startService();
        Set<String> previous = cache().listNames();
        // A cache entry that no manifest names.
        Files.write(cache().fileFor("stale").toPath(), new byte[] {1});
        republish("demo-2", files -> {
            ManifestFile old = files.get(0);
            // A hash of 64 zeros that the downloaded bytes cannot match, so this sync fails.
            files.set(0, new ManifestFile(31, old.sizeBytes, old.fileId, old.kind, "0".repeat(64), old.url));
            return files;
        });
        syncAgain(service);
        assertEquals("не сошлись суммы: 1", service.errorMessage);
        // Equal to the names from before, so the stale entry is gone, and the files of the last
        // committed manifest survive the failed sync.
        assertEquals(previous, cache().listNames());
        assertEquals("demo-1", app.getSessionStore().load().liveVersion);
    }

    @Test
    public void aCommitDropsTheFilesTheNewManifestNoLongerNames() throws Exception {
        PlayerService service = startService();
        // The fourth of the four files; the republished manifest keeps only the first three.
        String dropped = ((ManifestFile) service.currentManifest.files.get(3)).sha256;
        republish("demo-2", files -> files.subList(0, 3));
        syncAgain(service);
        assertEquals("demo-2", app.getSessionStore().load().liveVersion);
        assertEquals("demo-2", service.currentManifest.contentVersion);
        assertEquals(3, cache().listNames().size());
        // Cache entries are named by sha256, so this checks that the dropped file's bytes were
        // deleted on commit.
        assertFalse(cache().fileFor(dropped).exists());
    }
}
