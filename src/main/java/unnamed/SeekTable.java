package unnamed;

/** Seek data of a media stream. */
public interface SeekTable {
    long durationUs();
}
