package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

/** SerializationErrors under its short member name. */
public final class i4 extends SerializationErrors {
    public static void T(int seenFields, int goldenMask, SerialDescriptor descriptor) {
        throwMissingFieldException(seenFields, goldenMask, descriptor);
    }
}
