/*
 * Represents a whole content manifest with version and timezone strings, working hours, lists of
 * music blocks, rules and files, a playlist map, a maximum-consecutive count and nested sync
 * settings. Its kotlinx.serialization support follows the same pattern as the other records. The
 * nested $serializer decodes elements in any order, marks each one seen as bit 1 << index in an
 * int mask, and passes the mask to the constructor for validation. The four collection-typed
 * elements get their serializers from the shared FIELD_SERIALIZERS array of lazy references,
 * resolved on each use through getValue. max_ads_in_a_row is the one optional element: it defaults
 * to 1 on decoding and is skipped on encoding when it equals 1.
 */
package ru.solrovan.audiobranding.core;

import java.time.LocalTime;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.Hashing;
import unnamed.IntValueSerializer;
import unnamed.LazySerializers;
import unnamed.LocalTimeSerializer;
import unnamed.PluginDescriptor;
import unnamed.PluginSerializer;
import unnamed.SerializationErrors;
import unnamed.SerializationUtils;
import unnamed.SerializerProvider;
import unnamed.SerializerRef;
import unnamed.StringValueSerializer;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;
import unnamed.UnknownFieldIndexException;

public final class Manifest {
    /**
     * Static entry point exposing serializer() for this type.
     */
    public static final Companion Companion = new Companion();
    // lazily created serializers for the collection-typed fields, indexed by element position
    public static final SerializerRef[] FIELD_SERIALIZERS = {null, null, null, null,
            LazySerializers.lazy(new SerializerProvider((byte) 5)), LazySerializers.lazy(new SerializerProvider((byte) 6)),
            null, LazySerializers.lazy(new SerializerProvider((byte) 7)),
            LazySerializers.lazy(new SerializerProvider((byte) 8)), null};
    public final String contentVersion;
    public final String timezone;
    public final LocalTime workStart;
    public final LocalTime workEnd;
    /**
     * Raw List and Map types; their element types are determined only by the serializers in
     * FIELD_SERIALIZERS.
     */
    public final List musicBlocks;
    public final List adRules;
    /**
     * Primitive int, so absence cannot be null; the constructor substitutes 1 instead.
     */
    public final int maxAdsInARow;
    public final Map playlists;
    public final List files;
    public final SyncSettings sync;

    /**
     * The required mask 959 is 0x3BF, with bits 0 to 5 and 7 to 9 set; only bit 6
     * (max_ads_in_a_row) is left out. Example: with every element except files (bit 0x100)
     * present, the mask is 0x2FF and 0x2FF & 0x3BF = 0x2BF, which is not 959, so construction
     * fails.
     */
    public Manifest(int seenFields, String contentVersion, String timezone, LocalTime workStart, LocalTime workEnd,
            List musicBlocks, List adRules, int maxAdsInARow, Map playlists, List files, SyncSettings sync) {
        // every field except max_ads_in_a_row is required
        if (959 != (seenFields & 0x3bf)) {
            // The helper receives the actual mask, the required mask and the descriptor so it can
            // name the missing elements.
            SerializationErrors.throwMissingFieldException(seenFields, 959, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.contentVersion = contentVersion;
        this.timezone = timezone;
        this.workStart = workStart;
        this.workEnd = workEnd;
        this.musicBlocks = musicBlocks;
        this.adRules = adRules;
        // Needed because the deserializer's local for this element starts at 0. Without this
        // branch, a manifest lacking max_ads_in_a_row would get 0 instead of the default 1.
        if ((seenFields & 0x40) == 0) {
            this.maxAdsInARow = 1;
        } else {
            this.maxAdsInARow = maxAdsInARow;
        }
        // Every required field is stored as given, with no further checks beyond the mask test
        // above.
        this.playlists = playlists;
        this.files = files;
        this.sync = sync;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Manifest)) {
            return false;
        }
        Manifest manifest = (Manifest) other;
        if (!SerializationUtils.areEqual(contentVersion, manifest.contentVersion)) {
            return false;
        }
        if (!SerializationUtils.areEqual(timezone, manifest.timezone)) {
            return false;
        }
        if (!SerializationUtils.areEqual(workStart, manifest.workStart)) {
            return false;
        }
        if (!SerializationUtils.areEqual(workEnd, manifest.workEnd)) {
            return false;
        }
        if (!SerializationUtils.areEqual(musicBlocks, manifest.musicBlocks)) {
            return false;
        }
        if (!SerializationUtils.areEqual(adRules, manifest.adRules)) {
            return false;
        }
        if (maxAdsInARow != manifest.maxAdsInARow) {
            return false;
        }
        if (!SerializationUtils.areEqual(playlists, manifest.playlists)) {
            return false;
        }
        if (!SerializationUtils.areEqual(files, manifest.files)) {
            return false;
        }
        if (!SerializationUtils.areEqual(sync, manifest.sync)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts the 31-multiplier chain from contentVersion, folds in timezone through
        // Hashing.combine, then accumulates the remaining fields in declaration order. Every
        // reference field is dereferenced directly, so this relies on all of them being non-null.
        int result = Hashing.combine(contentVersion.hashCode() * 31, 31, timezone);
        result = (workStart.hashCode() + result) * 31;
        result = (workEnd.hashCode() + result) * 31;
        result = (musicBlocks.hashCode() + result) * 31;
        result = (adRules.hashCode() + result) * 31;
        // Integer.hashCode of an int is the value itself, so maxAdsInARow enters the hash
        // unchanged.
        result = (Integer.hashCode(maxAdsInARow) + result) * 31;
        result = (playlists.hashCode() + result) * 31;
        result = (files.hashCode() + result) * 31;
        return sync.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Manifest(contentVersion=" + contentVersion + ", timezone=" + timezone + ", workStart=" + workStart
                + ", workEnd=" + workEnd + ", musicBlocks=" + musicBlocks + ", adRules=" + adRules + ", maxAdsInARow="
                + maxAdsInARow + ", playlists=" + playlists + ", files=" + files + ", sync=" + sync + ")";
    }

    /**
     * Stateless singleton serializer for Manifest, sharing one descriptor built in the static
     * block.
     */
    public static final class $serializer implements PluginSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Ten elements in fixed index order. Only max_ads_in_a_row is flagged optional, which
            // matches the bit the constructor's mask omits.
            PluginDescriptor pluginDescriptor = new PluginDescriptor("ru.solrovan.audiobranding.core.Manifest", INSTANCE, 10);
            pluginDescriptor.addElement("content_version", false);
            pluginDescriptor.addElement("timezone", false);
            pluginDescriptor.addElement("work_start", false);
            pluginDescriptor.addElement("work_end", false);
            pluginDescriptor.addElement("music_blocks", false);
            pluginDescriptor.addElement("ad_rules", false);
            pluginDescriptor.addElement("max_ads_in_a_row", true);
            pluginDescriptor.addElement("playlists", false);
            pluginDescriptor.addElement("files", false);
            pluginDescriptor.addElement("sync", false);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            SerializerRef[] fieldSerializers = Manifest.FIELD_SERIALIZERS;
            KSerializer[] serializers = new KSerializer[10];
            StringValueSerializer stringSerializer = StringValueSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            serializers[1] = stringSerializer;
            LocalTimeSerializer timeSerializer = LocalTimeSerializer.INSTANCE;
            serializers[2] = timeSerializer;
            serializers[3] = timeSerializer;
            serializers[4] = (KSerializer) fieldSerializers[4].getValue();
            serializers[5] = (KSerializer) fieldSerializers[5].getValue();
            serializers[6] = IntValueSerializer.INSTANCE;
            serializers[7] = (KSerializer) fieldSerializers[7].getValue();
            serializers[8] = (KSerializer) fieldSerializers[8].getValue();
            serializers[9] = SyncSettings.$serializer.INSTANCE;
            return serializers;
        }

        @Override
        public final Manifest deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureDecoder composite = new StructureDecoder(decoder.beginStructure(descriptor));
            SerializerRef[] fieldSerializers = Manifest.FIELD_SERIALIZERS;
            List files = null;
            SyncSettings sync = null;
            String contentVersion = null;
            String timezone = null;
            LocalTime workStart = null;
            LocalTime workEnd = null;
            List musicBlocks = null;
            List adRules = null;
            Map playlists = null;
            boolean reading = true;
            int seenFields = 0;
            // Stays 0 if element 6 never appears; the constructor replaces it with 1 in that case,
            // because bit 0x40 is unset.
            int maxAdsInARow = 0;
            while (reading) {
                int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        contentVersion = composite.decodeStringElement(descriptor, 0);
                        seenFields |= 1;
                        continue;
                    case 1:
                        timezone = composite.decodeStringElement(descriptor, 1);
                        seenFields |= 2;
                        continue;
                    case 2:
                        workStart = (LocalTime) composite.decodeSerializableElement(descriptor, 2,
                                LocalTimeSerializer.INSTANCE, workStart);
                        seenFields |= 4;
                        continue;
                    case 3:
                        workEnd = (LocalTime) composite.decodeSerializableElement(descriptor, 3,
                                LocalTimeSerializer.INSTANCE, workEnd);
                        seenFields |= 8;
                        continue;
                    case 4:
                        musicBlocks = (List) composite.decodeSerializableElement(descriptor, 4,
                                (KSerializer) fieldSerializers[4].getValue(), musicBlocks);
                        seenFields |= 0x10;
                        continue;
                    case 5:
                        adRules = (List) composite.decodeSerializableElement(descriptor, 5,
                                (KSerializer) fieldSerializers[5].getValue(), adRules);
                        seenFields |= 0x20;
                        continue;
                    case 6:
                        maxAdsInARow = composite.decodeIntElement(descriptor, 6);
                        seenFields |= 0x40;
                        continue;
                    case 7:
                        playlists = (Map) composite.decodeSerializableElement(descriptor, 7,
                                (KSerializer) fieldSerializers[7].getValue(), playlists);
                        seenFields |= 0x80;
                        continue;
                    case 8:
                        files = (List) composite.decodeSerializableElement(descriptor, 8,
                                (KSerializer) fieldSerializers[8].getValue(), files);
                        seenFields |= 0x100;
                        continue;
                    case 9:
                        sync = (SyncSettings) composite.decodeSerializableElement(descriptor, 9,
                                SyncSettings.$serializer.INSTANCE, sync);
                        seenFields |= 0x200;
                        continue;
                    default:
                        // Indices outside -1..9 abort decoding with UnknownFieldIndexException.
                        throw new UnknownFieldIndexException(index);
                }
            }
            composite.endStructure(descriptor);
            // The constructor performs the missing-field check and the default substitution for
            // maxAdsInARow.
            return new Manifest(seenFields, contentVersion, timezone, workStart, workEnd, musicBlocks, adRules,
                    maxAdsInARow, playlists, files, sync);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes all ten elements in index order, except that element 6 can be skipped. Example:
         * with maxAdsInARow = 1 and defaults not requested, element 6 is omitted, and decoding
         * that output restores 1 through the constructor; a value of 3 is always written.
         */
        public final void serialize(Encoder encoder, Manifest manifest) {
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureEncoder composite = new StructureEncoder(encoder.beginStructure(descriptor));
            SerializerRef[] fieldSerializers = Manifest.FIELD_SERIALIZERS;
            String contentVersion = manifest.contentVersion;
            int maxAdsInARow = manifest.maxAdsInARow;
            composite.encodeStringElement(descriptor, 0, contentVersion);
            composite.encodeStringElement(descriptor, 1, manifest.timezone);
            LocalTimeSerializer timeSerializer = LocalTimeSerializer.INSTANCE;
            composite.encodeSerializableElement(descriptor, 2, timeSerializer, manifest.workStart);
            composite.encodeSerializableElement(descriptor, 3, timeSerializer, manifest.workEnd);
            composite.encodeSerializableElement(descriptor, 4, (KSerializer) fieldSerializers[4].getValue(),
                    manifest.musicBlocks);
            composite.encodeSerializableElement(descriptor, 5, (KSerializer) fieldSerializers[5].getValue(),
                    manifest.adRules);
            // the default of 1 is skipped unless defaults must be encoded
            if (composite.shouldEncodeElementDefault(descriptor) || maxAdsInARow != 1) {
                // encodeIntElement on this wrapper takes (index, value, descriptor), unlike the
                // descriptor-first calls around it.
                composite.encodeIntElement(6, maxAdsInARow, descriptor);
            }
            composite.encodeSerializableElement(descriptor, 7, (KSerializer) fieldSerializers[7].getValue(),
                    manifest.playlists);
            composite.encodeSerializableElement(descriptor, 8, (KSerializer) fieldSerializers[8].getValue(),
                    manifest.files);
            // sync is written last through its own serializer, after which the structure is
            // closed.
            composite.encodeSerializableElement(descriptor, 9, SyncSettings.$serializer.INSTANCE, manifest.sync);
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Manifest has no type parameters, so the shared empty serializer array is returned.
            return SerializationUtils.EMPTY_SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; a non-Manifest argument fails the cast with
            // ClassCastException.
            serialize(encoder, (Manifest) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the same singleton on every call.
            return $serializer.INSTANCE;
        }
    }
}
