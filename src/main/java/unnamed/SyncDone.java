package unnamed;

/** A sync that committed its manifest; summary tells what the cache held. */
public final class SyncDone {
    public final String summary;

    public SyncDone(String summary) {
        this.summary = summary;
    }
}
