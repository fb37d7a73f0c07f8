/*
 * Presents a map's keys as an immutable set. Iteration, the list view and array copying go to the
 * shared key list, while membership and size are answered by the map itself.
 */
package unnamed;

import java.util.Iterator;

/** Key set view of a map, backed by the map's key list. */
public final class MapKeySet extends BaseImmutableSet {
    public final transient KeysList keys;
    public final transient ArrayImmutableMap map;

    public MapKeySet(ArrayImmutableMap map, KeysList keys) {
        this.map = map;
        this.keys = keys;
    }

    @Override
    public final BaseImmutableList asList() {
        return keys;
    }

    @Override
    public final int copyIntoArray(int i, Object[] array) {
        return keys.copyIntoArray(i, array);
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership is a map lookup, so a key counts as present only when the value it maps to is
        // non-null.
        return map.get(obj) != null;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ReadOnlyListIterator listIterator() {
        return keys.listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final int size() {
        return map.size;
    }
};
