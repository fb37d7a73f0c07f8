package unnamed;

/** A sync stopped by an error. */
public final class SyncError {
    public final String message;

    public SyncError(String message) {
        this.message = message;
    }
}
