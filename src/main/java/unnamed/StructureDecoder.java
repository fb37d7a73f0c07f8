/*
 * Wraps one kotlinx CompositeDecoder and forwards each element read to it unchanged. Generated
 * deserializers loop on decodeElementIndex, follow each index with the matching typed read, and
 * call endStructure once the loop sees the end.
 */
package unnamed;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;

/** The decoder of one structure; each call is handed on to kotlinx's composite decoder. */
public class StructureDecoder {
    public final CompositeDecoder decoder;

    public StructureDecoder(CompositeDecoder decoder) {
        this.decoder = decoder;
    }

    /**
     * Gives the next element's index in descriptor order, or CompositeDecoder.DECODE_DONE (-1)
     * when the structure has no more elements.
     */
    public final int decodeElementIndex(SerialDescriptor descriptor) {
        return decoder.decodeElementIndex(descriptor);
    }

    public final String decodeStringElement(SerialDescriptor descriptor, int index) {
        return decoder.decodeStringElement(descriptor, index);
    }

    public final int decodeIntElement(SerialDescriptor descriptor, int index) {
        return decoder.decodeIntElement(descriptor, index);
    }

    public final long decodeLongElement(SerialDescriptor descriptor, int index) {
        return decoder.decodeLongElement(descriptor, index);
    }

    public final boolean decodeBooleanElement(SerialDescriptor descriptor, int index) {
        return decoder.decodeBooleanElement(descriptor, index);
    }

    public final Object decodeSerializableElement(SerialDescriptor descriptor, int index,
            DeserializationStrategy deserializer, Object previousValue) {
        return decoder.decodeSerializableElement(descriptor, index, deserializer, previousValue);
    }

    public final Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index,
            DeserializationStrategy deserializer, Object previousValue) {
        // Unlike decodeSerializableElement, this accepts a null in the input and returns null
        // without running the deserializer.
        return decoder.decodeNullableSerializableElement(descriptor, index, deserializer, previousValue);
    }

    /**
     * Call once, after decodeElementIndex has signalled the end.
     */
    public final void endStructure(SerialDescriptor descriptor) {
        decoder.endStructure(descriptor);
    }
}
