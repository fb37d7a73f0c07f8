package unnamed;

/** A media item's metadata. */
public final class MediaMetadataInfo {
    public static final MediaMetadataInfo EMPTY = new MediaMetadataInfo();
}
