/*
 * Carries a heartbeat report with the app version, content version, free space in bytes, and
 * optional current item and error text, together with its serializer. Decoding records each key it
 * sees in a five-bit mask. The mask constructor then requires the first three keys and sets an
 * absent current_item or error to "". Encoding always writes the three required keys and leaves
 * out an empty current_item or error unless defaults are forced, so a decoded copy gets "" back.
 * The four-argument constructor fills in a fixed app version.
 */
package ru.solrovan.audiobranding.player.net;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import unnamed.GeneratedDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import unnamed.HashCodes;
import kotlinx.serialization.internal.LongSerializer;
import unnamed.SerializationErrors;
import kotlinx.serialization.internal.StringSerializer;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;
import kotlinx.serialization.UnknownFieldException;
import unnamed.Util;

public final class HeartbeatRequest {
    public static final Companion Companion = new Companion();

    public final String appVersion;

    public final String contentVersion;

    public final long freeSpaceBytes;

    public final String currentItem;

    public final String error;

    /**
     * Mask bits: 1 app_version, 2 content_version, 4 free_space_bytes, 8 current_item, 16 error.
     * For example, seen = 7 passes the check and leaves both optional fields as "".
     */
    public HeartbeatRequest(int seen, long freeSpaceBytes, String appVersion, String contentVersion, String currentItem, String error) {
        // app_version, content_version and free_space_bytes are required
        if (7 != (seen & 7)) {
            SerializationErrors.throwMissingFields(seen, 7, $serializer.INSTANCE.getDescriptor());
            // In Java, throw null raises NullPointerException, so construction cannot continue
            // past a failed check.
            throw null;
        }
        this.appVersion = appVersion;
        this.contentVersion = contentVersion;
        this.freeSpaceBytes = freeSpaceBytes;
        // An absent optional field becomes "", the same value serialize leaves out, so a round
        // trip keeps it.
        if ((seen & 8) == 0) {
            this.currentItem = "";
        } else {
            this.currentItem = currentItem;
        }
        if ((seen & 0x10) == 0) {
            this.error = "";
        } else {
            this.error = error;
        }
    }

    /**
     * Built heartbeats always carry the fixed app version literal. Only contentVersion and error
     * are checked for null, through getClass().
     */
    public HeartbeatRequest(String contentVersion, long freeSpaceBytes, String currentItem, String error) {
        contentVersion.getClass();
        error.getClass();
        this.appVersion = "0.1.0";
        this.contentVersion = contentVersion;
        this.freeSpaceBytes = freeSpaceBytes;
        this.currentItem = currentItem;
        this.error = error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HeartbeatRequest)) return false;
        HeartbeatRequest heartbeatRequest = (HeartbeatRequest)o;
        if (!Util.areEqual(appVersion, heartbeatRequest.appVersion)) return false;
        if (!Util.areEqual(contentVersion, heartbeatRequest.contentVersion)) return false;
        if (freeSpaceBytes != heartbeatRequest.freeSpaceBytes) return false;
        if (!Util.areEqual(currentItem, heartbeatRequest.currentItem)) return false;
        if (!Util.areEqual(error, heartbeatRequest.error)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes appVersion, contentVersion, freeSpaceBytes, currentItem and error in that order,
        // the same fields equals compares.
        int result = HashCodes.combine(appVersion.hashCode() * 31, 31, contentVersion);
        result = HashCodes.combine((Long.hashCode(freeSpaceBytes) + result) * 31, 31, currentItem);
        return error.hashCode() + result;
    }

    @Override
    public String toString() {
        return "HeartbeatRequest(appVersion=" + appVersion + ", contentVersion=" + contentVersion + ", freeSpaceBytes=" + freeSpaceBytes + ", currentItem=" + currentItem + ", error=" + error + ")";
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;

        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        @Override
        public KSerializer[] childSerializers() {
            // Index 2 uses LongSerializer to match free_space_bytes; the other positions are
            // strings. The order must stay in step with the descriptor.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public HeartbeatRequest deserialize(Decoder decoder) {
            decoder.getClass();
            SerialDescriptor descriptor2 = descriptor;
            StructureDecoder structure = new StructureDecoder(decoder.beginStructure(descriptor2));
            String appVersion = null;
            String contentVersion = null;
            String currentItem = null;
            String error = null;
            // The 0 is only a placeholder. If free_space_bytes never arrives, bit 4 stays clear
            // and the constructor throws before the value is used.
            long freeSpaceBytes = 0L;
            int seen = 0;
            boolean reading = true;
            while (reading) {
                int index = structure.decodeElementIndex(descriptor2);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        appVersion = structure.decodeStringElement(descriptor2, 0);
                        seen |= 1;
                        break;
                    case 1:
                        contentVersion = structure.decodeStringElement(descriptor2, 1);
                        seen |= 2;
                        break;
                    case 2:
                        freeSpaceBytes = structure.decodeLongElement(descriptor2, 2);
                        seen |= 4;
                        break;
                    case 3:
                        currentItem = structure.decodeStringElement(descriptor2, 3);
                        seen |= 8;
                        break;
                    case 4:
                        error = structure.decodeStringElement(descriptor2, 4);
                        seen |= 16;
                        break;
                    default:
                        // Any index beyond 4 stops decoding with an error.
                        throw new UnknownFieldException(index);
                }
            }
            structure.endStructure(descriptor2);
            // The long comes right after seen, matching the constructor's parameter order rather
            // than the field order.
            return new HeartbeatRequest(seen, freeSpaceBytes, appVersion, contentVersion, currentItem, error);
        }

        public void serialize(Encoder encoder, HeartbeatRequest value) {
            encoder.getClass();
            value.getClass();
            SerialDescriptor descriptor2 = descriptor;
            StructureEncoder structure = new StructureEncoder(encoder.beginStructure(descriptor2));
            String appVersion = value.appVersion;
            String error = value.error;
            String currentItem = value.currentItem;
            structure.encodeStringElement(descriptor2, 0, appVersion);
            structure.encodeStringElement(descriptor2, 1, value.contentVersion);
            long freeSpaceBytes = value.freeSpaceBytes;
            // Marks element 2 and then writes its value with encodeLong, so these two calls must
            // stay together and in this order.
            structure.encodeElement(descriptor2, 2);
            structure.encodeLong(freeSpaceBytes);
            // optional fields are written only when they differ from the default or defaults are forced
            if (structure.shouldEncodeElementDefault(descriptor2) || !Util.areEqual(currentItem, "")) {
                structure.encodeStringElement(descriptor2, 3, currentItem);
            }
            if (structure.shouldEncodeElementDefault(descriptor2) || !Util.areEqual(error, "")) {
                structure.encodeStringElement(descriptor2, 4, error);
            }
            structure.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (HeartbeatRequest) obj);
        }

        static {
            // Runs after INSTANCE is assigned. The last two elements are flagged optional,
            // matching the bits 8 and 16 the constructor treats as defaultable.
            GeneratedDescriptor serialDesc = new GeneratedDescriptor("ru.solrovan.audiobranding.player.net.HeartbeatRequest", INSTANCE, 5);
            serialDesc.addElement("app_version", false);
            serialDesc.addElement("content_version", false);
            serialDesc.addElement("free_space_bytes", false);
            serialDesc.addElement("current_item", true);
            serialDesc.addElement("error", true);
            descriptor = serialDesc;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // HeartbeatRequest is not generic, so an empty serializer array is returned.
            return Util.EMPTY_SERIALIZERS;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
