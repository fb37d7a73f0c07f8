package unnamed;

/** A progressive media period; its duration is known once it is read. */
public final class ProgressivePeriod {
    public long durationUs;
}
