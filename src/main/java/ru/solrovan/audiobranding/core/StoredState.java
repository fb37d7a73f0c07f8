/*
 * Carries a snapshot of playback and converts it through the nested $serializer: an optional
 * playlist id, a track order list, a position, an optional last track id, a run counter and a map.
 * Every element may be absent. deserialize records which ones it read in a six-bit mask, and the
 * mask constructor fills the rest with null, an empty list, zero or an empty map. serialize leaves
 * out each element still equal to that same default unless the encoder asks for defaults, so a
 * round trip rebuilds an equal state. The list and map serializers come from the shared lazy
 * array, read at indices 1 and 5 by deserialize, serialize and childSerializers alike.
 */
package ru.solrovan.audiobranding.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import unnamed.SerializerProvider;
import unnamed.su;

/**
 * Serializable playback state: current playlist, track order and position, and ad counters.
 * Every field is optional when decoding and falls back to its default.
 */
public final class StoredState {
    public static final Companion Companion = new Companion();
    /** Lazily created serializers for the {@link #order} list and the {@link #lastAdAt} map. */
    public static final Lazy[] serializers = new Lazy[]{null, LazyKt.lazy(new SerializerProvider((byte) 13)), null, null, null, LazyKt.lazy(new SerializerProvider((byte) 14))};
    public final Integer playlistId;
    public final List order;
    public final int position;
    public final Integer lastTrackId;
    public final int adsInARow;
    public final Map lastAdAt;

    /** Deserialization constructor; fields whose bit is missing from {@code seenFields} get their defaults. */
    public StoredState(int seenFields, Integer playlistId, List order, int position, Integer lastTrackId, int adsInARow, Map lastAdAt) {
        // Each bit is tested on its own. For example, seenFields 5 (bits 1 and 4) keeps the
        // decoded playlistId and position, while order becomes an empty list, lastTrackId null,
        // adsInARow 0 and lastAdAt an empty map.
        if ((seenFields & 1) == 0) {
            this.playlistId = null;
        } else {
            this.playlistId = playlistId;
        }

        // These defaults must match the comparisons in serialize, or an omitted element would
        // decode to a value different from the one that was skipped.
        if ((seenFields & 2) == 0) {
            this.order = CollectionsKt.emptyList();
        } else {
            this.order = order;
        }

        if ((seenFields & 4) == 0) {
            this.position = 0;
        } else {
            this.position = position;
        }

        if ((seenFields & 8) == 0) {
            this.lastTrackId = null;
        } else {
            this.lastTrackId = lastTrackId;
        }

        if ((seenFields & 16) == 0) {
            this.adsInARow = 0;
        } else {
            this.adsInARow = adsInARow;
        }

        if ((seenFields & 32) == 0) {
            this.lastAdAt = MapsKt.emptyMap();
        } else {
            this.lastAdAt = lastAdAt;
        }
    }

    /**
     * Takes every value as given, with no defaults and no null handling; the map argument is
     * stored as the very object the caller passed.
     */
    public StoredState(Integer playlistId, List order, int position, Integer lastTrackId, int adsInARow, LinkedHashMap lastAdAt) {
        this.playlistId = playlistId;
        this.order = order;
        this.position = position;
        this.lastTrackId = lastTrackId;
        this.adsInARow = adsInARow;
        this.lastAdAt = lastAdAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StoredState)) {
            return false;
        } else {
            StoredState state = (StoredState) other;
            // Intrinsics.areEqual is null-safe, so two states that both lack a playlist id compare
            // equal here.
            if (!Intrinsics.areEqual(this.playlistId, state.playlistId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.order, state.order)) {
                return false;
            } else if (this.position != state.position) {
                return false;
            } else if (!Intrinsics.areEqual(this.lastTrackId, state.lastTrackId)) {
                return false;
            } else if (this.adsInARow != state.adsInARow) {
                return false;
            } else {
                return Intrinsics.areEqual(this.lastAdAt, state.lastAdAt);
            }
        }
    }

    @Override
    public final int hashCode() {
        // The two nullable Integer fields contribute 0 when null; fields are mixed with multiplier
        // 31 in the same order equals checks them.
        return (((((this.playlistId == null ? 0 : this.playlistId.hashCode()) * 31 + this.order.hashCode()) * 31 + Integer.hashCode(this.position)) * 31 + (this.lastTrackId == null ? 0 : this.lastTrackId.hashCode())) * 31 + Integer.hashCode(this.adsInARow)) * 31 + this.lastAdAt.hashCode();
    }

    @Override
    public final String toString() {
        return "StoredState(playlistId=" + this.playlistId + ", order=" + this.order + ", position=" + this.position + ", lastTrackId=" + this.lastTrackId + ", adsInARow=" + this.adsInARow + ", lastAdAt=" + this.lastAdAt + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final StoredState.$serializer INSTANCE = new StoredState.$serializer();
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            su pluginDescriptor = new su("ru.solrovan.audiobranding.core.StoredState", INSTANCE, 6);
            pluginDescriptor.l("playlist_id", true);
            pluginDescriptor.l("order", true);
            pluginDescriptor.l("position", true);
            pluginDescriptor.l("last_track_id", true);
            pluginDescriptor.l("ads_in_a_row", true);
            pluginDescriptor.l("last_ad_at", true);
            descriptor = pluginDescriptor;
        }

        @Override
        public final StoredState deserialize(Decoder decoder) {
            SerialDescriptor descriptor = StoredState.$serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            Lazy[] lazySerializers = StoredState.serializers;
            // seenFields collects one bit per element read: 1, 2, 4, 8, 16 and 32 for indices 0 to
            // 5, matching the tests in the mask constructor.
            int seenFields = 0;
            int position = 0;
            int adsInARow = 0;
            Integer playlistId = null;
            List order = null;
            Integer lastTrackId = null;
            Map lastAdAt = null;
            int reading = 1;

            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = 0;
                        break;
                    case 0:
                        // The two Integer fields are read as nullable elements. They are the
                        // same slots that childSerializers wraps with getNullable.
                        playlistId = (Integer) input.decodeNullableSerializableElement(descriptor, 0, IntSerializer.INSTANCE, playlistId);
                        seenFields |= 1;
                        break;
                    case 1:
                        // Passing the previous order lets a repeated key replace it; the list
                        // serializer is first built here if nothing has asked for it yet.
                        order = (List) input.decodeSerializableElement(descriptor, 1, (KSerializer) lazySerializers[1].getValue(), order);
                        seenFields |= 2;
                        break;
                    case 2:
                        // position and adsInARow are read as plain ints, unlike the two Integer
                        // fields, which go through the nullable element call.
                        position = input.decodeIntElement(descriptor, 2);
                        seenFields |= 4;
                        break;
                    case 3:
                        lastTrackId = (Integer) input.decodeNullableSerializableElement(descriptor, 3, IntSerializer.INSTANCE, lastTrackId);
                        seenFields |= 8;
                        break;
                    case 4:
                        adsInARow = input.decodeIntElement(descriptor, 4);
                        seenFields |= 16;
                        break;
                    case 5:
                        lastAdAt = (Map) input.decodeSerializableElement(descriptor, 5, (KSerializer) lazySerializers[5].getValue(), lastAdAt);
                        seenFields |= 32;
                        break;
                    default:
                        // An index beyond 5 ends decoding with an exception rather than being
                        // ignored.
                        throw new UnknownFieldException(index);
                }
            }

            input.endStructure(descriptor);
            // Elements never seen still hold their local placeholders here; the constructor swaps
            // them for defaults according to the mask.
            return new StoredState(seenFields, playlistId, order, position, lastTrackId, adsInARow, lastAdAt);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /** Fields still holding their defaults are skipped unless the encoder asks for defaults. */
        public final void serialize(Encoder encoder, StoredState state) {
            Map lastAdAt = state.lastAdAt;
            int adsInARow = state.adsInARow;
            Integer lastTrackId = state.lastTrackId;
            int position = state.position;
            List order = state.order;
            Integer playlistId = state.playlistId;
            SerialDescriptor descriptor = StoredState.$serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            Lazy[] lazySerializers = StoredState.serializers;
            // Example: for a state where only position is 3 and every other field has its default,
            // only the position element is written unless the encoder requests defaults. A null
            // playlistId is then left out rather than written as null.
            if (output.shouldEncodeElementDefault(descriptor, 0) || playlistId != null) {
                output.encodeNullableSerializableElement(descriptor, 0, IntSerializer.INSTANCE, playlistId);
            }

            // Compared by list equality, so any empty order list counts as the default and is
            // omitted, not only the shared empty list instance.
            if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(order, CollectionsKt.emptyList())) {
                output.encodeSerializableElement(descriptor, 1, (KSerializer) lazySerializers[1].getValue(), order);
            }

            if (output.shouldEncodeElementDefault(descriptor, 2) || position != 0) {
                output.encodeIntElement(descriptor, 2, position);
            }

            if (output.shouldEncodeElementDefault(descriptor, 3) || lastTrackId != null) {
                output.encodeNullableSerializableElement(descriptor, 3, IntSerializer.INSTANCE, lastTrackId);
            }

            if (output.shouldEncodeElementDefault(descriptor, 4) || adsInARow != 0) {
                output.encodeIntElement(descriptor, 4, adsInARow);
            }

            // The same rule applies to the map: any empty map is left out unless defaults are
            // requested.
            if (output.shouldEncodeElementDefault(descriptor, 5) || !Intrinsics.areEqual(lastAdAt, MapsKt.emptyMap())) {
                output.encodeSerializableElement(descriptor, 5, (KSerializer) lazySerializers[5].getValue(), lastAdAt);
            }

            output.endStructure(descriptor);
        }

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] lazySerializers = StoredState.serializers;
            KSerializer[] children = new KSerializer[6];
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            // Only slots 0 and 3, the Integer fields that may hold null, are wrapped with getNullable.
            children[0] = BuiltinSerializersKt.getNullable(intSerializer);
            // Reading the Lazy here forces the list serializer to be built if decoding or encoding
            // has not already done so; slot 5 does the same for the map.
            children[1] = (KSerializer) lazySerializers[1].getValue();
            children[2] = intSerializer;
            children[3] = BuiltinSerializersKt.getNullable(intSerializer);
            children[4] = intSerializer;
            children[5] = (KSerializer) lazySerializers[5].getValue();
            return children;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped serializer interface: a value that is not a StoredState fails
            // here with a ClassCastException.
            serialize(encoder, (StoredState) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return StoredState.$serializer.INSTANCE;
        }
    }
}
