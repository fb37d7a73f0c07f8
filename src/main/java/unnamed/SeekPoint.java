/*
 * Holds a checked, non-negative pair of a time in microseconds and a byte position, with
 * value-based equality.
 */
package unnamed;

public final class SeekPoint {
    public static final SeekPoint MAX_TIME;
    public static final SeekPoint START;
    static {
        // START is time 0 at position 0, and MAX_TIME is time Long.MAX_VALUE at position 0.
        SeekPoint seekPoint = new SeekPoint(0, 0);
        new SeekPoint(Long.MAX_VALUE, Long.MAX_VALUE);
        MAX_TIME = new SeekPoint(Long.MAX_VALUE, 0);
        new SeekPoint(0, Long.MAX_VALUE);
        START = seekPoint;
    }
    public final long position;
    public final long timeUs;

    public SeekPoint(long timeUs, long position) {
        // Both arguments must be zero or greater; negative values are rejected here, before any
        // field is set.
        ArgumentChecks.checkArgument(timeUs >= 0);
        ArgumentChecks.checkArgument(position >= 0);
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SeekPoint.class != obj.getClass()) {
            return false;
        }
        SeekPoint seekPoint = (SeekPoint) obj;
        return this.timeUs == seekPoint.timeUs && this.position == seekPoint.position;
    }

    @Override
    public final int hashCode() {
        long time = this.timeUs;
        long pos = this.position;
        // Each long is cut to its low 32 bits before mixing; for example, time 1 and position 2
        // give 1 * 31 + 2 = 33.
        return (((int) time) * 31) + ((int) pos);
    }
};
