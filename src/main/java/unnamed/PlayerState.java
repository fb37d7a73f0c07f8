package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/** The pick's state: the playlist, its queue and position, the last track, and the ads. */
public final class PlayerState {
    public final Integer currentBlockId;
    public final List trackQueue;
    public final int queuePosition;
    public final Integer lastTrackId;
    public final int adsInARow;
    /** Ad id to the time it last played. */
    public final Map lastAdTimes;

    public PlayerState(Integer currentBlockId, List trackQueue, int queuePosition, Integer lastTrackId,
            int adsInARow, Map lastAdTimes) {
        this.currentBlockId = currentBlockId;
        this.trackQueue = trackQueue;
        this.queuePosition = queuePosition;
        this.lastTrackId = lastTrackId;
        this.adsInARow = adsInARow;
        this.lastAdTimes = lastAdTimes;
    }

    public PlayerState() {
        this(null, CollectionsKt.emptyList(), 0, null, 0, MapsKt.emptyMap());
    }

    /** Kotlin's copy: bit i of keepMask keeps field i of state instead of the value given. */
    public static PlayerState copy(PlayerState state, Integer currentBlockId, List trackQueue, int queuePosition,
            Integer lastTrackId, int adsInARow, Map lastAdTimes, int keepMask) {
        return new PlayerState(
                (keepMask & 1) != 0 ? state.currentBlockId : currentBlockId,
                (keepMask & 2) != 0 ? state.trackQueue : trackQueue,
                (keepMask & 4) != 0 ? state.queuePosition : queuePosition,
                (keepMask & 8) != 0 ? state.lastTrackId : lastTrackId,
                (keepMask & 16) != 0 ? state.adsInARow : adsInARow,
                (keepMask & 32) != 0 ? state.lastAdTimes : lastAdTimes);
    }
}
