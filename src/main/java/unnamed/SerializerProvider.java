/*
 * Acts as a Function0 whose invoke builds the kotlinx serializer chosen by the id fixed at
 * construction: lists of music blocks, ad rules, manifest files, play-log entries, strings or
 * ints, and two string-keyed maps. Each invoke builds a new serializer object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.StringSerializer;

import ru.solrovan.audiobranding.core.AdRule;
import ru.solrovan.audiobranding.core.ManifestFile;
import ru.solrovan.audiobranding.core.MusicBlock;
import ru.solrovan.audiobranding.player.net.PlayLogWire;

/** Builds, by id, the serializer of one collection-typed field. */
public class SerializerProvider implements Function0 {
    public final byte id;

    public SerializerProvider(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // For example, id 9 yields ListSerializer over PlayLogWire, and id 13 a list of ints.
        switch (id) {
            case 5:
                return BuiltinSerializersKt.ListSerializer(MusicBlock.Companion.serializer());
            case 6:
                return BuiltinSerializersKt.ListSerializer(AdRule.Companion.serializer());
            case 7:
                // Id 7 is a map whose keys are strings and whose values are lists of ints.
                return BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE,
                        BuiltinSerializersKt.ListSerializer(IntSerializer.INSTANCE));
            case 8:
                return BuiltinSerializersKt.ListSerializer(ManifestFile.Companion.serializer());
            case 9:
                return BuiltinSerializersKt.ListSerializer(PlayLogWire.Companion.serializer());
            case 10:
                return BuiltinSerializersKt.ListSerializer(StringSerializer.INSTANCE);
            case 13:
                return BuiltinSerializersKt.ListSerializer(IntSerializer.INSTANCE);
            case 14:
                return BuiltinSerializersKt.MapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
            // Any other id, including 11 and 12, fails with IllegalArgumentException naming the
            // id.
            default:
                throw new IllegalArgumentException("no serializer " + id);
        }
    }
}
