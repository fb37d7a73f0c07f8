/*
 * Holds the server's answer to a heartbeat: whether it was accepted and the poll interval in
 * seconds, along with its serializer. Decoding sets bit 1 for accepted and bit 2 for
 * poll_interval_seconds. The mask constructor requires both bits. Encoding writes both keys,
 * boolean first.
 */
package ru.solrovan.audiobranding.player.net;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.BooleanSerializer;
import unnamed.GeneratedDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import unnamed.SerializationErrors;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;
import kotlinx.serialization.UnknownFieldException;
import unnamed.Util;

public final class HeartbeatResponse {
    public static final Companion Companion = new Companion();

    public final boolean accepted;

    public final int pollIntervalSeconds;

    /**
     * The parameter order (seen, pollIntervalSeconds, accepted) is the reverse of the field order;
     * deserialize passes its arguments to match.
     */
    public HeartbeatResponse(int seen, int pollIntervalSeconds, boolean accepted) {
        // both fields are required
        if (3 != (seen & 3)) {
            // For example, seen = 1 gives 1 & 3 = 1, so poll_interval_seconds is reported missing.
            SerializationErrors.throwMissingFields(seen, 3, $serializer.INSTANCE.getDescriptor());
            // Ensures the constructor does not go on if the call returns; throw null raises
            // NullPointerException.
            throw null;
        }
        this.accepted = accepted;
        this.pollIntervalSeconds = pollIntervalSeconds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HeartbeatResponse)) return false;
        HeartbeatResponse heartbeatResponse = (HeartbeatResponse)o;
        if (accepted != heartbeatResponse.accepted) return false;
        if (pollIntervalSeconds != heartbeatResponse.pollIntervalSeconds) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. So accepted = true with a
        // 30-second interval hashes to 1231 * 31 + 30 = 38191.
        int result = Boolean.hashCode(accepted);
        result = 31 * result + Integer.hashCode(pollIntervalSeconds);
        return result;
    }

    @Override
    public String toString() {
        return "HeartbeatResponse(accepted=" + accepted + ", pollIntervalSeconds=" + pollIntervalSeconds + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;

        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // Position 0 is the boolean and position 1 the int, matching the descriptor indexes.
            return new KSerializer[]{BooleanSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public HeartbeatResponse deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor descriptor2 = descriptor;
            StructureDecoder structure = new StructureDecoder(decoder.beginStructure(descriptor2));
            // These starting values are placeholders. If either key never arrives, its bit stays
            // clear and the constructor throws before the object exists.
            boolean accepted = false;
            int seen = 0;
            int pollIntervalSeconds = 0;
            boolean reading = true;
            while (reading) {
                int index = structure.decodeElementIndex(descriptor2);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        accepted = structure.decodeBooleanElement(descriptor2, 0);
                        seen |= 1;
                        break;
                    case 1:
                        pollIntervalSeconds = structure.decodeIntElement(descriptor2, 1);
                        seen |= 2;
                        break;
                    default:
                        // An index other than 0 or 1 ends decoding with an error.
                        throw new UnknownFieldException(index);
                }
            }
            structure.endStructure(descriptor2);
            // The interval is passed before the flag, following the constructor's parameter order.
            return new HeartbeatResponse(seen, pollIntervalSeconds, accepted);
        }

        public void serialize(Encoder encoder, HeartbeatResponse value) {
            encoder.getClass();
            value.getClass();
            SerialDescriptor descriptor2 = descriptor;
            StructureEncoder structure = new StructureEncoder(encoder.beginStructure(descriptor2));
            boolean accepted = value.accepted;
            // Element 0 is marked first and its boolean written right after; the two calls must
            // stay adjacent.
            structure.encodeElement(descriptor2, 0);
            structure.encodeBoolean(accepted);
            structure.encodeIntElement(1, value.pollIntervalSeconds, descriptor2);
            structure.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (HeartbeatResponse) obj);
        }

        static {
            // Runs after INSTANCE is assigned on its earlier line; both keys are registered as
            // required.
            GeneratedDescriptor serialDesc = new GeneratedDescriptor("ru.solrovan.audiobranding.player.net.HeartbeatResponse", INSTANCE, 2);
            serialDesc.addElement("accepted", false);
            serialDesc.addElement("poll_interval_seconds", false);
            descriptor = serialDesc;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return Util.EMPTY_SERIALIZERS;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
