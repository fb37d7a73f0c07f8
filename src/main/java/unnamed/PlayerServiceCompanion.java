package unnamed;

import android.content.Context;
import android.content.Intent;

import ru.solrovan.audiobranding.player.PlayerService;

/** Starts PlayerService. */
public final class PlayerServiceCompanion {
    /** Starts the service in the foreground; it posts its notification in onCreate. */
    public static void start(Context context) {
        context.startForegroundService(new Intent(context, PlayerService.class));
    }
}
