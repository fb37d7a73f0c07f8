/*
 * Defines the application object, which holds the app-wide services as LazyValue fields.
 * BootReceiver and PlayerService reach these services by casting the application context. It also
 * resolves the time zone used for local time from the saved session.
 */
package ru.solrovan.audiobranding.player;

import android.app.Application;

import java.time.LocalDateTime;
import java.time.ZoneId;

import ru.solrovan.audiobranding.player.data.Session;

import unnamed.DefaultFactory;
import unnamed.LazyValue;
import unnamed.ServiceFactory;
import unnamed.SessionStore;

public final class PlayerApp extends Application {
    public static final int initFlag;
    public final LazyValue settingsStore;
    public final LazyValue sessionStore;
    public final LazyValue cacheFiles;
    public final LazyValue downloadState;
    public final LazyValue syncController;
    public final LazyValue connectivityMonitor;
    public final LazyValue statsReporter;

    static {
        initFlag = 0;
    }

    /**
     * Each field gets its own factory. Six share ServiceFactory bound to this app and differ only
     * by the byte tag, while downloadState uses DefaultFactory with no app reference.
     */
    public PlayerApp() {
        this.settingsStore = new LazyValue(new ServiceFactory(this, (byte) 0));
        this.sessionStore = new LazyValue(new ServiceFactory(this, (byte) 1));
        this.cacheFiles = new LazyValue(new ServiceFactory(this, (byte) 2));
        this.downloadState = new LazyValue(new DefaultFactory((byte) 12));
        this.syncController = new LazyValue(new ServiceFactory(this, (byte) 3));
        this.connectivityMonitor = new LazyValue(new ServiceFactory(this, (byte) 4));
        this.statsReporter = new LazyValue(new ServiceFactory(this, (byte) 5));
    }

    /**
     * getValue is read on every call; the store's load does the actual disk read each time it is
     * used.
     */
    public final SessionStore getSessionStore() {
        return (SessionStore) this.sessionStore.getValue();
    }

    /** IANA-зона из сессии устройства; если её нет или она некорректна — системная. */
    public final ZoneId getCurrentZoneId() {
        Session session = getSessionStore().load();
        String zone = session != null ? session.timezone : null;
        try {
            // ZoneId.of rejects an empty or unknown id with an exception. So a missing session, a
            // null timezone or a value such as "Mars/Base" all fall back to the system default,
            // while "Europe/Berlin" is returned as given.
            if (zone == null) {
                zone = "";
            }
            ZoneId zoneId = ZoneId.of(zone);
            zoneId.getClass();
            return zoneId;
        } catch (Exception e) {
            ZoneId systemDefault = ZoneId.systemDefault();
            systemDefault.getClass();
            return systemDefault;
        }
    }

    /** The current time in the device's zone. */
    public final LocalDateTime objectNow() {
        // A bad stored zone takes the same fallback, so the clock follows the system zone in that
        // case.
        return LocalDateTime.now(getCurrentZoneId());
    }
}
