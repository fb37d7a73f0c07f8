/*
 * Checks two PlayerApp behaviours that depend on the stored session: whether a boot broadcast
 * starts PlayerService, and which zone getCurrentZoneId gives. Each test saves sessions through
 * the app's own store and reads the result back through the app.
 */
package ru.solrovan.audiobranding.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.solrovan.audiobranding.player.data.Session;

/** The app's boot start and its time zone. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final PlayerApp app = (PlayerApp) RuntimeEnvironment.getApplication();

    /**
     * Sends the broadcast, lets the main looper run the receiver, and returns the next started
     * service intent, or null if there is none.
     */
    private Intent bootAndNextStartedService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idleMain();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsThePlayerOnlyWithAStoredSession() {
        assertNull(bootAndNextStartedService());
        app.getSessionStore().save(new Session(17, "token", "Europe/Moscow", "", ""));
        assertEquals(PlayerService.class.getName(), bootAndNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theZoneIsTheSessionsElseTheSystems() {
        assertEquals(ZoneId.systemDefault(), app.getCurrentZoneId());
        app.getSessionStore().save(new Session(17, "token", "Asia/Tokyo", "", ""));
        assertEquals(ZoneId.of("Asia/Tokyo"), app.getCurrentZoneId());
        // A zone id that ZoneId cannot parse falls back to the system default instead of failing.
        app.getSessionStore().save(new Session(17, "token", "Nowhere/At all", "", ""));
        assertEquals(ZoneId.systemDefault(), app.getCurrentZoneId());
    }
}
