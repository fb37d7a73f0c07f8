package unnamed;

import java.util.Objects;

import ru.solrovan.audiobranding.player.PlayerApp;

/** Creates the app service selected by {@code kind}. */
public final class ServiceFactory implements ValueFactory {
    public final byte kind;
    public final PlayerApp app;

    public ServiceFactory(PlayerApp app, byte kind) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final Object create() {
        // Kinds 0 to 4 each pick one service, and any other value falls to the default branch,
        // which builds CacheSync. A new object is returned on every call.
        byte kind = this.kind;
        PlayerApp app = this.app;
        switch (kind) {
            case 0: {
                int st = PlayerApp.initFlag;
                java.io.File dir = app.getFilesDir();
                // Throws NullPointerException here when the app has no files directory, instead of
                // passing null into the store.
                Objects.requireNonNull(dir);
                return new SettingsStore(dir);
            }
            case 1: {
                int st = PlayerApp.initFlag;
                java.io.File dir = app.getFilesDir();
                Objects.requireNonNull(dir);
                return new FilesDirStore(dir);
            }
            case 2: {
                int st = PlayerApp.initFlag;
                return new CacheFiles(app);
            }
            case 3: {
                int st = PlayerApp.initFlag;
                // Dependencies come from the app's value holders through getValue() and are not
                // constructed in this branch.
                DownloadState state = (DownloadState) app.downloadState.getValue();
                SettingsStore settings = (SettingsStore) app.settingsStore.getValue();
                // The clock is a reference to the app's objectNow(), so the scheduler gets the
                // current time when it invokes it, not when it is built.
                return new DownloadScheduler(state, settings, app.getSessionStore(),
                        new MethodReference(0, app, PlayerApp.class, "objectNow", "objectNow()Ljava/time/LocalDateTime;",
                        (byte) 2));
            }
            case 4: {
                int st = PlayerApp.initFlag;
                SettingsStore settings1 = (SettingsStore) app.settingsStore.getValue();
                // Current time and time zone are both supplied as references to app methods.
                return new PlaybackScheduler(settings1, app.getSessionStore(), (CacheFiles) app.cacheFiles.getValue(),
                        new MethodReference(0, app, PlayerApp.class, "objectNow", "objectNow()Ljava/time/LocalDateTime;",
                        (byte) 0),
                        new MethodReference(0, app, PlayerApp.class, "objectZone", "objectZone()Ljava/time/ZoneId;",
                        (byte) 1));
            }
            default: {
                int st = PlayerApp.initFlag;
                DownloadState state = (DownloadState) app.downloadState.getValue();
                SettingsStore settings = (SettingsStore) app.settingsStore.getValue();
                CacheFiles cache = (CacheFiles) app.cacheFiles.getValue();
                return new CacheSync(state, settings, cache, app.getSessionStore());
            }
        }
    }
};
