/*
 * Walks a list both ways with a cursor between elements, reading the size on each call; set, add
 * and remove always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** A list iterator that can't change its list. */
public final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    public final List list;
    private int position;

    public ReadOnlyListIterator(List list, int position) {
        // position may equal list.size(), which starts the cursor after the last element.
        ArgumentChecks.checkArgument(position >= 0 && position <= list.size());
        this.list = list;
        this.position = position;
    }

    @Override
    public final boolean hasNext() {
        return position < list.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads at the cursor, then moves past it; e.g. position 2 returns element 2 and leaves 3.
        return list.get(position++);
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Moves back first, so previous() right after next() returns the same element.
        return list.get(--position);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final int previousIndex() {
        // Is -1 at the start of the list.
        return position - 1;
    }

    @Override
    public final void set(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object value) {
        throw new UnsupportedOperationException();
    }
}
