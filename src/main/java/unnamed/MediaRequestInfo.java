package unnamed;

/** What a media request carries. */
public final class MediaRequestInfo {
    public static final MediaRequestInfo EMPTY = new MediaRequestInfo();
}
