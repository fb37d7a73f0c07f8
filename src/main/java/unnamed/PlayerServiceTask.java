/*
 * Runs one of several player-service actions, chosen by the byte passed in. Value 0 reloads the
 * manifest from the sync controller and then syncs the library, 1 only syncs, 2 picks the next
 * thing to play, 3 shuts down after device revocation, and any other value posts a sync task.
 * Picking loads saved playback state from a JSON file. It then repeats a decision step (ad, track
 * or nothing) until the step yields a file present on disk, yields nothing to play, or 50 tries
 * have missed. The outcome is posted to the service's main handler, so the disk and JSON work
 * stays on the calling thread.
 */
package unnamed;

import android.app.NotificationManager;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.KSerializer;

import ru.solrovan.audiobranding.core.AdRule;
import ru.solrovan.audiobranding.core.Manifest;
import ru.solrovan.audiobranding.core.ManifestFile;
import ru.solrovan.audiobranding.core.MusicBlock;
import ru.solrovan.audiobranding.core.StoredState;
import ru.solrovan.audiobranding.player.PlayerService;

public final class PlayerServiceTask implements Runnable {
    public final byte taskId;
    public final PlayerService service;

    public PlayerServiceTask(PlayerService playerService, byte b) {
        this.taskId = b;
        this.service = playerService;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                PlayerService playerService = this.service;
                PlayerServiceCompanion companion = PlayerService.Companion;
                // The manifest is stored on the service before the sync starts, and the picking
                // step later reads it back from currentManifest.
                playerService.currentManifest = ((SyncController) playerService.getPlayerApp().syncController.getValue()).manifest();
                playerService.runLibrarySync();
                return;
            case 1:
                PlayerService playerService2 = this.service;
                PlayerServiceCompanion companion2 = PlayerService.Companion;
                playerService2.runLibrarySync();
                return;
            case 2:
                pickNextMedia();
                return;
            case 3:
                // device revoked: clear the playlist, notify and stop
                PlayerService playerService3 = this.service;
                // Drops every pending callback and message on the main handler first, so queued
                // work cannot act on the player after it is stopped.
                playerService3.mainHandler.removeCallbacksAndMessages(null);
                ExoPlayer player = playerService3.player;
                // Stops with an error if the player field was never set.
                if (player == null) {
                    KotlinSupport.throwUninitialized("player");
                    throw null;
                }
                player.stop();
                player.clearMediaItems();
                // Clearing the pending request and the last sync time leaves nothing to resume.
                playerService3.pendingRequest = null;
                playerService3.lastSyncTime = null;
                // Notification id 1 replaces any notification already shown under that id.
                playerService3.getSystemService(NotificationManager.class)
                        .notify(1, playerService3.buildNotification("Устройство отозвано. Нужен новый код активации"));
                playerService3.stopSelf();
                return;
            default:
                PlayerService playerService4 = this.service;
                PlayerServiceCompanion companion3 = PlayerService.Companion;
                playerService4.postSyncTask();
                return;
        }
    }

    private void pickNextMedia() {
        PlayerService playerService = this.service;
        PlayerServiceCompanion companion = PlayerService.Companion;
        // The context supplies the clock, the state store, the shuffler and the file cache used
        // below.
        PlaybackContext context = (PlaybackContext) playerService.getPlayerApp().connectivityMonitor.getValue();
        Manifest manifest = playerService.currentManifest;
        TimeSource clock = context.clock;
        StateStore stateStore = context.stateStore;
        Object result;
        if (manifest != null) {
            JsonInstance json = JsonDefaults.json;
            LocalTime workStart = manifest.workStart;
            LocalTime workEnd = manifest.workEnd;
            Iterable musicBlocks = manifest.musicBlocks;
            List adRules = manifest.adRules;
            Map playlists = manifest.playlists;
            // Playlist keys are strings parsed as ints; a non-numeric key throws
            // NumberFormatException out of run, since nothing here catches it.
            LinkedHashMap playlistsById = new LinkedHashMap(MapUtils.mapCapacity(playlists.size()));
            for (Map.Entry entry : (Set<Map.Entry>) playlists.entrySet()) {
                playlistsById.put(Integer.parseInt((String) entry.getKey()), entry.getValue());
            }
            int maxAdsInARow = manifest.maxAdsInARow;
            Iterable files = manifest.files;
            // Capacity never drops below 16, even for a short file list.
            int capacity = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(files, 10));
            if (capacity < 16) {
                capacity = 16;
            }
            // Files are indexed by fileId; when two entries share an id, the later one wins.
            LinkedHashMap filesById = new LinkedHashMap(capacity);
            for (Object next : files) {
                filesById.put(((ManifestFile) next).fileId, next);
            }
            File stateFile = stateStore.file;
            PlayerState state;
            // A missing state file starts from a fresh state; readText runs outside the try, so
            // its failures are not caught here.
            if (stateFile.isFile()) {
                String text = MiscUtils.readText(stateFile);
                try {
                    JsonCodec codec = JsonHolder.JSON;
                    SerializerModule module = codec.module;
                    StoredState stored = (StoredState) codec.decode(text,
                            (KSerializer) StoredState.Companion.serializer());
                    Integer currentBlockId = stored.playlistId;
                    List trackQueue = stored.order;
                    int queuePosition = stored.position;
                    Integer lastTrackId = stored.lastTrackId;
                    int adsInARow = stored.adsInARow;
                    Iterable entries = stored.lastAdAt.entrySet();
                    int adCapacity = MapUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(entries, 10));
                    int adTimesCapacity = adCapacity >= 16 ? adCapacity : 16;
                    Map adTimes = new LinkedHashMap(adTimesCapacity);
                    // Keys become int ad ids, and values are parsed as ISO local date-times.
                    for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        adTimes.put(Integer.parseInt(key), LocalDateTime.parse(value));
                    }
                    state = new PlayerState(currentBlockId, trackQueue, queuePosition, lastTrackId, adsInARow, adTimes);
                } catch (Exception e) {
                    state = new PlayerState();
                }
            } else {
                state = new PlayerState();
            }
            // up to 50 picks until one has its file on disk
            int attempt = 0;
            // Each failed attempt keeps the state it produced, so a skipped track still advances
            // the queue and a skipped ad still counts as played. After 50 misses that state is
            // saved and a missing-files result is returned.
            while (true) {
                if (attempt >= 50) {
                    stateStore.save(state);
                    result = new NothingToPlay("нужных файлов нет на диске");
                    break;
                }
                // Time is read again on every attempt, so rules are checked against the current
                // moment.
                LocalDateTime now = (LocalDateTime) clock.now();
                TrackShuffler shuffler = context.shuffler;
                Map lastAdTimes = state.lastAdTimes;
                int adsInARow = state.adsInARow;
                LocalTime nowTime = now.toLocalTime();
                ValuePair step;
                decide: {
                    // Outside working hours the step yields no media and leaves the state
                    // unchanged.
                    if (TimeRanges.isWithin(workStart, workEnd, nowTime)) {
                        // Ads are considered only while fewer than maxAdsInARow have played back
                        // to back. A track resets that count to 0, and a limit of 0 means no ads
                        // ever play.
                        if (adsInARow < maxAdsInARow) {
                            // a due fixed-time ad wins, else the most overdue interval ad
                            double bestOverdue = Double.NEGATIVE_INFINITY;
                            Integer fixedAdId = null;
                            Integer intervalAdId = null;
                            for (AdRule rule : (List<AdRule>) adRules) {
                                LocalDateTime validFrom = rule.validFrom;
                                LocalTime fixedTime = rule.exactTime;
                                int ruleId = rule.adId;
                                // validFrom is inclusive and validTo is exclusive; a null bound
                                // leaves that side open.
                                if (validFrom == null || now.compareTo(validFrom) >= 0) {
                                    LocalDateTime validUntil = rule.validTo;
                                    if (validUntil == null || now.compareTo(validUntil) < 0) {
                                        LocalTime windowStart = rule.windowStart;
                                        LocalTime windowEnd = rule.windowEnd;
                                        LocalTime ruleTime = now.toLocalTime();
                                        if (TimeRanges.isWithin(windowStart, windowEnd, ruleTime)) {
                                            LocalDateTime lastPlayed = (LocalDateTime) lastAdTimes.get(ruleId);
                                            // A fixed-time rule is due from its time today until
                                            // it is played, and only a play at or after that time
                                            // counts. Example with exact time 12:00 and now 12:05:
                                            // a last play yesterday at 12:30 makes it due, while a
                                            // last play today at 12:01 does not. The first due
                                            // fixed rule in list order wins.
                                            if (fixedTime != null) {
                                                LocalDateTime fixedAt = LocalDateTime.of(now.toLocalDate(),
                                                        fixedTime);
                                                if (now.compareTo(fixedAt) >= 0 && fixedAdId == null
                                                        && (lastPlayed == null || lastPlayed.compareTo(fixedAt) < 0)) {
                                                    fixedAdId = ruleId;
                                                }
                                            } else {
                                                // A rule with neither an exact time nor an interval
                                                // never matches.
                                                Integer intervalMinutes = rule.intervalMinutes;
                                                if (intervalMinutes != null) {
                                                    int interval = intervalMinutes;
                                                    double overdue;
                                                    if (lastPlayed == null) {
                                                        // Never played counts as infinitely overdue, so it
                                                        // beats any rule with a finite value.
                                                        overdue = Double.POSITIVE_INFINITY;
                                                    } else {
                                                        Duration since = Duration.between(lastPlayed, now);
                                                        // Elapsed minutes combine the whole seconds and the
                                                        // nanosecond part. Example: with an interval of 30
                                                        // and a last play at 10:00, now 10:45 gives 45
                                                        // elapsed and 15 overdue, while now 10:20 skips the
                                                        // rule.
                                                        double minutes = since.getSeconds() / 60.0;
                                                        double elapsed = since.getNano() / 6E10 + minutes;
                                                        double required = interval;
                                                        if (elapsed < required) {
                                                            continue;
                                                        }
                                                        overdue = elapsed - required;
                                                    }
                                                    // The strict comparison keeps the earlier rule in
                                                    // list order on a tie.
                                                    if (overdue > bestOverdue) {
                                                        intervalAdId = ruleId;
                                                        bestOverdue = overdue;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (fixedAdId != null) {
                                intervalAdId = fixedAdId;
                            }
                            if (intervalAdId != null) {
                                MediaKind kind = MediaKind.AD;
                                int adId = intervalAdId;
                                MediaRef ref = new MediaRef(kind, adId);
                                int nextAdsInARow = adsInARow + 1;
                                Map updatedAdTimes;
                                // Records now as this ad's last play and raises the back-to-back
                                // ad count. The existing map is copied rather than changed, and an
                                // empty map is replaced by a single-entry map.
                                if (lastAdTimes.isEmpty()) {
                                    updatedAdTimes = Collections.singletonMap(intervalAdId, now);
                                } else {
                                    AbstractMap copy = new LinkedHashMap(lastAdTimes);
                                    copy.put(intervalAdId, now);
                                    updatedAdTimes = copy;
                                }
                                PlayerState next = PlayerState.copy(state, null, null, 0, null, nextAdsInARow, updatedAdTimes, 15);
                                step = new ValuePair(ref, next);
                                break decide;
                            }
                        }
                        LocalTime blockTime = now.toLocalTime();
                        // The first music block in list order whose time range holds now is
                        // chosen; if none does, candidate stays null.
                        Iterator iterator = musicBlocks.iterator();
                        Object candidate;
                        LocalTime blockStart;
                        LocalTime blockEnd;
                        do {
                            if (!iterator.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = iterator.next();
                            MusicBlock block = (MusicBlock) candidate;
                            blockStart = block.start;
                            blockEnd = block.end;
                        } while (!TimeRanges.isWithin(blockStart, blockEnd, blockTime));
                        MusicBlock block = (MusicBlock) candidate;
                        Integer playlistId;
                        if (block != null) {
                            playlistId = block.playlistId;
                        } else {
                            playlistId = null;
                        }
                        if (playlistId != null) {
                            int playlistKey = playlistId;
                            Collection tracks = (List) playlistsById.get(playlistId);
                            if (tracks != null && !tracks.isEmpty()) {
                                List queue = state.trackQueue;
                                int position = state.queuePosition;
                                Integer currentBlockId = state.currentBlockId;
                                // The queue is reshuffled from the playlist when no block was
                                // current, when the block changed, or when the queue is used up; a
                                // queue of 5 at position 5 is reshuffled and restarts at 0. The
                                // last track id is passed to the shuffler.
                                if (currentBlockId == null || playlistKey != currentBlockId.intValue() || position >= queue.size()) {
                                    queue = (List) shuffler.shuffle(tracks, state.lastTrackId);
                                    position = 0;
                                }
                                int trackId = ((Number) queue.get(position)).intValue();
                                MediaKind kind = MediaKind.TRACK;
                                MediaRef ref = new MediaRef(kind, trackId);
                                // Moves the position past this track, records it as the last
                                // track, and resets the back-to-back ad count to 0.
                                PlayerState next = PlayerState.copy(state, playlistId, queue, position + 1, trackId, 0, null, 32);
                                step = new ValuePair(ref, next);
                            } else {
                                // A block whose playlist is unknown or empty plays nothing, as
                                // does a time that no block covers.
                                step = new ValuePair(null, state);
                            }
                        } else {
                            step = new ValuePair(null, state);
                        }
                    } else {
                        step = new ValuePair(null, state);
                    }
                }
                MediaRef mediaRef = (MediaRef) step.first;
                state = (PlayerState) step.second;
                // No media ends the loop at once; retries happen only for media whose file is
                // missing.
                if (mediaRef == null) {
                    stateStore.save(state);
                    result = new NothingToPlay("вне рабочих часов или нечего играть");
                    break;
                }
                // The media counts as missing if its fileId is not among the manifest files, or if
                // the cached file for its hash is not a regular file; either case leads to another
                // attempt.
                ManifestFile manifestFile = (ManifestFile) filesById.get(mediaRef.fileId());
                File mediaFile;
                if (manifestFile != null) {
                    mediaFile = context.fileCache.fileFor(manifestFile.sha256);
                } else {
                    mediaFile = null;
                }
                if (mediaFile != null && mediaFile.isFile()) {
                    // State is saved before returning so the next pick continues from this one;
                    // the start time is read after the save.
                    stateStore.save(state);
                    LocalDateTime startedAt = (LocalDateTime) clock.now();
                    result = new ReadyToPlay(mediaRef, mediaFile, startedAt);
                    break;
                }
                attempt++;
            }
        } else {
            // With no manifest yet, saved state is neither read nor written.
            result = new NothingToPlay("расписания ещё нет");
        }
        // Every outcome, including the early exits, reaches the main thread through this single
        // post.
        playerService.mainHandler.post(new MainThreadTask(playerService, result, (byte) 17));
    }
}
