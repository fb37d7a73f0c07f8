package unnamed;

/** A multimap over a map of collections; totalSize counts the values of all keys. */
public final class MapBasedMultimap {
    public int totalSize;
}
