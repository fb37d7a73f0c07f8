package unnamed;

import java.util.List;

/** What a manifest lacks in the cache: files to download, and files with no url to fetch. */
public final class FileCheck {
    public final List toDownload;
    public final List unavailable;
    public final String summary;

    public FileCheck(List toDownload, List unavailable, String summary) {
        this.toDownload = toDownload;
        this.unavailable = unavailable;
        this.summary = summary;
    }
}
