/*
 * A KSerializer for Long values that forwards the descriptor, decoding and encoding to kotlinx's
 * LongSerializer singleton.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LongSerializer;

/** kotlinx's LongSerializer under another name; each call is handed on to it. */
public class LongValueSerializer implements KSerializer {
    /**
     * One shared instance, since the class keeps no state.
     */
    public static final LongValueSerializer INSTANCE = new LongValueSerializer();

    @Override
    public final SerialDescriptor getDescriptor() {
        return LongSerializer.INSTANCE.getDescriptor();
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Gives the decoded Long boxed as a Long object, since the interface is raw.
        return LongSerializer.INSTANCE.deserialize(decoder);
    }

    /**
     * The value goes on unchanged through the raw cast.
     */
    @Override
    public final void serialize(Encoder encoder, Object value) {
        ((KSerializer) LongSerializer.INSTANCE).serialize(encoder, value);
    }
}
