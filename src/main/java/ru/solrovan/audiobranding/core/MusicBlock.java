/*
 * Holds an immutable pair of times plus a playlist id and converts it to and from any
 * kotlinx.serialization format through the nested $serializer singleton, which
 * Companion.serializer() hands out. Decoding reads elements in whatever order the format yields
 * them and records each one as a bit in a mask. It passes that mask to the four-argument
 * constructor, which rejects the value unless all three bits are set. Encoding writes all three
 * elements every time, in index order 0, 1, 2, so the element indices used by childSerializers,
 * deserialize and serialize must stay in step.
 */
package ru.solrovan.audiobranding.core;

import java.time.LocalTime;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import unnamed.LocalTimeSerializer;
import unnamed.su;

/**
 * A time block from {@link #start} to {@link #end} bound to the playlist {@link #playlistId}.
 */
public final class MusicBlock {
    public static final Companion Companion = new Companion();
    public final LocalTime start;
    public final LocalTime end;
    public final int playlistId;

    /** Deserialization constructor; {@code seenFields} is the bitmask of decoded fields, all of which are required. */
    public MusicBlock(int seenFields, LocalTime start, LocalTime end, int playlistId) {
        // The mask 7 is bits 1, 2 and 4, one per field. For example, seenFields 5 means start and
        // playlist_id arrived but end did not: 5 & 7 gives 5, not 7, so the helper throws a
        // missing-field exception built from the mask and the descriptor.
        if (7 != (seenFields & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.start = start;
        this.end = end;
        this.playlistId = playlistId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MusicBlock)) {
            return false;
        } else {
            MusicBlock block = (MusicBlock) other;
            // Intrinsics.areEqual treats two null references as equal, so the time comparisons
            // need no separate null check.
            if (!Intrinsics.areEqual(this.start, block.start)) {
                return false;
            } else if (!Intrinsics.areEqual(this.end, block.end)) {
                return false;
            } else {
                return this.playlistId == block.playlistId;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines the three fields with multiplier 31 in the same order equals compares them, so
        // equal blocks get equal hashes.
        return (this.start.hashCode() * 31 + this.end.hashCode()) * 31 + Integer.hashCode(this.playlistId);
    }

    @Override
    public final String toString() {
        return "MusicBlock(start=" + this.start + ", end=" + this.end + ", playlistId=" + this.playlistId + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final MusicBlock.$serializer INSTANCE = new MusicBlock.$serializer();
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            su pluginDescriptor = new su("ru.solrovan.audiobranding.core.MusicBlock", INSTANCE, 3);
            pluginDescriptor.l("start", false);
            pluginDescriptor.l("end", false);
            pluginDescriptor.l("playlist_id", false);
            descriptor = pluginDescriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[3];
            // Array positions are the element indices: 0 and 1 for the two times, 2 for the
            // playlist id, the same numbers deserialize and serialize use.
            serializers[1] = serializers[0] = LocalTimeSerializer.INSTANCE;
            serializers[2] = IntSerializer.INSTANCE;
            return serializers;
        }

        @Override
        public final MusicBlock deserialize(Decoder decoder) {
            SerialDescriptor descriptor = MusicBlock.$serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            LocalTime start = null;
            // reading stays 1 until the decoder reports the end of the structure by returning
            // index -1.
            int reading = 1;
            int seenFields = 0;
            int playlistId = 0;
            LocalTime end = null;

            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = 0;
                        break;
                    case 0:
                        // The previous value is passed in, so if the input names start twice the
                        // later read replaces it while the bit simply stays set.
                        start = (LocalTime) input.decodeSerializableElement(descriptor, 0, LocalTimeSerializer.INSTANCE, start);
                        seenFields |= 1;
                        break;
                    case 1:
                        end = (LocalTime) input.decodeSerializableElement(descriptor, 1, LocalTimeSerializer.INSTANCE, end);
                        seenFields |= 2;
                        break;
                    case 2:
                        playlistId = input.decodeIntElement(descriptor, 2);
                        seenFields |= 4;
                        break;
                    default:
                        // Any index outside 0 to 2 aborts decoding instead of being skipped.
                        throw new UnknownFieldException(index);
                }
            }

            // The structure is closed before the constructor runs, so a missing field is reported
            // only after the whole object has been read.
            input.endStructure(descriptor);
            return new MusicBlock(seenFields, start, end, playlistId);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, MusicBlock block) {
            SerialDescriptor descriptor = MusicBlock.$serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            LocalTimeSerializer timeSerializer = LocalTimeSerializer.INSTANCE;
            // No element has a default, so all three are written without consulting
            // shouldEncodeElementDefault.
            output.encodeSerializableElement(descriptor, 0, timeSerializer, block.start);
            output.encodeSerializableElement(descriptor, 1, timeSerializer, block.end);
            output.encodeIntElement(descriptor, 2, block.playlistId);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped serializer interface: a value that is not a MusicBlock fails
            // here with a ClassCastException.
            serialize(encoder, (MusicBlock) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return MusicBlock.$serializer.INSTANCE;
        }
    }
}
