/*
 * Turns one finished play into a play-log entry and adds it to the app's StatsReporter queue,
 * where it stays until flush uploads it.
 */
package unnamed;

import java.time.LocalDateTime;
import java.util.UUID;

import ru.solrovan.audiobranding.player.PlayerService;
import ru.solrovan.audiobranding.player.net.PlayLogWire;

/** Queues the play-log entry of an item that has played. Runs on the network thread. */
public final class PlaybackReportTask implements Runnable {
    public final PlayerService service;
    public final PlaybackItem item;
    public final LocalDateTime startedAt;
    public final long playedMs;

    public PlaybackReportTask(PlayerService service, PlaybackItem item, LocalDateTime startedAt, long playedMs) {
        this.service = service;
        this.item = item;
        this.startedAt = startedAt;
        this.playedMs = playedMs;
    }

    @Override
    public final void run() {
        // getValue() is read when the task runs, not when it is built.
        StatsReporter reporter = (StatsReporter) service.getPlayerApp().statsReporter.getValue();
        // Each entry gets a fresh random UUID, which flush later matches against the backend's
        // acceptedUids; startedAt goes out as LocalDateTime.toString text.
        reporter.enqueue(new PlayLogWire(UUID.randomUUID().toString(), item.kind.wire, item.id, startedAt.toString(),
                playedMs));
    }
}
