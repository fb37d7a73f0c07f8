/*
 * Describes one play-log entry as it travels over the network: a unique entry id, the item's type
 * and numeric id, a start time kept as text, and the played duration in milliseconds. $serializer
 * declares five required elements with snake_case keys at indexes 0 to 4. Decoding sets one bit
 * per element in a mask as each element arrives, in any order, and the five-argument-plus-mask
 * constructor accepts the object only when all five bits are set. Encoding writes the elements in
 * index order. Equality, hashing and toString cover all five fields.
 */
package ru.solrovan.audiobranding.player.net;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.encoding.CompositeDecoder;
import unnamed.CompositeEncoder;
import unnamed.GeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import unnamed.HashCodes;
import kotlinx.serialization.internal.IntSerializer;
import unnamed.Intrinsics;
import kotlinx.serialization.internal.LongSerializer;
import unnamed.SerializationExceptions;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

public final class PlayLogWire {
    /**
     * Decoded from entry_uid, index 0, mask bit 1. It is read directly by hashCode, so a null
     * value there throws.
     */
    public final String entryUid;
    /**
     * Decoded from item_type, index 1, mask bit 2.
     */
    public final String itemType;
    /**
     * Decoded from item_id, index 2, mask bit 4.
     */
    public final int itemId;
    /**
     * Decoded from started_at, index 3, mask bit 8; stored as a string with no parsing or format
     * check here.
     */
    public final String startedAt;
    /**
     * Decoded from played_ms, index 4, mask bit 16.
     */
    public final long playedMs;
    public static final Companion Companion = new Companion();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayLogWire)) {
            return false;
        }
        PlayLogWire playLogWire = (PlayLogWire) obj;
        // Fields are compared in declaration order, and the first difference returns false; the
        // two primitive fields use == instead of areEqual.
        if (!Intrinsics.areEqual(this.entryUid, playLogWire.entryUid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemType, playLogWire.itemType)) {
            return false;
        }
        if (this.itemId != playLogWire.itemId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startedAt, playLogWire.startedAt)) {
            return false;
        }
        return this.playedMs == playLogWire.playedMs;
    }

    public final int hashCode() {
        // Mixes all five fields with a factor of 31 between steps, so the hash is consistent with
        // equals, which compares the same five fields.
        return Long.hashCode(this.playedMs) + HashCodes.combine((Integer.hashCode(this.itemId) + HashCodes.combine(this.entryUid.hashCode() * 31, 31, this.itemType)) * 31, 31, this.startedAt);
    }

    public final String toString() {
        return "PlayLogWire(entryUid=" + this.entryUid + ", itemType=" + this.itemType + ", itemId=" + this.itemId + ", startedAt=" + this.startedAt + ", playedMs=" + this.playedMs + ")";
    }

    /**
     * Decoder-only constructor. All five required elements must have set their bits, so seenMask &
     * 31 must equal 31. Any gap sends it to the missing-field helper, and the throw null after
     * that call ends construction with an exception even if the helper returns.
     */
    public PlayLogWire(int seenMask, String entryUid, String itemType, int itemId, String startedAt, long playedMs) {
        if (31 == (seenMask & 31)) {
            this.entryUid = entryUid;
            this.itemType = itemType;
            this.itemId = itemId;
            this.startedAt = startedAt;
            this.playedMs = playedMs;
            return;
        }
        SerializationExceptions.throwMissingFieldException(seenMask, 31, $serializer.INSTANCE.getDescriptor());
        throw null;
    }

    /**
     * Constructor for building an entry directly; unlike the mask-checking one, it stores the
     * arguments with no checks.
     */
    public PlayLogWire(String entryUid, String itemType, int itemId, String startedAt, long playedMs) {
        this.entryUid = entryUid;
        this.itemType = itemType;
        this.itemId = itemId;
        this.startedAt = startedAt;
        this.playedMs = playedMs;
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element order here fixes the indexes used by deserialize and serialize; reordering
            // these calls would shift every index and mask bit.
            GeneratedSerialDescriptor descriptorBuilder = new GeneratedSerialDescriptor("ru.solrovan.audiobranding.player.net.PlayLogWire", INSTANCE, 5);
            descriptorBuilder.addElement("entry_uid", false);
            descriptorBuilder.addElement("item_type", false);
            descriptorBuilder.addElement("item_id", false);
            descriptorBuilder.addElement("started_at", false);
            descriptorBuilder.addElement("played_ms", false);
            descriptor = descriptorBuilder;
        }

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // One serializer per element, in descriptor index order: three strings, an int and a
            // long placed to match entry_uid, item_type, item_id, started_at and played_ms.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE};
        }

        @Override
        public PlayLogWire deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(desc);
            boolean reading = true;
            int seenMask = 0;
            String entryUid = null;
            String itemType = null;
            String startedAt = null;
            // Primitive locals start at 0, but that default is never used when its element is
            // missing, because the mask check rejects the object first.
            long playedMs = 0;
            int itemId = 0;
            while (reading) {
                // Elements may arrive in any order. -1 ends the loop, and an index outside 0 to 4
                // raises UnknownFieldException.
                int index = composite.decodeElementIndex(desc);
                if (index == -1) {
                    reading = false;
                } else if (index == 0) {
                    entryUid = composite.decodeStringElement(desc, 0);
                    // OR-ing bits means a repeated key keeps its bit set while the later value
                    // overwrites the earlier one.
                    seenMask |= 1;
                } else if (index == 1) {
                    itemType = composite.decodeStringElement(desc, 1);
                    seenMask |= 2;
                } else if (index == 2) {
                    itemId = composite.decodeIntElement(desc, 2);
                    seenMask |= 4;
                } else if (index == 3) {
                    startedAt = composite.decodeStringElement(desc, 3);
                    seenMask |= 8;
                } else if (index == 4) {
                    playedMs = composite.decodeLongElement(desc, 4);
                    seenMask |= 16;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(desc);
            // Example: an entry lacking played_ms ends with seenMask 1+2+4+8 = 15, and 15 & 31 =
            // 15, not 31, so the constructor reports a missing field.
            return new PlayLogWire(seenMask, entryUid, itemType, itemId, startedAt, playedMs);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public void serialize(Encoder encoder, PlayLogWire playLogWire) {
            encoder.getClass();
            playLogWire.getClass();
            SerialDescriptor desc = getDescriptor();
            // The structure returned by beginStructure is wrapped so that the element writes below
            // go through CompositeEncoder, and is closed by endStructure at the end.
            CompositeEncoder composite = new CompositeEncoder(encoder.beginStructure(desc));
            composite.encodeStringElement(desc, 0, playLogWire.entryUid);
            composite.encodeStringElement(desc, 1, playLogWire.itemType);
            composite.encodeIntElement(2, playLogWire.itemId, desc);
            composite.encodeStringElement(desc, 3, playLogWire.startedAt);
            // played_ms is written in two steps: encodeElement selects index 4, then encodeLong
            // writes the value for that element.
            composite.encodeElement(desc, 4);
            composite.encodeLong(playLogWire.playedMs);
            composite.endStructure(desc);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return Intrinsics.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (PlayLogWire) value);
        }
    }

    public static final class Companion {

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
