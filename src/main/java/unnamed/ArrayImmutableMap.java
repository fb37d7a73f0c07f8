package unnamed;

/** An immutable map over parallel arrays of keys and values. */
public final class ArrayImmutableMap {
    public final Object[] keys;
    public final Object[] values;
    public final int size;

    public ArrayImmutableMap(Object[] keys, Object[] values, int size) {
        this.keys = keys;
        this.values = values;
        this.size = size;
    }

    /** The value of the key, or null when the map has no such key. */
    public final Object get(Object key) {
        for (int i = 0; i < size; i++) {
            if (keys[i].equals(key)) {
                return values[i];
            }
        }
        return null;
    }
}
