/*
 * Holds one scheduling rule (an id, a required daily time window and optional interval, exact time
 * and validity bounds) and carries its own kotlinx.serialization support under snake_case element
 * names. The nested $serializer decodes elements in whatever order the input gives them into local
 * variables. It records each element it sees as one bit of an int mask (element i sets bit 1 << i)
 * and hands the mask to the constructor. The constructor rejects a structure that lacks any of the
 * first three elements and nulls out the optional ones that never appeared. Encoding writes the
 * three required elements unconditionally and the optional ones only when they are non-null or the
 * encoder asks for defaults.
 */
package ru.solrovan.audiobranding.core;

import java.time.LocalDateTime;
import java.time.LocalTime;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.IntValueSerializer;
import unnamed.LocalDateTimeSerializer;
import unnamed.LocalTimeSerializer;
import unnamed.PluginDescriptor;
import unnamed.PluginSerializer;
import unnamed.SerializationErrors;
import unnamed.SerializationUtils;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;
import unnamed.UnknownFieldIndexException;

public final class AdRule {
    /**
     * Gives callers a static entry point, AdRule.Companion.serializer(), which returns the
     * singleton below.
     */
    public static final Companion Companion = new Companion();
    public final int adId;
    public final LocalTime windowStart;
    public final LocalTime windowEnd;
    /**
     * Boxed Integer rather than int so an absent interval can be represented as null; it is
     * non-null only when bit 0x08 was set during decoding.
     */
    public final Integer intervalMinutes;
    public final LocalTime exactTime;
    /**
     * validFrom and validTo are both optional and stay null unless elements 5 and 6 were decoded.
     */
    public final LocalDateTime validFrom;
    public final LocalDateTime validTo;

    /**
     * Builds a rule from decoded values; seenFields bit 1 << i means element i was read. Example:
     * a mask of 0x0B (ad_id, window_start, interval_minutes) gives 0x0B & 7 = 3, which is not 7,
     * so construction fails because window_end is missing.
     */
    public AdRule(int seenFields, int adId, LocalTime windowStart, LocalTime windowEnd, Integer intervalMinutes,
            LocalTime exactTime, LocalDateTime validFrom, LocalDateTime validTo) {
        // ad_id, window_start and window_end must all be present
        if (7 != (seenFields & 7)) {
            // The actual mask, the required mask and the descriptor go to the helper so the error
            // can be built from element names rather than bit positions.
            SerializationErrors.throwMissingFieldException(seenFields, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.adId = adId;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
        // Each optional field takes its argument only when its bit is set and is otherwise forced
        // to null. The bits 0x08, 0x10, 0x20 and 0x40 correspond to elements 3 to 6.
        if ((seenFields & 8) == 0) {
            this.intervalMinutes = null;
        } else {
            this.intervalMinutes = intervalMinutes;
        }
        if ((seenFields & 0x10) == 0) {
            this.exactTime = null;
        } else {
            this.exactTime = exactTime;
        }
        if ((seenFields & 0x20) == 0) {
            this.validFrom = null;
        } else {
            this.validFrom = validFrom;
        }
        if ((seenFields & 0x40) == 0) {
            this.validTo = null;
            // The early return keeps validTo assigned exactly once on each path, as a final field
            // requires.
            return;
        }
        this.validTo = validTo;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdRule)) {
            return false;
        }
        AdRule rule = (AdRule) other;
        if (adId != rule.adId) {
            return false;
        }
        if (!SerializationUtils.areEqual(windowStart, rule.windowStart)) {
            return false;
        }
        if (!SerializationUtils.areEqual(windowEnd, rule.windowEnd)) {
            return false;
        }
        if (!SerializationUtils.areEqual(intervalMinutes, rule.intervalMinutes)) {
            return false;
        }
        if (!SerializationUtils.areEqual(exactTime, rule.exactTime)) {
            return false;
        }
        if (!SerializationUtils.areEqual(validFrom, rule.validFrom)) {
            return false;
        }
        if (!SerializationUtils.areEqual(validTo, rule.validTo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier accumulation over the fields in declaration order. For adId 5,
        // the running value starts at 5 * 31 = 155, and each later field is added and then
        // multiplied again.
        int result = Integer.hashCode(adId) * 31;
        result = (windowStart.hashCode() + result) * 31;
        result = (windowEnd.hashCode() + result) * 31;
        Integer intervalMinutes = this.intervalMinutes;
        // A null optional field contributes 0, so absent values still give a stable hash.
        result = (result + (intervalMinutes == null ? 0 : intervalMinutes.hashCode())) * 31;
        LocalTime exactTime = this.exactTime;
        result = (result + (exactTime == null ? 0 : exactTime.hashCode())) * 31;
        LocalDateTime validFrom = this.validFrom;
        result = (result + (validFrom == null ? 0 : validFrom.hashCode())) * 31;
        LocalDateTime validTo = this.validTo;
        // The last field is added without a further multiply, the usual end of this scheme.
        return result + (validTo != null ? validTo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AdRule(adId=" + adId + ", windowStart=" + windowStart + ", windowEnd=" + windowEnd
                + ", intervalMinutes=" + intervalMinutes + ", exactTime=" + exactTime + ", validFrom=" + validFrom
                + ", validTo=" + validTo + ")";
    }

    /**
     * Stateless singleton serializer; the descriptor is built once in the static block and shared
     * by every call.
     */
    public static final class $serializer implements PluginSerializer {
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Declares seven elements, and their order here fixes the element indices used in
            // deserialize, serialize and the mask bits. The true flag marks the four elements that
            // are optional, the same ones the constructor nulls when missing.
            PluginDescriptor pluginDescriptor = new PluginDescriptor("ru.solrovan.audiobranding.core.AdRule", INSTANCE, 7);
            pluginDescriptor.addElement("ad_id", false);
            pluginDescriptor.addElement("window_start", false);
            pluginDescriptor.addElement("window_end", false);
            pluginDescriptor.addElement("interval_minutes", true);
            pluginDescriptor.addElement("exact_time", true);
            pluginDescriptor.addElement("valid_from", true);
            pluginDescriptor.addElement("valid_to", true);
            descriptor = pluginDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            IntValueSerializer intSerializer = IntValueSerializer.INSTANCE;
            LocalTimeSerializer timeSerializer = LocalTimeSerializer.INSTANCE;
            KSerializer nullableInt = SerializationUtils.nullable(intSerializer);
            KSerializer nullableTime = SerializationUtils.nullable(timeSerializer);
            LocalDateTimeSerializer dateTimeSerializer = LocalDateTimeSerializer.INSTANCE;
            return new KSerializer[]{intSerializer, timeSerializer, timeSerializer, nullableInt, nullableTime,
                    SerializationUtils.nullable(dateTimeSerializer), SerializationUtils.nullable(dateTimeSerializer)};
        }

        @Override
        public final AdRule deserialize(Decoder decoder) {
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureDecoder composite = new StructureDecoder(decoder.beginStructure(descriptor));
            int seenFields = 0;
            int adId = 0;
            LocalTime windowStart = null;
            LocalTime windowEnd = null;
            Integer intervalMinutes = null;
            LocalTime exactTime = null;
            LocalDateTime validFrom = null;
            LocalDateTime validTo = null;
            boolean reading = true;
            while (reading) {
                // Any index outside -1..6 ends decoding with UnknownFieldIndexException.
                int index = composite.decodeElementIndex(descriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        adId = composite.decodeIntElement(descriptor, 0);
                        seenFields |= 1;
                        continue;
                    case 1:
                        windowStart = (LocalTime) composite.decodeSerializableElement(descriptor, 1,
                                LocalTimeSerializer.INSTANCE, windowStart);
                        seenFields |= 2;
                        continue;
                    case 2:
                        windowEnd = (LocalTime) composite.decodeSerializableElement(descriptor, 2,
                                LocalTimeSerializer.INSTANCE, windowEnd);
                        seenFields |= 4;
                        continue;
                    case 3:
                        intervalMinutes = (Integer) composite.decodeNullableSerializableElement(descriptor, 3,
                                IntValueSerializer.INSTANCE, intervalMinutes);
                        // The bit is set even when the decoded value is null, so an explicit null
                        // and a missing element both leave the field null.
                        seenFields |= 8;
                        continue;
                    case 4:
                        exactTime = (LocalTime) composite.decodeNullableSerializableElement(descriptor, 4,
                                LocalTimeSerializer.INSTANCE, exactTime);
                        seenFields |= 0x10;
                        continue;
                    case 5:
                        validFrom = (LocalDateTime) composite.decodeNullableSerializableElement(descriptor, 5,
                                LocalDateTimeSerializer.INSTANCE, validFrom);
                        seenFields |= 0x20;
                        continue;
                    case 6:
                        validTo = (LocalDateTime) composite.decodeNullableSerializableElement(descriptor, 6,
                                LocalDateTimeSerializer.INSTANCE, validTo);
                        seenFields |= 0x40;
                        continue;
                    default:
                        throw new UnknownFieldIndexException(index);
                }
            }
            // The structure is closed before the constructor runs, so a missing-field error comes
            // only after the whole structure has been consumed.
            composite.endStructure(descriptor);
            // Validation happens here: the constructor checks the mask, not the loop.
            return new AdRule(seenFields, adId, windowStart, windowEnd, intervalMinutes, exactTime, validFrom, validTo);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes the elements in index order: the required three always, the optional four
         * conditionally.
         */
        public final void serialize(Encoder encoder, AdRule rule) {
            SerialDescriptor descriptor = $serializer.descriptor;
            StructureEncoder composite = new StructureEncoder(encoder.beginStructure(descriptor));
            int adId = rule.adId;
            LocalDateTime validTo = rule.validTo;
            LocalDateTime validFrom = rule.validFrom;
            LocalTime exactTime = rule.exactTime;
            Integer intervalMinutes = rule.intervalMinutes;
            // encodeIntElement on this wrapper takes (index, value, descriptor), an order unlike
            // the descriptor-first calls around it.
            composite.encodeIntElement(0, adId, descriptor);
            LocalTimeSerializer timeSerializer = LocalTimeSerializer.INSTANCE;
            composite.encodeSerializableElement(descriptor, 1, timeSerializer, rule.windowStart);
            composite.encodeSerializableElement(descriptor, 2, timeSerializer, rule.windowEnd);
            // optional fields are written only when set or when defaults must be encoded
            if (composite.shouldEncodeElementDefault(descriptor) || intervalMinutes != null) {
                // When shouldEncodeElementDefault is true and the value is null, an explicit null
                // is written for the element.
                composite.encodeNullableSerializableElement(descriptor, 3, IntValueSerializer.INSTANCE, intervalMinutes);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || exactTime != null) {
                composite.encodeNullableSerializableElement(descriptor, 4, timeSerializer, exactTime);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || validFrom != null) {
                composite.encodeNullableSerializableElement(descriptor, 5, LocalDateTimeSerializer.INSTANCE, validFrom);
            }
            if (composite.shouldEncodeElementDefault(descriptor) || validTo != null) {
                composite.encodeNullableSerializableElement(descriptor, 6, LocalDateTimeSerializer.INSTANCE, validTo);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // AdRule has no type parameters, so the shared empty array is returned.
            return SerializationUtils.EMPTY_SERIALIZERS;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (AdRule) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the same singleton on every call.
            return $serializer.INSTANCE;
        }
    }
}
