package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/** Shuffles a playlist into a queue. */
public final class TrackShuffler {
    public final Random random;

    public TrackShuffler(Random random) {
        this.random = random;
    }

    /** A shuffled queue that doesn't start with the last track played when another can. */
    public final List shuffle(Collection tracks, Integer lastTrackId) {
        ArrayList queue = new ArrayList(tracks);
        Collections.shuffle(queue, random);
        if (lastTrackId != null && queue.get(0).equals(lastTrackId)) {
            for (int i = 1; i < queue.size(); i++) {
                if (!queue.get(i).equals(lastTrackId)) {
                    Collections.swap(queue, 0, i);
                    break;
                }
            }
        }
        return queue;
    }
}
