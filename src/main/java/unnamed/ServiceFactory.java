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
        // which builds StatsReporter. A new object is returned on every call.
        byte kind = this.kind;
        PlayerApp app = this.app;
        switch (kind) {
            case 0: {
                int st = PlayerApp.initFlag;
                java.io.File dir = app.getFilesDir();
                // Throws NullPointerException here when the app has no files directory, instead of
                // passing null into the store.
                Objects.requireNonNull(dir);
                return new StateStore(dir);
            }
            case 1: {
                int st = PlayerApp.initFlag;
                java.io.File dir = app.getFilesDir();
                Objects.requireNonNull(dir);
                return new SessionStore(dir);
            }
            case 2: {
                int st = PlayerApp.initFlag;
                return new FileCache(app);
            }
            case 3: {
                int st = PlayerApp.initFlag;
                // Dependencies come from the app's value holders through getValue() and are not
                // constructed in this branch.
                ApiClient client = (ApiClient) app.downloadState.getValue();
                return new SyncController(client, (FileCache) app.cacheFiles.getValue(), app.getSessionStore());
            }
            case 4: {
                int st = PlayerApp.initFlag;
                StateStore settings1 = (StateStore) app.settingsStore.getValue();
                // The current time is supplied as a reference to an app method.
                return new PlaybackContext(settings1, (FileCache) app.cacheFiles.getValue(),
                        new MethodReference(0, app, PlayerApp.class, "objectNow", "objectNow()Ljava/time/LocalDateTime;",
                        (byte) 0));
            }
            default: {
                int st = PlayerApp.initFlag;
                ApiClient client = (ApiClient) app.downloadState.getValue();
                FileCache cache = (FileCache) app.cacheFiles.getValue();
                return new StatsReporter(client, cache, app.getSessionStore());
            }
        }
    }
};
