package unnamed;

/** How a media item is clipped. */
public final class ClipSettings {
    public ClipSettings(ClipBuilder builder) {
    }
}
