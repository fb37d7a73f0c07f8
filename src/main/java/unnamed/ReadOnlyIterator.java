package unnamed;

import java.util.Iterator;

/** An iterator that can't remove. */
public abstract class ReadOnlyIterator implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
