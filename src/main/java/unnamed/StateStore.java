/*
 * Saves a PlayerState to player_state.json by converting it to StoredState and encoding it with
 * the shared Json; each save replaces the file's whole text.
 */
package unnamed;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import ru.solrovan.audiobranding.core.StoredState;

/** The player's state between picks, as StoredState JSON in the files dir. */
public final class StateStore {
    public final File file;

    public StateStore(File dir) {
        this.file = new File(dir, "player_state.json");
    }

    public final void save(PlayerState state) {
        // Ad times become string to string through toString on both key and value, in the source
        // map's iteration order.
        LinkedHashMap<String, String> lastAdAt = new LinkedHashMap<>();
        for (Map.Entry entry : (Iterable<Map.Entry>) state.lastAdTimes.entrySet()) {
            lastAdAt.put(entry.getKey().toString(), entry.getValue().toString());
        }
        StoredState stored = new StoredState(state.currentBlockId, state.trackQueue, state.queuePosition,
                state.lastTrackId, state.adsInARow, lastAdAt);
        FilesKt.writeText(file, JsonHolder.JSON.encode(StoredState.Companion.serializer(), stored), Charsets.UTF_8);
    }
}
