/*
 * Immutable set that keeps its members twice: in an elements array whose first count entries give
 * iteration order, and in an open-addressed table indexed by hash & mask for membership tests.
 * Size, copying, the list view and iteration all read the elements array; only contains reads the
 * table. The hash code is computed by whoever builds the set and is stored as given.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayBackedImmutableSet extends BaseImmutableSet {
    public static final ArrayBackedImmutableSet EMPTY;
    public static final Object[] EMPTY_ELEMENTS;
    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient int mask;
    public final transient Object[] table;
    public final transient int count;

    public ArrayBackedImmutableSet(int hashCode, int mask, int count, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.count = count;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] target) {
        Object[] source = this.elements;
        int length = this.count;
        // The target must have room for count entries from offset; the return value is the next
        // free index, e.g. offset 3 and count 4 give 7.
        System.arraycopy(source, 0, target, offset, length);
        return offset + length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj == null) {
            return false;
        }
        Object[] slots = this.table;
        // An empty table, as in EMPTY, has no slot to probe, so the search ends here.
        if (slots.length == 0) {
            return false;
        }
        // open addressing over the hash table
        int hash = MiscUtils.smearedHash(obj);
        // Linear probing: only a null slot ends a miss, so the table must hold at least one null
        // or the loop never returns. With mask 7 and a smeared hash of 13, slots 5, 6, 7 and then
        // 0 are tried.
        while (true) {
            int index = hash & this.mask;
            Object candidate = slots[index];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(obj)) {
                return true;
            }
            hash = index + 1;
        }
    }

    @Override
    public final int internalLength() {
        return this.count;
    }

    @Override
    public final int internalOffset() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        // Iteration goes through the list view over elements, so it follows that array's order,
        // not the table's.
        return asList().listIterator(0);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final Iterator iterator() {
        return readOnlyIterator();
    }

    @Override
    public final BaseImmutableList createAsList() {
        return BaseImmutableList.asImmutableList(this.count, this.elements);
    }

    @Override
    public final int size() {
        return this.count;
    }

    static {
        Object[] empty = new Object[0];
        EMPTY_ELEMENTS = empty;
        EMPTY = new ArrayBackedImmutableSet(0, 0, 0, empty, empty);
    }
}
