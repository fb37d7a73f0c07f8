/*
 * Holds a batch of play-log entries for a request body and converts it to and from a
 * kotlinx.serialization structure with one required element, entries. Companion.serializer hands
 * out the single $serializer instance. Its deserialize loop reads element indexes until the
 * decoder reports the end, records in a bit mask whether entries appeared, and passes that mask to
 * the checking constructor. Encoding and childSerializers both take the element serializer from
 * the shared lazy serializers array, so it is built once, on first use.
 */
package ru.solrovan.audiobranding.player.net;

import java.util.ArrayList;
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

public final class PlayLogRequest {
    /**
     * Raw List whose element type is fixed only by the serializer held in serializers[0]; both
     * constructors store the given list as is.
     */
    public final List entries;
    public static final Companion Companion = new Companion();
    /**
     * One-slot array filled at class load; the serializer inside is resolved on the first getValue
     * call and then reused by childSerializers, deserialize and serialize.
     */
    public static final Lazy[] serializers = {Lazies.lazy(new SerializerInitializer((byte) 9))};

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayLogRequest)) {
            return false;
        }
        // Equality rests only on the entry lists, so two requests with the same entries in a
        // different order compare unequal under List equality.
        return Intrinsics.areEqual(this.entries, ((PlayLogRequest) obj).entries);
    }

    public final int hashCode() {
        // Reads entries directly, so a request built with a null list throws here.
        return this.entries.hashCode();
    }

    public final String toString() {
        return "PlayLogRequest(entries=" + this.entries + ")";
    }

    /**
     * Constructor used by deserialize: bit 0 of seenMask says entries was decoded. Without that
     * bit the missing-field helper runs, and the following throw null raises a
     * NullPointerException if the helper returns, so construction never completes.
     */
    public PlayLogRequest(int seenMask, List entries) {
        if (1 == (seenMask & 1)) {
            this.entries = entries;
        } else {
            SerializationExceptions.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
    }

    public PlayLogRequest(ArrayList entries) {
        this.entries = entries;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // The descriptor is named after the class and declares exactly one element; addElement
            // with false marks entries as not optional.
            GeneratedSerialDescriptor descriptorBuilder = new GeneratedSerialDescriptor("ru.solrovan.audiobranding.player.net.PlayLogRequest", INSTANCE, 1);
            descriptorBuilder.addElement("entries", false);
            descriptor = descriptorBuilder;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[]{(KSerializer) serializers[0].getValue()};
        }

        @Override
        public PlayLogRequest deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor desc = getDescriptor();
            // Every beginStructure here is matched by the endStructure call after the loop, on the
            // same descriptor.
            CompositeDecoder composite = decoder.beginStructure(desc);
            Lazy[] lazySerializers = PlayLogRequest.serializers;
            boolean reading = true;
            int seenMask = 0;
            List entries = null;
            while (reading) {
                // A value of -1 means the object has no more elements. Index 0 is entries, and any
                // other index is rejected with UnknownFieldException.
                int index = composite.decodeElementIndex(desc);
                if (index != -1) {
                    if (index == 0) {
                        // If entries appears twice, the list decoded first is passed back as the
                        // previous value and the later result replaces it.
                        entries = (List) composite.decodeSerializableElement(desc, 0, (KSerializer) lazySerializers[0].getValue(), entries);
                        seenMask = 1;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                } else {
                    reading = false;
                }
            }
            composite.endStructure(desc);
            // Example: an input with no entries key leaves seenMask at 0, so 0 & 1 is 0 and the
            // constructor takes the missing-field path.
            return new PlayLogRequest(seenMask, entries);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, PlayLogRequest playLogRequest) {
            encoder.getClass();
            playLogRequest.getClass();
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(desc);
            // Entries is written unconditionally at index 0, so encoded output always carries the
            // entries element.
            composite.encodeSerializableElement(desc, 0, (KSerializer) PlayLogRequest.serializers[0].getValue(), playLogRequest.entries);
            composite.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return Intrinsics.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PlayLogRequest) value);
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
