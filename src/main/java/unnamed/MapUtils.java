/*
 * Hands an expected entry count to Kotlin's mapCapacity and returns its result.
 */
package unnamed;

import kotlin.collections.MapsKt;

/** Kotlin's mapCapacity. */
public final class MapUtils {
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
