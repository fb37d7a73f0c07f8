package unnamed;

/** Builds a MediaConfig. */
public final class MediaConfigBuilder {
}
