package unnamed;

import java.util.AbstractSet;

/** A set that can't change, with a list view of its elements in order. */
public abstract class BaseImmutableSet extends AbstractSet {
    private transient BaseImmutableList list;

    /** Copies the elements into target from offset on; gives the offset after the last. */
    public abstract int copyIntoArray(int offset, Object[] target);

    /** True when the set is a view over storage it does not own. */
    public abstract boolean isPartialView();

    /** The array the elements lie in, or null when there is none. */
    public Object[] internalArray() {
        return null;
    }

    public int internalOffset() {
        throw new UnsupportedOperationException();
    }

    public int internalLength() {
        throw new UnsupportedOperationException();
    }

    public ReadOnlyIterator readOnlyIterator() {
        return listIterator();
    }

    public ReadOnlyListIterator listIterator() {
        return asList().listIterator(0);
    }

    /** The elements as a list, made once. */
    public BaseImmutableList asList() {
        if (list == null) {
            list = createAsList();
        }
        return list;
    }

    public BaseImmutableList createAsList() {
        return BaseImmutableList.asImmutableList(size(), toArray());
    }
}
