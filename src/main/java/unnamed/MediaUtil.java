package unnamed;

/** Short keys for numbered fields. */
public final class MediaUtil {
    public static String intToKey(int value) {
        return Integer.toString(value, Character.MAX_RADIX);
    }
}
