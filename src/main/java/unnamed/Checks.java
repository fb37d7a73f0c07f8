/*
 * Static helpers that hand equality to SerializationUtils' areEqual and the uninitialized-property
 * error to Kotlin's Intrinsics.
 */
package unnamed;

/** Kotlin's equality and its lateinit error. */
public class Checks extends SerializationUtils {
    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    public static void uninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
