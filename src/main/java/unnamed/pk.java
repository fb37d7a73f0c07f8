package unnamed;

import kotlinx.serialization.KSerializer;

/** SerializationUtils under its short member names. */
public final class pk extends SerializationUtils {
    public static final KSerializer[] m = EMPTY_SERIALIZERS;

    public static boolean d(Object first, Object second) {
        return areEqual(first, second);
    }

    public static KSerializer x(KSerializer serializer) {
        return nullable(serializer);
    }
}
