/*
 * Holds four required settings values, two ints and two times, and converts them through the
 * nested $serializer singleton that Companion.serializer() returns. Decoding collects elements in
 * any order and marks each one in a four-bit mask. It hands that mask to the mask constructor,
 * which throws unless every element was present. Encoding always writes all four elements in index
 * order. The element order is 0 pollIntervalSeconds, 1 downloadWindowStart, 2 downloadWindowEnd, 3
 * downloadRateLimitKbps. deserialize, serialize and childSerializers all share it, so it must
 * change in all three together.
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

/** Sync and download settings. */
public final class SyncSettings {
    public static final Companion Companion = new Companion();
    public final int pollIntervalSeconds;
    public final LocalTime downloadWindowStart;
    public final LocalTime downloadWindowEnd;
    public final int downloadRateLimitKbps;

    /** Deserialization constructor; {@code seenFields} is the bitmask of decoded fields, all of which are required. */
    public SyncSettings(int seenFields, int pollIntervalSeconds, LocalTime downloadWindowStart, LocalTime downloadWindowEnd, int downloadRateLimitKbps) {
        // Mask 15 covers bits 1, 2, 4 and 8. For example, input lacking download_rate_limit_kbps
        // leaves seenFields at 7; 7 & 15 is 7, not 15, so the helper throws a missing-field
        // exception built from the mask and the descriptor.
        if (15 != (seenFields & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 15, SyncSettings.$serializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.pollIntervalSeconds = pollIntervalSeconds;
            this.downloadWindowStart = downloadWindowStart;
            this.downloadWindowEnd = downloadWindowEnd;
            this.downloadRateLimitKbps = downloadRateLimitKbps;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SyncSettings)) {
            return false;
        } else {
            SyncSettings settings = (SyncSettings) other;
            // Fields are compared in declaration order; the two times use the null-safe
            // Intrinsics.areEqual.
            if (this.pollIntervalSeconds != settings.pollIntervalSeconds) {
                return false;
            } else if (!Intrinsics.areEqual(this.downloadWindowStart, settings.downloadWindowStart)) {
                return false;
            } else if (!Intrinsics.areEqual(this.downloadWindowEnd, settings.downloadWindowEnd)) {
                return false;
            } else {
                return this.downloadRateLimitKbps == settings.downloadRateLimitKbps;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with multiplier 31 in declaration order, matching equals, so equal
        // settings get equal hashes.
        return ((Integer.hashCode(this.pollIntervalSeconds) * 31 + this.downloadWindowStart.hashCode()) * 31 + this.downloadWindowEnd.hashCode()) * 31 + Integer.hashCode(this.downloadRateLimitKbps);
    }

    @Override
    public final String toString() {
        return "SyncSettings(pollIntervalSeconds=" + this.pollIntervalSeconds + ", downloadWindowStart=" + this.downloadWindowStart + ", downloadWindowEnd=" + this.downloadWindowEnd + ", downloadRateLimitKbps=" + this.downloadRateLimitKbps + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        public static final SyncSettings.$serializer INSTANCE = new SyncSettings.$serializer();
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            su pluginDescriptor = new su("ru.solrovan.audiobranding.core.SyncSettings", INSTANCE, 4);
            pluginDescriptor.l("poll_interval_seconds", false);
            pluginDescriptor.l("download_window_start", false);
            pluginDescriptor.l("download_window_end", false);
            pluginDescriptor.l("download_rate_limit_kbps", false);
            descriptor = pluginDescriptor;
        }

        @Override
        public final SyncSettings deserialize(Decoder decoder) {
            SerialDescriptor descriptor = SyncSettings.$serializer.descriptor;
            CompositeDecoder input = decoder.beginStructure(descriptor);
            int seenFields = 0;
            int pollIntervalSeconds = 0;
            int downloadRateLimitKbps = 0;
            LocalTime downloadWindowStart = null;
            LocalTime downloadWindowEnd = null;
            // reading drops to 0 only when the decoder returns -1, the end-of-structure index.
            int reading = 1;

            while (reading != 0) {
                int index = input.decodeElementIndex(descriptor);
                // The nested checks dispatch on the index like a switch: -1 stops the loop, 0 to 3
                // each decode one element, and anything else throws.
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    // An unexpected index aborts decoding rather than being
                                    // skipped.
                                    throw new UnknownFieldException(index);
                                }

                                // Each branch ORs in its own bit, so reading the same element
                                // twice leaves the mask unchanged while the later value wins.
                                downloadRateLimitKbps = input.decodeIntElement(descriptor, 3);
                                seenFields |= 8;
                            } else {
                                downloadWindowEnd = (LocalTime) input.decodeSerializableElement(descriptor, 2, LocalTimeSerializer.INSTANCE, downloadWindowEnd);
                                seenFields |= 4;
                            }
                        } else {
                            downloadWindowStart = (LocalTime) input.decodeSerializableElement(descriptor, 1, LocalTimeSerializer.INSTANCE, downloadWindowStart);
                            seenFields |= 2;
                        }
                    } else {
                        pollIntervalSeconds = input.decodeIntElement(descriptor, 0);
                        seenFields |= 1;
                    }
                } else {
                    reading = 0;
                }
            }

            // The structure is closed before construction, so a missing element is reported only
            // once the input has been fully read.
            input.endStructure(descriptor);
            return new SyncSettings(seenFields, pollIntervalSeconds, downloadWindowStart, downloadWindowEnd, downloadRateLimitKbps);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, SyncSettings settings) {
            SerialDescriptor descriptor = SyncSettings.$serializer.descriptor;
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // No element has a default, so all four are written unconditionally: the ints through
            // the primitive encoder calls and the times through LocalTimeSerializer.
            output.encodeIntElement(descriptor, 0, settings.pollIntervalSeconds);
            LocalTimeSerializer timeSerializer = LocalTimeSerializer.INSTANCE;
            output.encodeSerializableElement(descriptor, 1, timeSerializer, settings.downloadWindowStart);
            output.encodeSerializableElement(descriptor, 2, timeSerializer, settings.downloadWindowEnd);
            output.encodeIntElement(descriptor, 3, settings.downloadRateLimitKbps);
            output.endStructure(descriptor);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Array positions match element indices, with the two time slots sharing the same
            // LocalTimeSerializer instance.
            return new KSerializer[]{IntSerializer.INSTANCE, LocalTimeSerializer.INSTANCE, LocalTimeSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped serializer interface: a value that is not a SyncSettings
            // fails here with a ClassCastException.
            serialize(encoder, (SyncSettings) value);
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return SyncSettings.$serializer.INSTANCE;
        }
    }
}
