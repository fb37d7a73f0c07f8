/*
 * Wraps one kotlinx CompositeEncoder and forwards typed element writes to it. Long and boolean
 * writes take two steps that share state: encodeElement stores a descriptor and index, and the
 * next encodeLong or encodeBoolean writes to that slot, so each needs its own encodeElement first.
 */
package unnamed;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

/** The encoder of one structure; each call is handed on to kotlinx's composite encoder. */
public class StructureEncoder {
    public final CompositeEncoder encoder;
    /**
     * Null, with index 0, until encodeElement first runs; kept for every later long or boolean
     * write until the next encodeElement.
     */
    private SerialDescriptor elementDescriptor;
    private int elementIndex;

    public StructureEncoder(CompositeEncoder encoder) {
        this.encoder = encoder;
    }

    /** Json encodes defaults or not for the whole format, whatever the element. */
    public final boolean shouldEncodeElementDefault(SerialDescriptor descriptor) {
        // Index 0 goes for every element, so the answer depends only on descriptor and format.
        return encoder.shouldEncodeElementDefault(descriptor, 0);
    }

    public final void encodeStringElement(SerialDescriptor descriptor, int index, String value) {
        encoder.encodeStringElement(descriptor, index, value);
    }

    /**
     * Unlike the other writers, index and value come first and the descriptor last.
     */
    public final void encodeIntElement(int index, int value, SerialDescriptor descriptor) {
        encoder.encodeIntElement(descriptor, index, value);
    }

    public final void encodeSerializableElement(SerialDescriptor descriptor, int index,
            SerializationStrategy serializer, Object value) {
        encoder.encodeSerializableElement(descriptor, index, serializer, value);
    }

    public final void encodeNullableSerializableElement(SerialDescriptor descriptor, int index,
            SerializationStrategy serializer, Object value) {
        encoder.encodeNullableSerializableElement(descriptor, index, serializer, value);
    }

    /** Chooses the element that the next encodeLong or encodeBoolean writes. */
    public final void encodeElement(SerialDescriptor descriptor, int index) {
        this.elementDescriptor = descriptor;
        this.elementIndex = index;
    }

    public final void encodeLong(long value) {
        // For example, encodeElement(d, 3) then encodeLong(42) writes 42 as element 3 of d.
        encoder.encodeLongElement(elementDescriptor, elementIndex, value);
    }

    public final void encodeBoolean(boolean value) {
        encoder.encodeBooleanElement(elementDescriptor, elementIndex, value);
    }

    public final void endStructure(SerialDescriptor descriptor) {
        // Call once, after the last element is written.
        encoder.endStructure(descriptor);
    }
}
