/*
 * Static precondition checks: checkArgument throws a bare IllegalArgumentException when false, and
 * checkIndex returns a valid index unchanged so it can sit inside an array access.
 */
package unnamed;

/** Argument checks that throw. */
public final class ArgumentChecks {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return index;
    }
}
