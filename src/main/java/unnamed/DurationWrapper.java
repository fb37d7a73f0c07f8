/*
 * Passes seeking through to a wrapped seek table, but reports the period's duration, read again on
 * each call.
 */
package unnamed;

public final class DurationWrapper extends DelegatingSeekTable {
    public final ProgressivePeriod source;

    public DurationWrapper(ProgressivePeriod period, SeekTable seekTable) {
        super(seekTable);
        this.source = period;
    }

    @Override
    public final long durationUs() {
        return this.source.durationUs;
    }
}
