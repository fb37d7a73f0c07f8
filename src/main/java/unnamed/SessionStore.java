package unnamed;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import ru.solrovan.audiobranding.player.data.Session;

/** The device's session, as JSON in the files dir. */
public final class SessionStore {
    public final File file;

    public SessionStore(File dir) {
        this.file = new File(dir, "session.json");
    }

    /** The stored session, or null when there is none or it can't be read. */
    public final Session load() {
        if (!file.isFile()) {
            return null;
        }
        try {
            return (Session) JsonHolder.JSON.decode(MiscUtils.readText(file), Session.Companion.serializer());
        } catch (Exception e) {
            return null;
        }
    }

    public final void save(Session session) {
        FilesKt.writeText(file, JsonHolder.JSON.encode(Session.Companion.serializer(), session), Charsets.UTF_8);
    }
}
