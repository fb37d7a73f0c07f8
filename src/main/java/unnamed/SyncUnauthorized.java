package unnamed;

/** A sync whose session the backend no longer accepts. */
public final class SyncUnauthorized {
    public static final SyncUnauthorized INSTANCE = new SyncUnauthorized();

    private SyncUnauthorized() {
    }
}
