/*
 * Implements KSerializer by passing the descriptor, decoding and encoding straight to kotlinx's
 * StringSerializer, so values are read and written as plain strings.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.StringSerializer;

/** kotlinx's StringSerializer under another name; each call is handed on to it. */
public class StringValueSerializer implements KSerializer {
    public static final StringValueSerializer INSTANCE = new StringValueSerializer();

    @Override
    public final SerialDescriptor getDescriptor() {
        return StringSerializer.INSTANCE.getDescriptor();
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        return StringSerializer.INSTANCE.deserialize(decoder);
    }

    /**
     * The raw KSerializer cast lets an Object value through; a non-String value fails inside
     * StringSerializer with ClassCastException.
     */
    @Override
    public final void serialize(Encoder encoder, Object value) {
        ((KSerializer) StringSerializer.INSTANCE).serialize(encoder, value);
    }
}
