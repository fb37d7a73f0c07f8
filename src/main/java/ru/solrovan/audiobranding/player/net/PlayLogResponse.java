/*
 * Models the reply to a play-log upload: a single required list, encoded under the key
 * accepted_uids, and read back into the acceptedUids field. $serializer builds a one-element
 * descriptor once at class load. deserialize loops over element indexes, sets bit 0 of a mask when
 * accepted_uids is read, and hands the mask to a constructor that rejects the object if the bit is
 * clear. The list's own serializer comes from the lazily built serializers array, shared by
 * decoding, encoding and childSerializers.
 */
package ru.solrovan.audiobranding.player.net;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import unnamed.GeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import unnamed.Intrinsics;
import unnamed.Lazies;
import kotlin.Lazy;
import unnamed.SerializationExceptions;
import unnamed.SerializerInitializer;
import kotlinx.serialization.UnknownFieldException;

public final class PlayLogResponse {
    /**
     * Raw List whose element type is set only by the serializer in serializers[0]; the constructor
     * stores the decoded list without copying it.
     */
    public final List acceptedUids;
    public static final Companion Companion = new Companion();
    /**
     * The lazy serializer is created on the first getValue call, not at class load; the array
     * itself is built when the class is initialised.
     */
    public static final Lazy[] serializers = {Lazies.lazy(new SerializerInitializer((byte) 10))};

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayLogResponse)) {
            return false;
        }
        // Two responses are equal only when their acceptedUids lists are equal element by element
        // and in the same order.
        return Intrinsics.areEqual(this.acceptedUids, ((PlayLogResponse) obj).acceptedUids);
    }

    public final int hashCode() {
        // Reads acceptedUids directly, so it throws if the field is null.
        return this.acceptedUids.hashCode();
    }

    public final String toString() {
        return "PlayLogResponse(acceptedUids=" + this.acceptedUids + ")";
    }

    /**
     * Only the decoder calls this constructor. The seenMask & 1 test needs accepted_uids to have
     * been present; otherwise the missing-field helper runs, and throw null guarantees an
     * exception even if that helper returns normally.
     */
    public PlayLogResponse(int seenMask, List acceptedUids) {
        if (1 == (seenMask & 1)) {
            this.acceptedUids = acceptedUids;
        } else {
            SerializationExceptions.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            GeneratedSerialDescriptor descriptorBuilder = new GeneratedSerialDescriptor("ru.solrovan.audiobranding.player.net.PlayLogResponse", INSTANCE, 1);
            // The wire key accepted_uids differs from the Java field name, and false marks it as
            // required, which is why the constructor checks bit 0.
            descriptorBuilder.addElement("accepted_uids", false);
            descriptor = descriptorBuilder;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[]{(KSerializer) serializers[0].getValue()};
        }

        @Override
        public PlayLogResponse deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor desc = getDescriptor();
            // The decoder's structure stays open until endStructure after the loop; that call must
            // come before the object is built.
            CompositeDecoder composite = decoder.beginStructure(desc);
            Lazy[] lazySerializers = PlayLogResponse.serializers;
            boolean reading = true;
            int seenMask = 0;
            List acceptedUids = null;
            while (reading) {
                // -1 ends the loop; 0 is the only known index, and anything else raises
                // UnknownFieldException.
                int index = composite.decodeElementIndex(desc);
                if (index != -1) {
                    if (index == 0) {
                        // A repeated accepted_uids key hands the earlier list back to the decoder
                        // as its previous value, and the later result replaces it.
                        acceptedUids = (List) composite.decodeSerializableElement(desc, 0, (KSerializer) lazySerializers[0].getValue(), acceptedUids);
                        seenMask = 1;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                } else {
                    reading = false;
                }
            }
            composite.endStructure(desc);
            // Example: with accepted_uids present, seenMask is 1 and 1 & 1 passes. With it absent,
            // seenMask stays 0 and construction fails.
            return new PlayLogResponse(seenMask, acceptedUids);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, PlayLogResponse playLogResponse) {
            encoder.getClass();
            playLogResponse.getClass();
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(desc);
            // Writes acceptedUids at index 0, so encoded responses always contain accepted_uids.
            composite.encodeSerializableElement(desc, 0, (KSerializer) PlayLogResponse.serializers[0].getValue(), playLogResponse.acceptedUids);
            composite.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return Intrinsics.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PlayLogResponse) value);
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
