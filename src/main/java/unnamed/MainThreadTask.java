/*
 * Runs on the main thread with the result of a pick. A ReadyToPlay records its request and start
 * time on the service, loads its file into the ExoPlayer, starts playback and updates the
 * notification. A NothingToPlay shows its reason instead and schedules another pick a minute
 * later.
 */
package unnamed;

import android.app.NotificationManager;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import ru.solrovan.audiobranding.player.PlayerService;

/** Hands a pick to the player on the main thread. */
public final class MainThreadTask implements Runnable {
    public final PlayerService service;
    /**
     * The else branch of run casts this to NothingToPlay whenever it is not a ReadyToPlay.
     */
    public final Object result;

    public MainThreadTask(PlayerService service, Object result, byte taskId) {
        this.service = service;
        this.result = result;
    }

    @Override
    public final void run() {
        NotificationManager notifications = service.getSystemService(NotificationManager.class);
        if (result instanceof ReadyToPlay) {
            ReadyToPlay ready = (ReadyToPlay) result;
            service.pendingRequest = ready.ref;
            service.lastSyncTime = ready.startedAt;
            ExoPlayer player = service.player;
            player.setMediaItem(MediaItem.fromUri(Uri.fromFile(ready.file)));
            player.prepare();
            player.play();
            // Notification id 1 every time, so each status replaces the last one.
            notifications.notify(1, service.buildNotification("Играет: " + ready.ref.kind.wire + " " + ready.ref.id));
        } else {
            notifications.notify(1, service.buildNotification(((NothingToPlay) result).reason));
            // Any task id past 3 posts the pick again.
            service.mainHandler.postDelayed(new PlayerServiceTask(service, (byte) 4), 60000L);
        }
    }
}
