/*
 * Holds the reply to an activation, with a token, an object id and a timezone, together with its
 * serializer. The only constructor takes a presence bitmask, which suggests these objects are
 * meant to come from decoding. The nested deserializer reads the elements in any order and sets a
 * bit for each. The constructor rejects the result unless all three bits are set. The serializer
 * writes the three keys token, object_id and timezone in index order.
 */
package ru.solrovan.audiobranding.player.net;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.GeneratedDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import unnamed.SerializationErrors;
import kotlinx.serialization.internal.StringSerializer;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;
import kotlinx.serialization.UnknownFieldException;
import unnamed.Util;

public final class ActivateResponse {
    public static final Companion Companion = new Companion();

    public final String token;

    public final int objectId;

    public final String timezone;

    /**
     * The parameter order (seen, objectId, token, timezone) differs from the field order;
     * deserialize passes its arguments to match. Mask bits: 1 token, 2 object_id, 4 timezone.
     */
    public ActivateResponse(int seen, int objectId, String token, String timezone) {
        // all three fields are required
        if (7 != (seen & 7)) {
            // For example, seen = 6 gives 6 & 7 = 6, so token is named as the missing field.
            SerializationErrors.throwMissingFields(seen, 7, $serializer.INSTANCE.getDescriptor());
            // If the call above returns, throw null still stops construction, with a
            // NullPointerException.
            throw null;
        }
        this.token = token;
        this.objectId = objectId;
        this.timezone = timezone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActivateResponse)) return false;
        ActivateResponse activateResponse = (ActivateResponse)o;
        if (!Util.areEqual(token, activateResponse.token)) return false;
        if (objectId != activateResponse.objectId) return false;
        if (!Util.areEqual(timezone, activateResponse.timezone)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A standard 31-based hash: (token.hashCode() * 31 + objectId) * 31 + timezone.hashCode().
        // With equal tokens and timezones, ids 4 and 5 give results that differ by 31.
        int result = token.hashCode();
        result = 31 * result + Integer.hashCode(objectId);
        result = 31 * result + timezone.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ActivateResponse(token=" + token + ", objectId=" + objectId + ", timezone=" + timezone + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;

        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public ActivateResponse deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor descriptor2 = descriptor;
            // The loop below runs between beginStructure and endStructure on the same descriptor;
            // endStructure runs only after index -1 is read.
            StructureDecoder structure = new StructureDecoder(decoder.beginStructure(descriptor2));
            boolean reading = true;
            String token = null;
            int seen = 0;
            String timezone = null;
            int objectId = 0;
            while (reading) {
                int index = structure.decodeElementIndex(descriptor2);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        token = structure.decodeStringElement(descriptor2, 0);
                        seen |= 1;
                        break;
                    case 1:
                        objectId = structure.decodeIntElement(descriptor2, 1);
                        seen |= 2;
                        break;
                    case 2:
                        timezone = structure.decodeStringElement(descriptor2, 2);
                        seen |= 4;
                        break;
                    default:
                        // Rejects an element index outside 0–2 instead of ignoring it.
                        throw new UnknownFieldException(index);
                }
            }
            structure.endStructure(descriptor2);
            // Arguments follow the constructor's order, not the field order; swapping objectId and
            // token here would not compile, because their types differ.
            return new ActivateResponse(seen, objectId, token, timezone);
        }

        public void serialize(Encoder encoder, ActivateResponse value) {
            encoder.getClass();
            value.getClass();
            SerialDescriptor descriptor2 = descriptor;
            StructureEncoder structure = new StructureEncoder(encoder.beginStructure(descriptor2));
            structure.encodeStringElement(descriptor2, 0, value.token);
            // This helper takes the index before the value and the descriptor, unlike the string
            // calls on either side.
            structure.encodeIntElement(1, value.objectId, descriptor2);
            structure.encodeStringElement(descriptor2, 2, value.timezone);
            structure.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (ActivateResponse) obj);
        }

        static {
            // Runs after INSTANCE is assigned, and records three required keys; none is marked
            // optional.
            GeneratedDescriptor serialDesc = new GeneratedDescriptor("ru.solrovan.audiobranding.player.net.ActivateResponse", INSTANCE, 3);
            serialDesc.addElement("token", false);
            serialDesc.addElement("object_id", false);
            serialDesc.addElement("timezone", false);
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
