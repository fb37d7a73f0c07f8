/*
 * Pins the JSON form of every data class by running it through its generated serializer and the
 * app's shared Json. The tests cover a full manifest round trip, missing required keys, defaults
 * for absent optional keys, and unknown keys. Most cases are tables of serializer and text written
 * with single quotes, which the json helper turns into double quotes. An exact text comparison
 * after decoding and re-encoding fixes key names, key order and value formats all at once.
 */
package ru.solrovan.audiobranding.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import ru.solrovan.audiobranding.core.AdRule;
import ru.solrovan.audiobranding.core.Manifest;
import ru.solrovan.audiobranding.core.ManifestFile;
import ru.solrovan.audiobranding.core.MusicBlock;
import ru.solrovan.audiobranding.core.StoredState;
import ru.solrovan.audiobranding.core.SyncSettings;
import ru.solrovan.audiobranding.player.data.Session;
import ru.solrovan.audiobranding.player.net.ActivateRequest;
import ru.solrovan.audiobranding.player.net.ActivateResponse;
import ru.solrovan.audiobranding.player.net.HeartbeatRequest;
import ru.solrovan.audiobranding.player.net.HeartbeatResponse;
import ru.solrovan.audiobranding.player.net.PlayLogRequest;
import ru.solrovan.audiobranding.player.net.PlayLogResponse;
import ru.solrovan.audiobranding.player.net.PlayLogWire;
import unnamed.JsonHolder;

/** Each data class through its own $serializer and the app's Json. */
public class SerializationTest {
    /**
     * Decodes through the shared Json holder, so each test sees the app's configuration, including
     * its handling of unknown keys and defaults.
     */
    private static Object decode(KSerializer serializer, String json) {
        return JsonHolder.JSON.decode(json, serializer);
    }

    private static String encode(KSerializer serializer, Object value) {
        return JsonHolder.JSON.encode(serializer, value);
    }

    /**
     * Every apostrophe becomes a double quote, so no case text can hold an apostrophe as data.
     */
    private static String json(String text) {
        return text.replace('\'', '"');
    }

    @Test
    public void aWholeManifestDecodesAndEncodesBack() throws Exception {
        KSerializer serializer = Manifest.Companion.serializer();
        // The stub's manifest file is the same one the backend stub serves, so these values tie
        // the two together.
        Manifest manifest = (Manifest) decode(serializer, Files.readString(TestSupport.STUB_DATA.resolve("manifest.json")));
        assertEquals("demo-1", manifest.contentVersion);
        assertEquals(LocalTime.MIDNIGHT, manifest.workStart);
        assertEquals(1, ((MusicBlock) manifest.musicBlocks.get(0)).playlistId);
        AdRule fixed = (AdRule) manifest.adRules.get(1);
        assertEquals(LocalTime.of(9, 0), fixed.exactTime);
        assertEquals(Integer.valueOf(1), ((AdRule) manifest.adRules.get(0)).intervalMinutes);
        // Playlist keys stay strings in the map, while track ids are integers.
        assertEquals(Map.of("1", List.of(1, 2)), manifest.playlists);
        ManifestFile file = (ManifestFile) manifest.files.get(0);
        assertEquals("track-1", file.fileId);
        assertEquals(9644, file.sizeBytes);
        SyncSettings sync = manifest.sync;
        assertEquals(300, sync.pollIntervalSeconds);
        String encoded = encode(serializer, manifest);
        // exact_time is written back as hours and minutes, with no seconds.
        assertTrue(encoded, encoded.contains(json("'exact_time':'09:00'")));
        // The decoded manifest must equal the one decoded from its own encoding, so nothing is
        // lost on the way out and back in.
        assertEquals(manifest, decode(serializer, encoded));
    }

    @Test
    public void aMissingRequiredKeyFailsNamingIt() {
        // Each row holds a serializer, a JSON object with one required key left out, and the key
        // name that MissingFieldException must report. Other keys may also be missing, as in the
        // nearly empty manifest; the test only needs the named key to be among them.
        Object[][] cases = {
            {Manifest.Companion.serializer(), "{'content_version':'v'}", "files"},
            {MusicBlock.Companion.serializer(), "{'start':'08:00','playlist_id':1}", "end"},
            {SyncSettings.Companion.serializer(), "{'poll_interval_seconds':1,'download_window_start':'00:00',"
                    + "'download_window_end':'00:00'}", "download_rate_limit_kbps"},
            {ManifestFile.Companion.serializer(), "{'file_id':'a','kind':'ad','sha256':'s','size_bytes':1}", "url"},
            {AdRule.Companion.serializer(), "{'ad_id':1,'window_start':'00:00'}", "window_end"},
            {Session.Companion.serializer(), "{'token':'t','object_id':1}", "timezone"},
            {ActivateRequest.Companion.serializer(), "{'code':'c','app_version':'1'}", "serial"},
            {ActivateResponse.Companion.serializer(), "{'object_id':1,'timezone':'UTC'}", "token"},
            {HeartbeatRequest.Companion.serializer(), "{'app_version':'1','content_version':'v'}", "free_space_bytes"},
            {HeartbeatResponse.Companion.serializer(), "{'poll_interval_seconds':1}", "accepted"},
            {PlayLogRequest.Companion.serializer(), "{}", "entries"},
            {PlayLogWire.Companion.serializer(), "{'entry_uid':'u','item_type':'ad','item_id':1,'started_at':'s'}",
                    "played_ms"},
            {PlayLogResponse.Companion.serializer(), "{}", "accepted_uids"},
        };
        for (Object[] c : cases) {
            MissingFieldException e = assertThrows(MissingFieldException.class,
                    () -> decode((KSerializer) c[0], json((String) c[1])));
            assertTrue(e.getMessage(), e.getMissingFields().contains(c[2]));
        }
    }

    @Test
    public void absentOptionalKeysTakeTheirDefaultsWhichAreNotWrittenBack() {
        KSerializer stateSerializer = StoredState.Companion.serializer();
        // Every StoredState key is optional. An empty object decodes to null, empty collections
        // and zero, and encoding those defaults writes no keys, so the output is {} again.
        StoredState state = (StoredState) decode(stateSerializer, "{}");
        assertNull(state.playlistId);
        assertTrue(state.order.isEmpty());
        assertEquals(0, state.position);
        assertTrue(state.lastAdAt.isEmpty());
        assertEquals("{}", encode(stateSerializer, state));

        // Each text leaves out that class's optional keys. Decoding and re-encoding must give the
        // same text, which shows that a default is not written back even after it has been filled
        // in.
        String[][] cases = {
            {"session", json("{'token':'t','object_id':1,'timezone':'UTC'}")},
            {"heartbeat", json("{'app_version':'1','content_version':'v','free_space_bytes':5}")},
            {"rule", json("{'ad_id':1,'window_start':'09:00','window_end':'10:00'}")},
        };
        KSerializer[] serializers = {Session.Companion.serializer(), HeartbeatRequest.Companion.serializer(),
                AdRule.Companion.serializer()};
        for (int i = 0; i < cases.length; i++) {
            assertEquals(cases[i][0], cases[i][1], encode(serializers[i], decode(serializers[i], cases[i][1])));
        }
        assertEquals("", ((Session) decode(serializers[0], cases[0][1])).liveVersion);
        assertEquals("", ((HeartbeatRequest) decode(serializers[1], cases[1][1])).error);
        assertNull(((AdRule) decode(serializers[2], cases[2][1])).validTo);

        KSerializer manifestSerializer = Manifest.Companion.serializer();
        // The input sets max_ads_in_a_row to 1, its default, so encoding drops the key. Decoding
        // that output gives 1 again.
        String noMaxAds = encode(manifestSerializer, decode(manifestSerializer, json("{'content_version':'v',"
                + "'timezone':'UTC','work_start':'09:00','work_end':'21:00','music_blocks':[],'ad_rules':[],"
                + "'max_ads_in_a_row':1,'playlists':{},'files':[],'sync':{'poll_interval_seconds':1,"
                + "'download_window_start':'00:00','download_window_end':'00:00','download_rate_limit_kbps':0}}")));
        assertTrue(noMaxAds, !noMaxAds.contains("max_ads_in_a_row"));
        assertEquals(1, ((Manifest) decode(manifestSerializer, noMaxAds)).maxAdsInARow);
    }

    @Test
    public void unknownKeysAreIgnoredAndValuesTravelAsWritten() {
        // The unknown colour key is skipped rather than rejected, and valid_from is still read as
        // a LocalDateTime.
        AdRule rule = (AdRule) decode(AdRule.Companion.serializer(), json("{'ad_id':3,'window_start':'09:00',"
                + "'window_end':'10:00','valid_from':'2026-12-16T10:15','colour':'red'}"));
        assertEquals(LocalDateTime.of(2026, 12, 16, 10, 15), rule.validFrom);

        // Each case sets every key of its class in the order the serializer writes them. Because
        // the comparison is on exact text, a round trip must reproduce the names, the order and
        // formats such as HH:mm times and minute-precision date-times.
        Object[][] cases = {
            {StoredState.Companion.serializer(), "{'playlist_id':1,'order':[3,1,2],'position':2,'last_track_id':1,"
                    + "'ads_in_a_row':1,'last_ad_at':{'1':'2026-12-16T10:15'}}"},
            {AdRule.Companion.serializer(), "{'ad_id':3,'window_start':'09:00','window_end':'10:00',"
                    + "'interval_minutes':15,'exact_time':'09:30','valid_from':'2026-12-16T10:15','valid_to':'2026-12-17T00:00'}"},
            {PlayLogRequest.Companion.serializer(), "{'entries':[{'entry_uid':'u','item_type':'ad','item_id':1,"
                    + "'started_at':'2026-12-16T10:15','played_ms':400}]}"},
            {PlayLogResponse.Companion.serializer(), "{'accepted_uids':['u']}"},
            {HeartbeatResponse.Companion.serializer(), "{'accepted':true,'poll_interval_seconds':60}"},
            {HeartbeatRequest.Companion.serializer(), "{'app_version':'0.1.0','content_version':'v',"
                    + "'free_space_bytes':5,'current_item':'7','error':'e'}"},
            {ActivateRequest.Companion.serializer(), "{'code':'c','serial':'s','app_version':'0.1.0'}"},
            {ActivateResponse.Companion.serializer(), "{'token':'t','object_id':1,'timezone':'UTC'}"},
            {Session.Companion.serializer(), "{'token':'t','object_id':1,'timezone':'UTC','live_version':'v',"
                    + "'live_manifest':'m'}"},
        };
        for (Object[] c : cases) {
            String text = json((String) c[1]);
            assertEquals(text, encode((KSerializer) c[0], decode((KSerializer) c[0], text)));
        }
    }
}
