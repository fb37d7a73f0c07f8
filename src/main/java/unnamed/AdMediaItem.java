package unnamed;

/** The media item of one ad. */
public final class AdMediaItem {
}
