/*
 * Holds a picked media reference together with its file on disk and the time its playback started.
 */
package unnamed;

import java.io.File;
import java.time.LocalDateTime;

/** A pick whose file is on disk. */
public final class ReadyToPlay {
    public final MediaRef ref;
    public final File file;
    public final LocalDateTime startedAt;

    public ReadyToPlay(MediaRef ref, File file, LocalDateTime startedAt) {
        this.ref = ref;
        this.file = file;
        this.startedAt = startedAt;
    }
}
