/*
 * Key-set view over a map from keys to collections, kept in step with an owning multimap's total
 * value count. Lookups, equality and hashing go straight to the map's own key set. Removals clear
 * the removed collection and subtract its size from the owner's total.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class MapKeySetView extends AbstractSetView {
    public final Map map;
    public final MapBasedMultimap owner;

    public MapKeySetView(MapBasedMultimap multimap, Map map) {
        this.owner = multimap;
        // Throws NullPointerException here if map is null, so a view never holds a null map.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        // Removes keys one at a time through this view's iterator rather than clearing the map, so
        // each removal passes through that iterator's remove.
        Iterator it = iterator();
        while (true) {
            KeySetIterator keyIterator = (KeySetIterator) it;
            if (!keyIterator.hasNext()) {
                return;
            }
            keyIterator.next();
            keyIterator.remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        Iterator<Map.Entry> it = this.map.entrySet().iterator();
        return new KeySetIterator(this, it);
    }

    @Override
    public final boolean remove(Object obj) {
        Collection collection = (Collection) this.map.remove(obj);
        int size = 0;
        if (collection != null) {
            size = collection.size();
            collection.clear();
            this.owner.totalSize -= size;
        }
        // Returns true only when the key was present with a non-empty collection; a key mapped to
        // an empty collection is still removed, but the call returns false.
        return size > 0;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
