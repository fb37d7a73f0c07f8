package unnamed;

/** A pick that found nothing, and why. */
public final class NothingToPlay {
    public final String reason;

    public NothingToPlay(String reason) {
        this.reason = reason;
    }
}
