package unnamed;

/** The configuration of a media item. */
public final class MediaConfig {
    public MediaConfig(MediaConfigBuilder builder) {
    }
}
