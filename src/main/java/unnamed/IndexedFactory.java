package unnamed;

/** A factory chosen by its index. */
public final class IndexedFactory {
    public final byte index;

    public IndexedFactory(byte index) {
        this.index = index;
    }
}
