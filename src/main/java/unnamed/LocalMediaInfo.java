/*
 * Holds the location, MIME type and read settings of one media item in final fields set once by
 * the constructor. The list and entries are stored as given.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

/** Where a media item's data lies, and how it is read. */
public final class LocalMediaInfo {
    public final Uri uri;
    public final String mimeType;
    public final Object drm;
    public final List streamKeys;
    public final ImmutableEntries subtitles;
    public final long imageDurationMs;

    public LocalMediaInfo(Uri uri, String mimeType, Object drm, List streamKeys, ImmutableEntries subtitles,
            long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drm = drm;
        this.streamKeys = streamKeys;
        this.subtitles = subtitles;
        this.imageDurationMs = imageDurationMs;
    }
}
