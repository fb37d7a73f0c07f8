package unnamed;

/** An empty set of entries. */
public final class ImmutableEntries {
    public static final ImmutableEntries EMPTY = new ImmutableEntries();
}
