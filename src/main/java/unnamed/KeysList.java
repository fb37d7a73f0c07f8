/*
 * A list over an ArrayImmutableMap's keys that reads the map's key array directly, without
 * copying.
 */
package unnamed;

/** The keys of an ArrayImmutableMap, in order. */
public final class KeysList extends BaseImmutableList {
    public final ArrayImmutableMap map;

    public KeysList(ArrayImmutableMap map) {
        this.map = map;
    }

    @Override
    public final Object get(int index) {
        // Bounds come from map.size, not from the array's length.
        return map.keys[ArgumentChecks.checkIndex(index, map.size)];
    }

    @Override
    public final int size() {
        return map.size;
    }
}
