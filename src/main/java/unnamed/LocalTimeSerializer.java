/*
 * Serializes java.time.LocalTime as a JSON string. The descriptor declares a primitive string
 * kind, decoding parses the string, and encoding writes toString.
 */
package unnamed;

import java.time.LocalTime;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** A LocalTime as its ISO-8601 string, such as "09:00". */
public final class LocalTimeSerializer implements KSerializer {
    public static final LocalTimeSerializer INSTANCE = new LocalTimeSerializer();
    /**
     * Built once and returned by every call to getDescriptor.
     */
    private static final SerialDescriptor descriptor =
            SerialDescriptorsKt.PrimitiveSerialDescriptor("java.time.LocalTime", PrimitiveKind.STRING.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public LocalTime deserialize(Decoder decoder) {
        // Text not in ISO form, such as "9:00" without a leading zero, makes parse throw
        // DateTimeParseException.
        return LocalTime.parse(decoder.decodeString());
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // toString drops zero seconds, so 09:00:00 is written as "09:00" and 09:00:30 as
        // "09:00:30".
        encoder.encodeString(value.toString());
    }
}
