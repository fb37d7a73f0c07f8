/*
 * Describes one file listed in a manifest (id, kind, SHA-256 digest string, size in bytes and URL)
 * with built-in kotlinx.serialization support. Every element is required: decoding records seen
 * elements as bits of a mask, and the constructor refuses anything short of all five. Encoding
 * writes the five elements in fixed index order with no conditional skipping.
 */
package ru.solrovan.audiobranding.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.Hashing;
import unnamed.LongValueSerializer;
import unnamed.PluginDescriptor;
import unnamed.PluginSerializer;
import unnamed.SerializationErrors;
import unnamed.SerializationUtils;
import unnamed.StringValueSerializer;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;
import unnamed.UnknownFieldIndexException;

public final class ManifestFile {
    /**
     * Static entry point exposing serializer() for this type.
     */
    public static final Companion Companion = new Companion();
    public final String fileId;
    public final String kind;
    public final String sha256;
    /**
     * Primitive long, so a missing size cannot be null; absence is caught only through the mask.
     */
    public final long sizeBytes;
    public final String url;

    /**
     * The parameter order puts sizeBytes before the strings, unlike the field order, so callers
     * must match this signature. The mask 31 is 0x1F, bits 0 to 4. Example: without url (bit 0x10)
     * the mask is 0x0F = 15, and construction fails.
     */
    public ManifestFile(int seenFields, long sizeBytes, String fileId, String kind, String sha256, String url) {
        // all five fields are required
        if (31 != (seenFields & 0x1f)) {
            // The helper gets the actual mask, the required mask and the descriptor so the error
            // can name the absent elements.
            SerializationErrors.throwMissingFieldException(seenFields, 31, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.fileId = fileId;
        this.kind = kind;
        this.sha256 = sha256;
        this.sizeBytes = sizeBytes;
        this.url = url;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ManifestFile)) {
            return false;
        }
        ManifestFile file = (ManifestFile) other;
        if (!SerializationUtils.areEqual(fileId, file.fileId)) {
            return false;
        }
        if (!SerializationUtils.areEqual(kind, file.kind)) {
            return false;
        }
        if (!SerializationUtils.areEqual(sha256, file.sha256)) {
            return false;
        }
        if (sizeBytes != file.sizeBytes) {
            return false;
        }
        if (!SerializationUtils.areEqual(url, file.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds fileId, kind and sha256 into the running value through Hashing.combine with
        // multiplier 31, then adds size and url. The strings are dereferenced directly, so fileId
        // and url must be non-null.
        int result = Hashing.combine(Hashing.combine(fileId.hashCode() * 31, 31, kind), 31, sha256);
        // Long.hashCode mixes the upper and lower 32 bits of the size, so large sizes still affect
        // the hash.
        result = (Long.hashCode(sizeBytes) + result) * 31;
        return url.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "ManifestFile(fileId=" + fileId + ", kind=" + kind + ", sha256=" + sha256 + ", sizeBytes=" + sizeBytes
                + ", url=" + url + ")";
    }

    public static final class $serializer implements PluginSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Five elements, none optional, in the index order that decoding, encoding and the
            // mask bits follow.
            PluginDescriptor pluginDescriptor = new PluginDescriptor("ru.solrovan.audiobranding.core.ManifestFile", INSTANCE, 5);
            pluginDescriptor.addElement("file_id", false);
            pluginDescriptor.addElement("kind", false);
            pluginDescriptor.addElement("sha256", false);
            pluginDescriptor.addElement("size_bytes", false);
            pluginDescriptor.addElement("url", false);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            // Per-element serializers in index order: strings everywhere except index 3, which is
            // the long size.
            KSerializer[] serializers = new KSerializer[5];
            StringValueSerializer stringSerializer = StringValueSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            serializers[1] = stringSerializer;
            serializers[2] = stringSerializer;
            serializers[3] = LongValueSerializer.INSTANCE;
            serializers[4] = stringSerializer;
            return serializers;
        }

        @Override
        public final ManifestFile deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureDecoder composite = new StructureDecoder(decoder.beginStructure(descriptor));
            int seenFields = 0;
            String fileId = null;
            String kind = null;
            String sha256 = null;
            String url = null;
            long sizeBytes = 0L;
            boolean reading = true;
            // The nested ifs act like a switch on the index. -1 ends the loop, 0 to 4 decode one
            // element and set bit 1 << index, and any other index throws
            // UnknownFieldIndexException.
            while (reading) {
                int index = composite.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    if (index != 4) {
                                        throw new UnknownFieldIndexException(index);
                                    }
                                    url = composite.decodeStringElement(descriptor, 4);
                                    seenFields |= 0x10;
                                    continue;
                                }
                                // Size is read as a primitive long and marks bit 0x08.
                                sizeBytes = composite.decodeLongElement(descriptor, 3);
                                seenFields |= 8;
                                continue;
                            }
                            sha256 = composite.decodeStringElement(descriptor, 2);
                            seenFields |= 4;
                            continue;
                        }
                        kind = composite.decodeStringElement(descriptor, 1);
                        seenFields |= 2;
                        continue;
                    }
                    fileId = composite.decodeStringElement(descriptor, 0);
                    seenFields |= 1;
                    continue;
                }
                // Reached only when the decoder reports -1, ending the loop.
                reading = false;
            }
            composite.endStructure(descriptor);
            // The constructor rejects the object unless all five bits are set.
            return new ManifestFile(seenFields, sizeBytes, fileId, kind, sha256, url);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes all five elements unconditionally, in index order.
         */
        public final void serialize(Encoder encoder, ManifestFile file) {
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureEncoder composite = new StructureEncoder(encoder.beginStructure(descriptor));
            composite.encodeStringElement(descriptor, 0, file.fileId);
            composite.encodeStringElement(descriptor, 1, file.kind);
            composite.encodeStringElement(descriptor, 2, file.sha256);
            long sizeBytes = file.sizeBytes;
            // The size is written as a pair of calls: encodeElement selects element 3, and
            // encodeLong then writes the value. The two calls must stay adjacent and in this order
            // so the value belongs to that element.
            composite.encodeElement(descriptor, 3);
            composite.encodeLong(sizeBytes);
            composite.encodeStringElement(descriptor, 4, file.url);
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // ManifestFile has no type parameters, so the shared empty array is returned.
            return SerializationUtils.EMPTY_SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; a non-ManifestFile argument fails the cast
            // with ClassCastException.
            serialize(encoder, (ManifestFile) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the same singleton on every call.
            return $serializer.INSTANCE;
        }
    }
}
