/*
 * Forwards kotlinx's missing-field check, which throws MissingFieldException naming the goldenMask
 * bits absent from seenFields.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** kotlinx's MissingFieldException for the required elements absent from seenFields. */
public class SerializationErrors {
    public static void throwMissingFieldException(int seenFields, int goldenMask, SerialDescriptor descriptor) {
        PluginExceptionsKt.throwMissingFieldException(seenFields, goldenMask, descriptor);
    }

    /**
     * A second name for the same call.
     */
    public static void throwMissingFields(int seenFields, int goldenMask, SerialDescriptor descriptor) {
        throwMissingFieldException(seenFields, goldenMask, descriptor);
    }
}
