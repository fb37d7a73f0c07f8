/*
 * Handles the boot-completed broadcast by starting the player service through its companion, but
 * only when the session store loads a saved session. Any other broadcast action is ignored.
 */
package ru.solrovan.audiobranding.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Checks;
import unnamed.PlayerServiceCompanion;

/** Автозапуск плеера после перезагрузки — только если есть сохранённая сессия. */
public final class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Calling getClass on each argument throws NullPointerException when it is null.
        context.getClass();
        intent.getClass();
        if (Checks.equal(intent.getAction(), "android.intent.action.BOOT_COMPLETED")) {
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            PlayerApp app = (PlayerApp) applicationContext;
            // A null load means no saved session, so the player stays stopped after reboot.
            if (app.getSessionStore().load() != null) {
                PlayerService.Companion.getClass();
                PlayerServiceCompanion.start(context);
                return;
            }
        }
    }
}
