/*
 * Holds the session data produced by activation, plus two optional live fields. The nested
 * serializer maps it to a five-element structure keyed token, object_id, timezone, live_version
 * and live_manifest. Decoding reads the elements in whatever order they arrive and records each
 * one in a bitmask. The mask-taking constructor then rejects input that lacks a required key and
 * sets absent live fields to "". Encoding always writes the three required keys and skips empty
 * live fields unless defaults are forced, so a decoded copy gets "" back for those fields.
 */
package ru.solrovan.audiobranding.player.data;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.GeneratedDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import unnamed.HashCodes;
import kotlinx.serialization.internal.IntSerializer;
import unnamed.SerializationErrors;
import kotlinx.serialization.internal.StringSerializer;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;
import kotlinx.serialization.UnknownFieldException;
import unnamed.Util;

/**
 * Результат активации + дополнительные поля.
 */
public final class Session {
    /**
     * Public entry point to the serializer; serializer() returns the one shared $serializer
     * instance rather than creating a new one.
     */
    public static final Companion Companion = new Companion();

    public final String token;

    public final int objectId;

    public final String timezone;

    /* Поля для live */
    public final String liveVersion;

    public final String liveManifest;

    /**
     * Each bit of seen records one decoded element: 1 token, 2 object_id, 4 timezone, 8
     * live_version, 16 live_manifest. For example, seen = 15 (1+2+4+8) passes the required check,
     * keeps liveVersion, and sets liveManifest to "".
     */
    public Session(int seen, String token, int objectId, String timezone, String liveVersion, String liveManifest) {
        // token, object_id and timezone are required
        if (7 != (seen & 7)) {
            // Reached whenever any of the low three bits is clear. For example, seen = 13 (1+4+8)
            // gives 13 & 7 = 5, so object_id is reported missing, using the descriptor's element
            // names.
            SerializationErrors.throwMissingFields(seen, 7, $serializer.INSTANCE.getDescriptor());
            // Stops the constructor even if the call above returns; in Java, throw null raises a
            // NullPointerException.
            throw null;
        }
        this.token = token;
        this.objectId = objectId;
        this.timezone = timezone;
        // An absent live field becomes "" rather than null. That is the same value serialize
        // leaves out, so decoding restores it.
        if ((seen & 8) == 0) {
            this.liveVersion = "";
        } else {
            this.liveVersion = liveVersion;
        }
        if ((seen & 0x10) == 0) {
            this.liveManifest = "";
        } else {
            this.liveManifest = liveManifest;
        }
    }

    /**
     * Builds a session directly, with no presence mask. The getClass() calls throw
     * NullPointerException for a null token, timezone or liveVersion before any field is assigned.
     */
    public Session(int objectId, String token, String timezone, String liveVersion, String liveManifest) {
        token.getClass();
        timezone.getClass();
        liveVersion.getClass();
        this.token = token;
        this.objectId = objectId;
        this.timezone = timezone;
        this.liveVersion = liveVersion;
        this.liveManifest = liveManifest;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Session)) return false;
        Session session = (Session)o;
        if (!Util.areEqual(token, session.token)) return false;
        if (objectId != session.objectId) return false;
        if (!Util.areEqual(timezone, session.timezone)) return false;
        if (!Util.areEqual(liveVersion, session.liveVersion)) return false;
        if (!Util.areEqual(liveManifest, session.liveManifest)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = token.hashCode() * 31;
        // Mixes the fields in declaration order, the same five that equals compares, so sessions
        // equal under equals hash alike.
        result = HashCodes.combine(HashCodes.combine((Integer.hashCode(objectId) + result) * 31, 31, timezone), 31, liveVersion);
        return liveManifest.hashCode() + result;
    }

    @Override
    public String toString() {
        return "Session(token=" + token + ", objectId=" + objectId + ", timezone=" + timezone + ", liveVersion=" + liveVersion + ", liveManifest=" + liveManifest + ")";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;

        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // Positions 0–4 must match the descriptor's element order and the indexes used in
            // deserialize and serialize; reordering one means reordering all.
            return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public Session deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor descriptor2 = descriptor;
            // Opens the structure, which is closed by endStructure once the loop ends; every
            // decode call in between uses the same descriptor.
            StructureDecoder structure = new StructureDecoder(decoder.beginStructure(descriptor2));
            boolean reading = true;
            int seen = 0;
            String token = null;
            int objectId = 0;
            String timezone = null;
            String liveVersion = null;
            String liveManifest = null;
            while (reading) {
                // Elements may arrive in any order. If the same index repeats, the later value
                // overwrites the earlier one and its bit stays set. The index -1 ends the loop.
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
                    case 3:
                        liveVersion = structure.decodeStringElement(descriptor2, 3);
                        seen |= 8;
                        break;
                    case 4:
                        liveManifest = structure.decodeStringElement(descriptor2, 4);
                        seen |= 16;
                        break;
                    default:
                        // Any index outside 0–4 aborts decoding instead of being skipped.
                        throw new UnknownFieldException(index);
                }
            }
            structure.endStructure(descriptor2);
            // The raw mask goes to the checking constructor, so incomplete input fails there, not
            // here.
            return new Session(seen, token, objectId, timezone, liveVersion, liveManifest);
        }

        public void serialize(Encoder encoder, Session value) {
            encoder.getClass();
            value.getClass();
            SerialDescriptor descriptor2 = descriptor;
            StructureEncoder structure = new StructureEncoder(encoder.beginStructure(descriptor2));
            String token = value.token;
            String liveManifest = value.liveManifest;
            String liveVersion = value.liveVersion;
            structure.encodeStringElement(descriptor2, 0, token);
            // This helper takes the index first and the descriptor last, unlike
            // encodeStringElement; keep that order when editing.
            structure.encodeIntElement(1, value.objectId, descriptor2);
            structure.encodeStringElement(descriptor2, 2, value.timezone);
            // optional fields are written only when they differ from the default or defaults are forced
            if (structure.shouldEncodeElementDefault(descriptor2) || !Util.areEqual(liveVersion, "")) {
                structure.encodeStringElement(descriptor2, 3, liveVersion);
            }
            if (structure.shouldEncodeElementDefault(descriptor2) || !Util.areEqual(liveManifest, "")) {
                structure.encodeStringElement(descriptor2, 4, liveManifest);
            }
            structure.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (Session) obj);
        }

        static {
            // INSTANCE is already assigned on the earlier declaration line, so a non-null
            // serializer is passed here. The strings are the wire keys, and true marks the two
            // live keys as optional.
            GeneratedDescriptor serialDesc = new GeneratedDescriptor("ru.solrovan.audiobranding.player.data.Session", INSTANCE, 5);
            serialDesc.addElement("token", false);
            serialDesc.addElement("object_id", false);
            serialDesc.addElement("timezone", false);
            serialDesc.addElement("live_version", true);
            serialDesc.addElement("live_manifest", true);
            descriptor = serialDesc;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // Session has no type parameters, so there are no type-argument serializers to report.
            return Util.EMPTY_SERIALIZERS;
        }
    }
}
