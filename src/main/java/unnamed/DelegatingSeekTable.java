package unnamed;

/** A seek table that hands each call on to another. */
public class DelegatingSeekTable implements SeekTable {
    public final SeekTable delegate;

    public DelegatingSeekTable(SeekTable delegate) {
        this.delegate = delegate;
    }

    @Override
    public long durationUs() {
        return delegate.durationUs();
    }
}
