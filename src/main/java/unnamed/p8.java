package unnamed;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;

/** StructureDecoder under its short member names. */
public final class p8 extends StructureDecoder {
    public p8(CompositeDecoder decoder) {
        super(decoder);
    }

    public final int j(SerialDescriptor descriptor) {
        return decodeElementIndex(descriptor);
    }

    public final Object o(SerialDescriptor descriptor, int index, DeserializationStrategy deserializer, Object previousValue) {
        return decodeNullableSerializableElement(descriptor, index, deserializer, previousValue);
    }

    public final Object r(SerialDescriptor descriptor, int index, DeserializationStrategy deserializer, Object previousValue) {
        return decodeSerializableElement(descriptor, index, deserializer, previousValue);
    }

    public final int v(SerialDescriptor descriptor, int index) {
        return decodeIntElement(descriptor, index);
    }

    public final void m(SerialDescriptor descriptor) {
        endStructure(descriptor);
    }
}
