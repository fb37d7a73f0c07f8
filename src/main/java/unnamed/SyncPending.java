package unnamed;

/** A sync that still misses files; the next cycle tries again. */
public final class SyncPending {
    public final int missing;
    public final String message;

    public SyncPending(int missing, String message) {
        this.missing = missing;
        this.message = message;
    }
}
