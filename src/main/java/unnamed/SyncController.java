package unnamed;

import java.util.HashSet;
import java.util.Set;

import ru.solrovan.audiobranding.core.Manifest;
import ru.solrovan.audiobranding.core.ManifestFile;
import ru.solrovan.audiobranding.player.data.Session;

/** Commits a synced manifest into the session and reads the committed one back. */
public final class SyncController {
    public final ApiClient client;
    public final FileCache cache;
    public final SessionStore sessionStore;

    public SyncController(ApiClient client, FileCache cache, SessionStore sessionStore) {
        this.client = client;
        this.cache = cache;
        this.sessionStore = sessionStore;
    }

    /** Stores the session with the new version and manifest, then drops files it no longer names. */
    public final SyncDone commit(Manifest manifest, String manifestJson, Session session, String summary) {
        sessionStore.save(new Session(session.objectId, session.token, session.timezone, manifest.contentVersion,
                manifestJson));
        HashSet<String> names = new HashSet<>();
        for (ManifestFile file : (Iterable<ManifestFile>) manifest.files) {
            names.add(file.sha256);
        }
        for (String name : (Set<String>) SetOps.minus(cache.listNames(), names)) {
            cache.fileFor(name).delete();
        }
        return new SyncDone(summary);
    }

    /** The committed manifest, or null when there is none or it can't be read. */
    public final Manifest manifest() {
        Session session = sessionStore.load();
        if (session == null || session.liveManifest.isEmpty()) {
            return null;
        }
        try {
            return ManifestParser.parse(session.liveManifest);
        } catch (Exception e) {
            return null;
        }
    }
}
