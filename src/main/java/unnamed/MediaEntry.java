package unnamed;

/** A media item with its configuration. */
public final class MediaEntry {
    public static final int DEFAULT_VALUE = 0;
    public final MediaConfig config;

    public MediaEntry(MediaConfig config) {
        this.config = config;
    }
}
