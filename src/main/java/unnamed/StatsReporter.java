package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import ru.solrovan.audiobranding.player.data.Session;
import ru.solrovan.audiobranding.player.net.HeartbeatRequest;
import ru.solrovan.audiobranding.player.net.PlayLogRequest;
import ru.solrovan.audiobranding.player.net.PlayLogResponse;
import ru.solrovan.audiobranding.player.net.PlayLogWire;

/** Heartbeats and the play log. Both run on the service's network thread. */
public final class StatsReporter {
    public final ApiClient client;
    public final FileCache cache;
    public final SessionStore sessionStore;
    /** Play-log entries not yet accepted by the backend. */
    public final ArrayList<PlayLogWire> queue = new ArrayList<>();

    public StatsReporter(ApiClient client, FileCache cache, SessionStore sessionStore) {
        this.client = client;
        this.cache = cache;
        this.sessionStore = sessionStore;
    }

    /** Sends a heartbeat; gives the backend's poll interval, or null when the network fails. */
    public final Integer report(String currentItem, String error) throws UnauthorizedException {
        Session session = sessionStore.load();
        HeartbeatRequest request = new HeartbeatRequest(session != null ? session.liveVersion : "",
                cache.freeSpace.get(), currentItem, error);
        try {
            return client.heartbeat(request).pollIntervalSeconds;
        } catch (IOException e) {
            return null;
        }
    }

    public final void enqueue(PlayLogWire entry) {
        queue.add(entry);
    }

    /** Uploads the queued entries; those the backend accepts leave the queue. */
    public final void flush() throws UnauthorizedException {
        if (queue.isEmpty()) {
            return;
        }
        PlayLogResponse response;
        try {
            response = client.playLog(new PlayLogRequest(new ArrayList(queue)));
        } catch (IOException e) {
            return;
        }
        queue.removeIf(entry -> response.acceptedUids.contains(entry.entryUid));
    }
}
