/*
 * Gives a map's keys; its remove relies on the order of its steps to keep the owner's element
 * count right.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/** Iterates a multimap's keys; remove() clears the key's collection and lowers the owner's totalSize. */
public final class KeySetIterator implements Iterator {
    public final MapKeySetView view;
    public final Iterator<Map.Entry> entries;
    /**
     * The entry last returned by next; null before the first next and after a remove.
     */
    private Map.Entry current;

    public KeySetIterator(MapKeySetView view, Iterator<Map.Entry> entries) {
        this.view = view;
        this.entries = entries;
    }

    @Override
    public final boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public final Object next() {
        current = entries.next();
        return current.getKey();
    }

    @Override
    public final void remove() {
        if (current == null) {
            throw new IllegalStateException("no current key");
        }
        // The collection is taken before the entry goes, and its size is subtracted before clear
        // empties it; in the other order totalSize would drop by zero.
        Collection collection = (Collection) current.getValue();
        entries.remove();
        view.owner.totalSize -= collection.size();
        collection.clear();
        // Reset so a second remove without next throws.
        current = null;
    }
}
