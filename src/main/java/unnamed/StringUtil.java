package unnamed;

/** A text followed by a number. */
public final class StringUtil {
    public static String concat(int number, String text) {
        return text + number;
    }
}
