package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import ru.solrovan.audiobranding.player.PlayerService;

/** When an item ends or fails to play, reports it and picks the next one. */
public final class ServicePlayerListener implements Player.Listener {
    public final PlayerService service;

    public ServicePlayerListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            service.flushPendingSync();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        service.flushPendingSync();
    }
}
