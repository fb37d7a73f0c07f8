/*
 * Static helpers: one throws Kotlin's uninitialized-property error by name, and one builds a
 * JsonInstance from Json.Default with the given setup applied.
 */
package unnamed;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

/** Checks under another name, and the Json builder. */
public final class KotlinSupport extends Checks {
    public static void throwUninitialized(String propertyName) {
        uninitialized(propertyName);
    }

    public static JsonInstance buildJson(JsonSetup setup) {
        return new JsonInstance(JsonKt.Json(Json.Default, setup));
    }
}
