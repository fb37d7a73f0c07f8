/*
 * Carries an activation request with a code, a serial and the app version, along with its
 * serializer. The nested serializer writes all three fields as code, serial and app_version on
 * every call. When decoding, it records which keys it has seen in a bitmask and builds the object
 * through the constructor that takes the mask. That constructor fails if any key is missing, since
 * none has a default. The two-argument constructor always fills in a fixed app version string.
 */
package ru.solrovan.audiobranding.player.net;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.GeneratedDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import unnamed.HashCodes;
import unnamed.SerializationErrors;
import kotlinx.serialization.internal.StringSerializer;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;
import kotlinx.serialization.UnknownFieldException;
import unnamed.Util;

public final class ActivateRequest {
    public static final Companion Companion = new Companion();

    public final String code;

    public final String serial;

    public final String appVersion;

    /**
     * Mask bits: 1 code, 2 serial, 4 app_version; all three must be set. For example, seen = 3
     * gives 3 & 7 = 3, so app_version is reported missing.
     */
    public ActivateRequest(int seen, String code, String serial, String appVersion) {
        // all three fields are required
        if (7 != (seen & 7)) {
            SerializationErrors.throwMissingFields(seen, 7, $serializer.INSTANCE.getDescriptor());
            // Keeps the constructor from running past a failed check even if the call returns; in
            // Java, throw null raises NullPointerException.
            throw null;
        }
        this.code = code;
        this.serial = serial;
        this.appVersion = appVersion;
    }

    /**
     * Requests built this way always carry the literal app version below. Only code is
     * null-checked, through getClass().
     */
    public ActivateRequest(String code, String serial) {
        code.getClass();
        this.code = code;
        this.serial = serial;
        this.appVersion = "0.1.0";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActivateRequest)) return false;
        ActivateRequest activateRequest = (ActivateRequest)o;
        if (!Util.areEqual(code, activateRequest.code)) return false;
        if (!Util.areEqual(serial, activateRequest.serial)) return false;
        if (!Util.areEqual(appVersion, activateRequest.appVersion)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The fields are combined in the same order equals compares them, code then serial then
        // appVersion.
        int result = HashCodes.combine(code.hashCode() * 31, 31, serial);
        return appVersion.hashCode() + result;
    }

    @Override
    public String toString() {
        return "ActivateRequest(code=" + code + ", serial=" + serial + ", appVersion=" + appVersion + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;

        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // The order code, serial, app_version must match the descriptor indexes 0–2 used in
            // both directions.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public ActivateRequest deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor descriptor2 = descriptor;
            StructureDecoder structure = new StructureDecoder(decoder.beginStructure(descriptor2));
            boolean reading = true;
            String code = null;
            String serial = null;
            String appVersion = null;
            int seen = 0;
            // Reads elements until index -1. Keys may come in any order, and a repeated key keeps
            // its last value.
            while (reading) {
                int index = structure.decodeElementIndex(descriptor2);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        code = structure.decodeStringElement(descriptor2, 0);
                        seen |= 1;
                        break;
                    case 1:
                        serial = structure.decodeStringElement(descriptor2, 1);
                        seen |= 2;
                        break;
                    case 2:
                        appVersion = structure.decodeStringElement(descriptor2, 2);
                        seen |= 4;
                        break;
                    default:
                        // Rejects any index beyond 2, so input with extra elements fails rather
                        // than being skipped.
                        throw new UnknownFieldException(index);
                }
            }
            structure.endStructure(descriptor2);
            return new ActivateRequest(seen, code, serial, appVersion);
        }

        public void serialize(Encoder encoder, ActivateRequest value) {
            encoder.getClass();
            value.getClass();
            SerialDescriptor descriptor2 = descriptor;
            StructureEncoder structure = new StructureEncoder(encoder.beginStructure(descriptor2));
            // No default check is made here, because the descriptor marks no element optional;
            // every request writes all three keys.
            structure.encodeStringElement(descriptor2, 0, value.code);
            structure.encodeStringElement(descriptor2, 1, value.serial);
            structure.encodeStringElement(descriptor2, 2, value.appVersion);
            structure.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (ActivateRequest) obj);
        }

        static {
            // Runs after INSTANCE is assigned on its earlier declaration, so the descriptor
            // receives a non-null owner. Element names define the wire keys.
            GeneratedDescriptor serialDesc = new GeneratedDescriptor("ru.solrovan.audiobranding.player.net.ActivateRequest", INSTANCE, 3);
            serialDesc.addElement("code", false);
            serialDesc.addElement("serial", false);
            serialDesc.addElement("app_version", false);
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
