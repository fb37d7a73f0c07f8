package unnamed;

/** PlaybackItem under another name, with the manifest's file id of the item. */
public final class MediaRef extends PlaybackItem {
    public MediaRef(MediaKind kind, int id) {
        super(kind, id);
    }

    /** The manifest's file_id of this ad or track, such as "ad-3" or "track-12". */
    public final String fileId() {
        return kind.wire + "-" + id;
    }
}
