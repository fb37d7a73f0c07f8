package unnamed;

/** How a sync or one of its steps ended. */
public enum Outcome {
    NO_SESSION,
    NOT_MODIFIED,
    UP_TO_DATE,
    DOWNLOADED,
    CHECKSUM_MISMATCH
}
