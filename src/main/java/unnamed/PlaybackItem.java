package unnamed;

/** The item that plays: an ad or a track, by its id. */
public class PlaybackItem {
    public final MediaKind kind;
    public final int id;

    public PlaybackItem(MediaKind kind, int id) {
        this.kind = kind;
        this.id = id;
    }

    /** The id of a track, null for an ad. */
    public final String trackId() {
        return kind == MediaKind.TRACK ? String.valueOf(id) : null;
    }
}
