/*
 * Tests the pick against a manifest built in code and a clock the test controls. setUp swaps the
 * context's clock for the now field, creates the service and fills the file cache, so each test
 * only installs a manifest with the manifest helper and calls pick. pick runs the task on the test
 * thread, idles the main looper and returns the notification text. The tests read the picked item
 * from that text and the persisted ad times and playlist queue from the state file through
 * storedState.
 */
package ru.solrovan.audiobranding.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import ru.solrovan.audiobranding.core.StoredState;
import unnamed.JsonHolder;
import unnamed.ManifestParser;
import unnamed.PlaybackContext;
import unnamed.PlayerServiceTask;

/** The pick (task 2) with a manifest and a clock set by the test. */
@RunWith(RobolectricTestRunner.class)
public class PickTest {
    /**
     * All tests start at this time. The stored lastAdAt values are compared against its ISO text.
     */
    private static final LocalDateTime NOON = LocalDateTime.of(2026, 12, 16, 12, 0);
    private LocalDateTime now = NOON;
    private PlaybackContext context;
    private ServiceController<PlayerService> controller;
    private PlayerService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.noBackend();
        PlayerApp app = (PlayerApp) RuntimeEnvironment.getApplication();
        context = (PlaybackContext) app.connectivityMonitor.getValue();
        // Every pick reads the current value of now, so a test moves time for the next pick by
        // reassigning it.
        context.clock = () -> now;
        controller = Robolectric.buildService(PlayerService.class).create();
        service = controller.get();
        // No session and no backend: the first sync fails and the first pick finds no manifest.
        TestSupport.idleNetwork(service);
        // Each of the six ids gets the same WAV under the file name that fileFor gives for "sha-"
        // plus the id, which matches the sha256 the manifest helper writes. The cache therefore
        // holds every listed file until a test deletes one.
        byte[] wav = Files.readAllBytes(TestSupport.STUB_DATA.resolve("media/track-1.wav"));
        for (String id : new String[] {"ad-1", "ad-2", "ad-3", "track-1", "track-2", "track-3"}) {
            Files.write(context.fileCache.fileFor("sha-" + id).toPath(), wav);
        }
    }

    /** Notifications are shared between tests: a service left playing would post into the next one. */
    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Each rule gets a window from 00:00 to 00:00, which the tests expect to allow ads at noon.
     * The more argument supplies the interval, exact time or validity keys.
     */
    private static String rule(int adId, String more) {
        return "{\"ad_id\":" + adId + ",\"window_start\":\"00:00\",\"window_end\":\"00:00\"," + more + "}";
    }

    /**
     * Parses the manifest straight into service.currentManifest, so no sync is involved. Each
     * file's kind is the id's prefix before the dash, so ad-1 gives ad. One music block from 08:00
     * to 20:00 plays playlist 1, which holds tracks 1, 2 and 3. Work hours, max ads in a row and
     * the rules come from the arguments.
     */
    private void manifest(String workStart, String workEnd, int maxAds, String... rules) {
        StringBuilder files = new StringBuilder();
        for (String id : new String[] {"ad-1", "ad-2", "ad-3", "track-1", "track-2", "track-3"}) {
            files.append(files.length() > 0 ? "," : "").append("{\"file_id\":\"").append(id).append("\",\"kind\":\"")
                    .append(id.substring(0, id.indexOf('-'))).append("\",\"sha256\":\"sha-").append(id)
                    .append("\",\"size_bytes\":9644,\"url\":\"files/").append(id).append(".wav\"}");
        }
        service.currentManifest = ManifestParser.parse("{\"content_version\":\"t\",\"timezone\":\"UTC\",\"work_start\":\""
                + workStart + "\",\"work_end\":\"" + workEnd + "\",\"music_blocks\":[{\"start\":\"08:00\","
                + "\"end\":\"20:00\",\"playlist_id\":1}],\"ad_rules\":[" + String.join(",", rules) + "],"
                + "\"max_ads_in_a_row\":" + maxAds + ",\"playlists\":{\"1\":[1,2,3]},\"files\":[" + files + "],"
                + "\"sync\":{\"poll_interval_seconds\":300,\"download_window_start\":\"00:00\","
                + "\"download_window_end\":\"00:00\",\"download_rate_limit_kbps\":0}}");
    }

    /** Runs one pick and hands its result to the main thread; gives the notification's text. */
    private String pick() {
        // The pick runs synchronously on the test thread, but its result reaches the notification
        // only after the main looper is idled.
        new PlayerServiceTask(service, (byte) 2).run();
        TestSupport.idleMain();
        return TestSupport.notificationText(service);
    }

    /**
     * Decodes the state file that picks write, using the app's Json and the StoredState
     * serializer.
     */
    private StoredState storedState() {
        return (StoredState) JsonHolder.JSON.decode(FilesKt.readText(context.stateStore.file, Charsets.UTF_8),
                StoredState.Companion.serializer());
    }

    @Test
    public void withNoManifestNothingPlaysTheReasonShowsAndThePickRunsAgainAMinuteLater() {
        // setUp already ran a pick with no manifest, and idling posts its reason. No state file is
        // written in that case.
        TestSupport.idleMain();
        assertEquals("расписания ещё нет", TestSupport.notificationText(service));
        assertFalse(context.stateStore.file.exists());
        manifest("08:00", "20:00", 1, rule(1, "\"interval_minutes\":10"));
        // At 59 seconds the retry has not run, so the reason stays shown. One more second
        // completes the minute, and the retry picks ad 1 from the manifest installed in the
        // meantime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        TestSupport.idleNetwork(service);
        TestSupport.idleMain();
        assertEquals("расписания ещё нет", TestSupport.notificationText(service));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.idleNetwork(service);
        TestSupport.idleMain();
        assertEquals("Играет: ad 1", TestSupport.notificationText(service));
    }

    @Test
    public void workHoursBoundThePick() {
        // Noon lies outside 13:00 to 18:00, so nothing plays.
        manifest("13:00", "18:00", 1);
        assertEquals("вне рабочих часов или нечего играть", pick());
        // A span that wraps past midnight, 22:00 to 12:01, contains noon. The shuffle chooses
        // which track plays, so the trailing digit is stripped before comparing.
        manifest("22:00", "12:01", 1);
        assertEquals("Играет: track", pick().replaceAll(" \\d$", ""));
    }

    @Test
    public void aDueFixedTimeAdWinsAndMaxAdsInARowStopsAds() {
        // With one ad allowed in a row, picks alternate between ads and tracks. The exact-time ad,
        // due since 11:30, beats the interval ad; then a track plays; then ad 1 plays.
        manifest("08:00", "20:00", 1, rule(1, "\"interval_minutes\":10"), rule(2, "\"exact_time\":\"11:30\""));
        assertEquals("Играет: ad 2", pick());
        assertEquals("Играет: track", pick().replaceAll(" \\d$", ""));
        assertEquals("Играет: ad 1", pick());
        assertEquals(NOON.toString(), storedState().lastAdAt.get("1"));
        assertEquals(NOON.toString(), storedState().lastAdAt.get("2"));
        // Both have played now: ad 1 waits for its interval, ad 2 for tomorrow.
        pick();
        // Nine minutes after ad 1 played, its ten-minute interval has not passed, so a track plays
        // even though an ad would be allowed. At ten minutes ad 1 is due again.
        now = NOON.plusMinutes(9);
        assertEquals("Играет: track", pick().replaceAll(" \\d$", ""));
        now = NOON.plusMinutes(10);
        assertEquals("Играет: ad 1", pick());
    }

    @Test
    public void theMostOverdueIntervalAdWins() {
        // Seeds the state file with ad 1 last played at 11:30 and ads 2 and 3 at 11:00 on the
        // test's day. At noon ad 1 is 30 minutes past a 10-minute interval, 20 overdue. Ad 2 is 60
        // into a 90-minute interval and not due. Ad 3 is 60 past a 30-minute interval, 30 overdue,
        // so ad 3 wins.
        FilesKt.writeText(context.stateStore.file, "{\"last_ad_at\":{\"1\":\"2026-12-16T11:30\","
                + "\"2\":\"2026-12-16T11:00\",\"3\":\"2026-12-16T11:00\"}}", Charsets.UTF_8);
        manifest("08:00", "20:00", 1, rule(1, "\"interval_minutes\":10"), rule(2, "\"interval_minutes\":90"),
                rule(3, "\"interval_minutes\":30"));
        assertEquals("Играет: ad 3", pick());
    }

    @Test
    public void anAdPlaysOnlyWithinItsValidity() {
        // Ad 1 becomes valid a minute after now and ad 2 stops at now. Ad 3 runs from now to a
        // minute later, so only ad 3 is playable: a validity range includes its start and excludes
        // its end.
        manifest("08:00", "20:00", 1, rule(1, "\"interval_minutes\":10,\"valid_from\":\"2026-12-16T12:01\""),
                rule(2, "\"interval_minutes\":10,\"valid_to\":\"2026-12-16T12:00\""),
                rule(3, "\"interval_minutes\":10,\"valid_from\":\"2026-12-16T12:00\",\"valid_to\":\"2026-12-16T12:01\""));
        assertEquals("Играет: ad 3", pick());
        // The pick after ad 3 is a track because of the in-a-row limit. The next pick could take
        // an ad, but ad 3 waits out its interval and the others are outside their validity, so a
        // track plays again.
        pick();
        assertEquals("Играет: track", pick().replaceAll(" \\d$", ""));
    }

    @Test
    public void thePlaylistPlaysShuffledAndItsQueueSurvivesInTheStateFile() {
        // With a limit of zero ads in a row, the due ad 1 never plays, so the three picks cover
        // the whole three-track playlist.
        manifest("08:00", "20:00", 0, rule(1, "\"interval_minutes\":10"));
        Set<String> played = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            played.add(pick());
        }
        assertEquals(Set.of("Играет: track 1", "Играет: track 2", "Играет: track 3"), played);
        StoredState state = storedState();
        assertEquals(Integer.valueOf(1), state.playlistId);
        // position counts the tracks taken from order, so three picks leave it at 3, and the last
        // track played is order's third entry.
        assertEquals(3, state.position);
        assertEquals(state.order.get(2), state.lastTrackId);
        // The queue is used up: a new one, which does not open with the last track.
        pick();
        assertEquals(1, storedState().position);
        assertNotEquals(state.lastTrackId, storedState().order.get(0));
    }

    @Test
    public void picksSkipFilesMissingOnDiskAndGiveUpAfterFiftyMisses() {
        // With no ad rules every pick is a track. Six picks never choose track 2 once its file is
        // gone; once all three track files are gone, the pick gives up with the missing-files
        // reason.
        manifest("08:00", "20:00", 1);
        context.fileCache.fileFor("sha-track-2").delete();
        List<String> played = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            played.add(pick());
        }
        assertFalse(played.toString(), played.contains("Играет: track 2"));
        context.fileCache.fileFor("sha-track-1").delete();
        context.fileCache.fileFor("sha-track-3").delete();
        assertEquals("нужных файлов нет на диске", pick());
    }
}
