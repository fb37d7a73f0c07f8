package unnamed;

/** An immutable list over the first size elements of an array. */
public final class ArrayImmutableList extends BaseImmutableList {
    public final Object[] array;
    public final int size;

    public ArrayImmutableList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final Object get(int index) {
        return array[ArgumentChecks.checkIndex(index, size)];
    }

    @Override
    public final int size() {
        return size;
    }
}
