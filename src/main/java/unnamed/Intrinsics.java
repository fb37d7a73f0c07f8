/*
 * Exposes SerializationUtils' empty serializer array as a public constant.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

/** SerializationUtils under another name. */
public final class Intrinsics extends SerializationUtils {
    public static final KSerializer[] EMPTY_SERIALIZER_ARRAY = EMPTY_SERIALIZERS;
}
