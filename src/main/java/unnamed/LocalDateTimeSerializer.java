/*
 * Serializes java.time.LocalDateTime as a JSON string. The descriptor declares a primitive string
 * kind, decoding parses the string, and encoding writes toString.
 */
package unnamed;

import java.time.LocalDateTime;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/** A LocalDateTime as its ISO-8601 string, such as "2026-12-16T10:15". */
public final class LocalDateTimeSerializer implements KSerializer {
    public static final LocalDateTimeSerializer INSTANCE = new LocalDateTimeSerializer();
    /**
     * Built once and shared by every call to getDescriptor.
     */
    private static final SerialDescriptor descriptor =
            SerialDescriptorsKt.PrimitiveSerialDescriptor("java.time.LocalDateTime", PrimitiveKind.STRING.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public LocalDateTime deserialize(Decoder decoder) {
        // Text not in ISO form, such as a blank string, makes parse throw DateTimeParseException.
        return LocalDateTime.parse(decoder.decodeString());
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // toString drops zero seconds, so a time of 10:15:00 is written as "T10:15", and parse
        // reads that form back.
        encoder.encodeString(value.toString());
    }
}
