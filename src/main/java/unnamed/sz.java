package unnamed;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

/** StructureEncoder under its short member names. */
public final class sz extends StructureEncoder {
    public sz(CompositeEncoder encoder) {
        super(encoder);
    }

    public final void q(int index, int value, SerialDescriptor descriptor) {
        encodeIntElement(index, value, descriptor);
    }

    public final void r(SerialDescriptor descriptor, int index, SerializationStrategy serializer, Object value) {
        encodeNullableSerializableElement(descriptor, index, serializer, value);
    }

    public final void s(SerialDescriptor descriptor, int index, SerializationStrategy serializer, Object value) {
        encodeSerializableElement(descriptor, index, serializer, value);
    }

    public final void u(SerialDescriptor descriptor) {
        endStructure(descriptor);
    }

    public final boolean v(SerialDescriptor descriptor) {
        return shouldEncodeElementDefault(descriptor);
    }
}
