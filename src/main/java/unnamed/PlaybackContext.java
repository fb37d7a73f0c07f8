package unnamed;

import java.util.Random;

/** What a pick needs: the clock, the state file, the shuffler and the media files. */
public final class PlaybackContext {
    /** The pick's clock; a run or a test may set another. */
    public TimeSource clock;
    public final StateStore stateStore;
    public final TrackShuffler shuffler;
    public final FileCache fileCache;

    public PlaybackContext(StateStore stateStore, FileCache fileCache, TimeSource clock) {
        this.clock = clock;
        this.stateStore = stateStore;
        this.shuffler = new TrackShuffler(new Random());
        this.fileCache = fileCache;
    }
}
