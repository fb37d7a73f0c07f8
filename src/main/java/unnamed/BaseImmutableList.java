package unnamed;

import java.util.AbstractList;

/** A list that can't change. */
public abstract class BaseImmutableList extends AbstractList {
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(new Object[0], 0);

    /** The first count elements of the array, which the list does not copy. */
    public static BaseImmutableList asImmutableList(int count, Object[] elements) {
        return count == 0 ? EMPTY : new ArrayImmutableList(elements, count);
    }

    /** Copies the elements into target from offset on; gives the offset after the last. */
    public int copyIntoArray(int offset, Object[] target) {
        int size = size();
        for (int i = 0; i < size; i++) {
            target[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public final ReadOnlyListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }
}
