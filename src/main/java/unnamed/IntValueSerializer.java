/*
 * A KSerializer for Int values that forwards the descriptor, decoding and encoding to kotlinx's
 * IntSerializer singleton.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.IntSerializer;

/** kotlinx's IntSerializer under another name; each call is handed on to it. */
public class IntValueSerializer implements KSerializer {
    /**
     * One shared instance, since the class keeps no state.
     */
    public static final IntValueSerializer INSTANCE = new IntValueSerializer();

    @Override
    public final SerialDescriptor getDescriptor() {
        return IntSerializer.INSTANCE.getDescriptor();
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Gives the decoded Int boxed as an Integer, since the interface is raw.
        return IntSerializer.INSTANCE.deserialize(decoder);
    }

    /**
     * The value goes on unchanged through the raw cast.
     */
    @Override
    public final void serialize(Encoder encoder, Object value) {
        ((KSerializer) IntSerializer.INSTANCE).serialize(encoder, value);
    }
}
