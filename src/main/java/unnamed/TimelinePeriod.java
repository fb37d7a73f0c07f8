/*
 * Holds one period's ids, window index, duration, offset in its window and placeholder flag as
 * mutable fields, so one object can be refilled and reused.
 */
package unnamed;

/** One period of a timeline, filled by set(). */
public final class TimelinePeriod {
    public Object id;
    public Object uid;
    public int windowIndex;
    public long durationUs;
    public long positionInWindowUs;
    public boolean isPlaceholder;

    public final TimelinePeriod set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs,
            boolean isPlaceholder) {
        this.id = id;
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.durationUs = durationUs;
        this.positionInWindowUs = positionInWindowUs;
        this.isPlaceholder = isPlaceholder;
        // Returning this lets a caller fill and use the object in one expression.
        return this;
    }
}
