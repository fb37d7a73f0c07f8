package unnamed;

/** An ad or a track, by the name the backend gives it. */
public enum MediaKind {
    AD("ad"),
    TRACK("track");

    public final String wire;

    MediaKind(String wire) {
        this.wire = wire;
    }
}
